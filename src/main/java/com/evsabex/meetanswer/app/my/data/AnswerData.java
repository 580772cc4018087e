/*
 * Holds the response for the user's answer profile. fastjson fills code, msg and a single Answer
 * object, with each field taken from the JSON key named in its @JSONField.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 我的答案信息
 */
public class AnswerData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Answer data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Inner and non-static, so each instance belongs to an enclosing AnswerData. Counts of answers
     * and accepted answers are ints, star and pjRate are floats, and the money totals are doubles.
     */
    public class Answer implements Serializable {
        @JSONField(name = "accepteds")
        public int accepteds;
        @JSONField(name = "answers")
        public int answers;
        @JSONField(name = "day")
        public int day;
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "star")
        public float star;
        @JSONField(name = "pjRate")
        public float pjRate;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "announceRewardMoney")
        public double announceRewardMoney;
        @JSONField(name = "announceProfitMoney")
        public double announceProfitMoney;
    }
}
