/*
 * Declares the answer drafting, publishing, follow, push-message and follow-payment requests.
 * Every method takes a Context, a JSONObject of request fields and an AfterRequestSuccessListener
 * typed to its result, and returns void, so results arrive only through the listener. settopPay
 * and settopPayWX take identical arguments but deliver AliPayResultData versus WXPayResultData, so
 * callers choose by payment channel.
 */
package com.evsabex.meetanswer.model;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.my.card.SettopFollowData;
import com.evsabex.meetanswer.app.personal.data.HomePageListData;
import com.evsabex.meetanswer.rich.data.AnswerDraftData;
import com.evsabex.meetanswer.rich.data.IsShieldData;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.SettopDraftData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.rich.data.UserPushData;

import org.json.JSONObject;

/**
 * The draft and publish methods each deliver their own type (UploadAnswerData, AnswerDraftData,
 * SettopDraftData, ReleaseSettopResultData). By contrast, testingContent, getRoleType and
 * getUserPushCount all deliver CommonResultData, so a caller reading their outcome has only that
 * shared type to inspect.
 */
public interface IRewardModel {
    /**
     * 回答
     */
    //解析网址
    void testingContent(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //保存草稿
    void uploadAnswer(Context context, JSONObject je, AfterRequestSuccessListener<UploadAnswerData> l);

    //获取回答草稿箱详情
    void getAnswerDraftInfo(Context context, JSONObject je, AfterRequestSuccessListener<AnswerDraftData> l);

    //草稿箱获取回答保存的问题详情
    void getSettopDraft(Context context, JSONObject je, AfterRequestSuccessListener<SettopDraftData> l);

    //保存并发布
    void releaseSettop(Context context, JSONObject je, AfterRequestSuccessListener<ReleaseSettopResultData> l);

    //是否被屏蔽
    void isShield(Context context, JSONObject je, AfterRequestSuccessListener<IsShieldData> l);

    //获取角色类型
    void getRoleType(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    /**
     * 我关注的提问卡片model
     */
    //问答关注
    void settopFollow(Context context, JSONObject je, AfterRequestSuccessListener<SettopFollowData> l);

    //查询消息是否已读
    void getUserPushCount(Context context, JSONObject je, AfterRequestSuccessListener<CommonResultData> l);

    //获取推送消息详情
    void getUserPushDetail(Context context, JSONObject je, AfterRequestSuccessListener<UserPushData> l);

    /**
     * 交易-关注付费
     */
    //关注付费（支付宝）
    void settopPay(Context context, JSONObject je, AfterRequestSuccessListener<AliPayResultData> l);

    //关注付费（微信）
    void settopPayWX(Context context, JSONObject je, AfterRequestSuccessListener<WXPayResultData> l);

    //主页看科目列表
    void getHomePageList(Context context, JSONObject je, AfterRequestSuccessListener<HomePageListData> l);
}
