/*
 * Response envelope for answer dividend totals: code, msg, and a Data object with an answer count
 * and a total bonus amount.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 回答分红
 */
public class AnswerDividendsData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    public class Data implements Serializable {
        /**
         * The JSON key is nswers as written. The annotation, not the field name, decides which key
         * fills this field.
         */
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "totalRewardPriceBonus")
        public double totalRewardPriceBonus;
    }
}
