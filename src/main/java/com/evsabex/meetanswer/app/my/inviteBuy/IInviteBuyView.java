/*
 * The callback through which the invite-purchase fragment receives the data block of the response.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

public interface IInviteBuyView {
    void getMyInvitationPurchaseAnswerListBack(InviteBuyData.Data data);
}
