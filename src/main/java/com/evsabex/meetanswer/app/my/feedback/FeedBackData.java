/*
 * Holds a feedback-list response as fastjson parses it: a status code and message, plus entries
 * that each carry the user's text, optional images, a reply and two timestamps.
 */
package com.evsabex.meetanswer.app.my.feedback;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FeedBackData implements Serializable {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public List<FeedBack> data;

    public static class FeedBack implements Serializable {

        @JSONField(name = "feedback")
        public String feedback;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "context")
        public String context;
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "feedbackTime")
        public long feedbackTime;

    }
}
