/*
 * Callback contract that overlaps IAnswerDetailInfoView without extending it: it repeats eleven of
 * that interface's methods with the same signatures, drops the collection, support/oppose,
 * deletion and settop payment callbacks, and adds addPingJiaBack, which reports success as a
 * boolean.
 */
package com.evsabex.meetanswer.app.invite.iview;

import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;

import java.util.List;

public interface IAnswerDetailInfoViewTest {
    void getAnswerDetailBack(AnswerDetailData answerDetailData);
    void answerPayBack(String result);
    void answerPayWXBack(WXPayResultData.Data data);
    void updatePriceResult(String price);
    void lookAnswerResult(LookAnswerData lookAnswerData);
    void updatePublicitySuccess();
    void adoptAnswerBack(int type, boolean ishide);
    void getShareDataBack(String shareUrl);
    void getSysConfigListResult(List<SysPayConfigData.PayType> payTypes);
    void addUserBuySettopBack(String res, boolean ispaybychance);
    void addAnswerRewardBack(String res);

    void addPingJiaBack(boolean success);
}
