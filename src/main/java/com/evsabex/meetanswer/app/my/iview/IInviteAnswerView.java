package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.inviteAnswer.MyInviteAnswerData;

/**
 * Callback that delivers the user's invite-answer data to its screen.
 */
public interface IInviteAnswerView {
    void getMyInviteAnswerBack(MyInviteAnswerData.Data data);
}
