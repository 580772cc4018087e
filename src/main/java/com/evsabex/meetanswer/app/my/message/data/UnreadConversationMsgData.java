/*
 * Wraps a response code and text around three unread counts, for answers, conversations and
 * rewards. Each count is an int that stays 0 when the JSON omits its key.
 */
package com.evsabex.meetanswer.app.my.message.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 未读的会话消息数量
 */
public class UnreadConversationMsgData implements Serializable {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public UnreadData data;
    @JSONField(name = "msg")
    public String msg;


    public class UnreadData implements Serializable {

        @JSONField(name = "answerNum")
        public int answerNum;
        @JSONField(name = "conversationNum")
        public int conversationNum;
        @JSONField(name = "rewardNum")
        public int rewardNum;

    }
}
