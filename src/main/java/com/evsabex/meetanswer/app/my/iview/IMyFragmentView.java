package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.data.QuotientAnswerData;
import com.evsabex.meetanswer.app.my.message.data.UnreadConversationMsgData;
import com.evsabex.meetanswer.user.UserHomeBean;

/**
 * Callbacks for the "my" page: whether loading user information succeeded, answer statistics data,
 * the user home bean and unread conversation data. Each one arrives through its own method.
 */
public interface IMyFragmentView {
    void getUserInformationBack(boolean isSuc);

    void getMyQuotientAnswerBack(QuotientAnswerData.Data data);

    void getMyUserHomeBack(UserHomeBean userHomeBean);

    void getMyUnreadConversationBack(UnreadConversationMsgData.UnreadData data);
}
