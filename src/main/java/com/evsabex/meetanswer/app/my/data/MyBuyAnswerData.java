/*
 * Response envelope for answers the user bought: a list of BuyAnswer questions, each with a title,
 * money and a list of Answer purchases. Each purchase holds details such as buy time, pay type and
 * price.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 我购买的答案
 */
public class MyBuyAnswerData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<BuyAnswer> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * One question; its ansList holds the purchased answers for it.
     */
    public class BuyAnswer implements Serializable {
        @JSONField(name = "ansList")
        public List<Answer> ansList;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "money")
        public double money;
        @JSONField(name = "title")
        public String title;
    }

    /**
     * A purchased answer. buyTime is a long, price is a double, and payType is an int whose values
     * are not defined here.
     */
    public class Answer implements Serializable {
        @JSONField(name = "buyTime")
        public long buyTime;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "nid")
        public String nid;
        @JSONField(name = "payType")
        public int payType;
        @JSONField(name = "price")
        public double price;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "ubsId")
        public String ubsId;
        @JSONField(name = "userImg")
        public String userImg;
    }
}
