/*
 * Response envelope for a user's dividend summary. One Data object groups three views: AnswerView
 * with answer counts, ratings and money; QuotientView with question counts and reward totals; and
 * UserBuySettop with an id, title and summary. All are non-static inner classes, each parsed from
 * the nested JSON object named on its field.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 富余分红信息
 */
public class QuotientAnswerData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    public class Data implements Serializable {
        @JSONField(name = "answerView")
        public AnswerView answerView;
        @JSONField(name = "quotientView")
        public QuotientView quotientView;
        @JSONField(name = "userBuySettop")
        public UserBuySettop userBuySettop;
    }

    /**
     * Answer-side figures that use the same keys as AnswerData.Answer, with different types. Here
     * pjRate is an int and star a double, while AnswerData.Answer holds both as floats.
     */
    public class AnswerView implements Serializable {
        @JSONField(name = "accepteds")
        public int accepteds;
        @JSONField(name = "answers")
        public int answers;
        @JSONField(name = "announceProfitMoney")
        public double announceProfitMoney;
        @JSONField(name = "announceRewardMoney")
        public double announceRewardMoney;
        /**
         * 好评率
         */
        @JSONField(name = "pjRate")
        public int pjRate;
        @JSONField(name = "star")
        public double star;
    }

    /**
     * Question-side figures: the counts are ints and the two reward amounts are doubles.
     */
    public class QuotientView implements Serializable {
        @JSONField(name = "acceptances")
        public int acceptances;
        @JSONField(name = "finishs")
        public int finishs;
        @JSONField(name = "questions")
        public int questions;
        @JSONField(name = "rewardFinishMoney")
        public double rewardFinishMoney;
        @JSONField(name = "rewardMoney")
        public double rewardMoney;
        @JSONField(name = "views")
        public int views;
    }

    /**
     * Three String fields only; id is a String here, not a number.
     */
    public class UserBuySettop implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "title")
        public String title;
    }
}
