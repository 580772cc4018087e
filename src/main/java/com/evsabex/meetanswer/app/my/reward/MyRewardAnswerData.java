/*
 * Maps the reward-answer list response: a status code, a message, and a data array whose entries
 * carry the fields each row displays plus the sid and id used to open details.
 */
package com.evsabex.meetanswer.app.my.reward;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyRewardAnswerData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public List<RewardAnswer> data;

    public class RewardAnswer {
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "memo")
        public String memo;
        /**
         * Shown with two decimals in the row.
         */
        @JSONField(name = "expenditureMoney")
        public double expenditureMoney;
        /**
         * Multiplied by 1000 in the adapter before date formatting.
         */
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "id")
        public String id;
    }
}
