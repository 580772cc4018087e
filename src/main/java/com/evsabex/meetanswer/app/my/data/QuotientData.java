/*
 * Holds one JSON response that fastjson maps by the JSONField key names: a status code, a message
 * and a Quotient with a user's profile and answer statistics. Quotient is a non-static inner
 * class, so an instance exists only inside a QuotientData.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QuotientData implements Serializable {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public Quotient data;

    public class Quotient implements Serializable{
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "day")
        public int day;//在线时长
        @JSONField(name = "views")
        public int views;//阅读数
        @JSONField(name = "questions")
        public int questions;//提问数
        @JSONField(name = "announceRewardMoney")
        public int announceRewardMoney;//公布的赏金
        @JSONField(name = "finishs")
        public int finishs;//已完成回答数
        @JSONField(name = "rewardFinishMoney")
        public double rewardFinishMoney;//已完成回答总验金
        @JSONField(name = "rewardMoney")
        public double rewardMoney;//连续回答天数赏金
        @JSONField(name = "acceptances")
        public int acceptances;//采纳数
        @JSONField(name = "idcardrz")
        public int idcardrz;//是否实名认证
    }
}
