/*
 * Holds the parsed form of a JSON answer-draft response: fastjson fills code, msg and a nested
 * AnswerDraft through @JSONField names that match the field names. The wrapper and the payload are
 * both Serializable, so an instance can be stored or passed as one object.
 */
package com.evsabex.meetanswer.rich.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnswerDraftData implements Serializable {

    @JSONField(name="code")
    public int code;
    @JSONField(name="data")
    public AnswerDraft data;
    @JSONField(name="msg")
    public String msg;

    /**
     * Payload of the response; when a key is missing from the JSON, imgNum, flag, state and
     * readTime stay 0 and isEdit stays false, as Java primitives default.
     */
    public static class AnswerDraft implements Serializable{

        @JSONField(name="answer")
        public String answer;
        @JSONField(name="anUid")
        public String anUid;
        @JSONField(name="summary")
        public String summary;
        @JSONField(name="sid")
        public String sid;
        @JSONField(name="answerImg")
        public String answerImg;
        @JSONField(name="imgNum")
        public int imgNum;
        @JSONField(name="title")
        public String title;
        @JSONField(name="id")
        public String id;
        @JSONField(name="isEdit")
        public boolean isEdit;
        @JSONField(name="flag")
        public int flag;
        @JSONField(name="uid")
        public String uid;
        @JSONField(name="state")
        public int state;
        @JSONField(name="readTime")
        public long readTime;
        @JSONField(name="nickName")
        public String nickName;
    }
}
