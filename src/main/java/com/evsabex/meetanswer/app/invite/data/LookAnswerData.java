/*
 * Reply for viewing one answer: the status code and message wrap a Data object with the answer
 * text, its image address and an unread count, 5 in the sample.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

public class LookAnswerData {
    /**
     * code : 200
     * msg :
     * data : {"answer":"数据 String 回答文本","unReadNum":5,"answerImg":"回答图片地址"}
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    /**
     * Null-valued fields here mean the key was absent; unReadNum then defaults to 0.
     */
    public class Data {
        /**
         * answer : 数据 String 回答文本
         * unReadNum : 5
         * answerImg : 回答图片地址
         */

        @JSONField(name = "answer")
        public String answer;
        @JSONField(name = "unReadNum")
        public int unReadNum;
        @JSONField(name = "answerImg")
        public String answerImg;
    }
}
