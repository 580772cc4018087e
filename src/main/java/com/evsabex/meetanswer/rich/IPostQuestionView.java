/*
 * Callbacks that hand the question-posting screen the results of settop-related work: its status,
 * the price to show, the pay-type configuration, the payment outcome (a message or WeChat launch
 * data) and the push list. Every method only receives data and returns nothing, so the implementer
 * decides how each result is shown.
 */
package com.evsabex.meetanswer.rich;

import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.rich.data.UserPushData;

import java.util.List;

public interface IPostQuestionView {

    /**
     * 获取用户是否开通了置顶功能
     * @param goto_info
     */
    void releaseSettopResult(String goto_info);

    /**
     * 置顶功能金额显示
     */
    void getUserPushCount(double data);

    /**
     * 获取系统配置
     * @param data
     */
    void getSysConfigListResult(List<SysPayConfigData.PayType> data);

    /**
     * 支付返回的提示
     * @param data
     */
    void settopPayResult(String data);

    /**
     * 支付返回的微信调起数据
     * @param data
     */
    void settopPayWXResult(WXPayResultData.Data data);

    /**
     * 获取推送列表
     * @param data
     */
    void getUserPushList(List<UserPushData.UserPush> data);


}
