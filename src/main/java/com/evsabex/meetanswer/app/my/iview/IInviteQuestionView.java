package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.inviteQues.InviteQuotientData;

import java.util.List;

/**
 * Callback that delivers the invitation question rows. InviteQuestionFragment implements it, and
 * data may be null.
 */
public interface IInviteQuestionView {
    void getMyInviteQuotienListBack(List<InviteQuotientData.InviteQuotien> data);
}
