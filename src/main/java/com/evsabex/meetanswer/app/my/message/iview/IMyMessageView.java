/*
 * Callbacks a message screen receives: its message list, one message, and confirmation that the
 * item at a position was marked read.
 */
package com.evsabex.meetanswer.app.my.message.iview;

import com.evsabex.meetanswer.app.my.message.data.MyMsgData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;

import java.util.List;

public interface IMyMessageView {

    void getMyMsgListApp(List<MyMsgListData.MyMsgList> myMsgListData);

    void setReadStateSuccess(int position);

    void getMyMsgApp(MyMsgData.MyMsg myMsgData);
}
