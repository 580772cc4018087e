/*
 * Callback contract a view implements to receive a list of ConversationData.Conversation entries.
 */
package com.evsabex.meetanswer.app.mall.iview;

import com.evsabex.meetanswer.app.mall.data.ConversationData;

import java.util.List;

public interface IMallDetailConversationView {
    void getConversationListBack(List<ConversationData.Conversation> conversationList);
}
