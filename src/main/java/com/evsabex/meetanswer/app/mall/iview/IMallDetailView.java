/*
 * Callback contract for a detail screen: its implementer receives settop info, a settop answer
 * list and quotient data, plus the results of closeStp, addAnnounceBack, answerCheckBack with a
 * double sum, and revokeDeleteSuccess.
 */
package com.evsabex.meetanswer.app.mall.iview;

import com.evsabex.meetanswer.app.invite.data.SettopAnswerListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.app.my.data.QuotientData;

public interface IMallDetailView {
    void getSettopInfoBack(SettopInfoData.SettopInfo settopInfo);
    void getSettopAnswerListBack(SettopAnswerListData settopAnswerListData);
    void getQuotientBack(QuotientData.Quotient quotient);
    void closeStp(boolean isSuccess);

    void addAnnounceBack(boolean isSuccess);

    void answerCheckBack(double sum);

    void revokeDeleteSuccess();
}
