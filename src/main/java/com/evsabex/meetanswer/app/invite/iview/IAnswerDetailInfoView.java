/*
 * Callback contract for an answer detail view: implementers receive the loaded AnswerDetailData,
 * payment outcomes either as a result string or as WXPayResultData.Data, the look-answer data,
 * share URL, pay types and price, plus success signals for collection, support/oppose, publicity,
 * deletion, adoption, rewards and the settop purchase and its payments.
 */
package com.evsabex.meetanswer.app.invite.iview;

import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;

import java.util.List;

public interface IAnswerDetailInfoView {
    void getAnswerDetailBack(AnswerDetailData answerDetailData);

    void answerPayBack(String result);

    void answerPayWXBack(WXPayResultData.Data data);

    void addOrCancelCollectionSuccess();

    void updateSupportAndOpposeSuccess();

    void updatePriceResult(String price);

    void lookAnswerResult(LookAnswerData lookAnswerData);

    void updatePublicitySuccess();

    void adoptAnswerBack(int type, boolean ishide);

    void getShareDataBack(String shareUrl);

    void getSysConfigListResult(List<SysPayConfigData.PayType> payTypes);

    void addUserBuySettopBack(String res, boolean ispaybychance);

    void addAnswerRewardBack(String res);

    void deleteAnswerSuccess();

    void settopPayResult(String result);
    void settopPayWXResult(WXPayResultData.Data data);
}
