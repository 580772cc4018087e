/*
 * fastjson-mapped response for the invitation question list: a status code, a message, and the
 * rows under "data". Each row carries an id, title, introduction, income amount and creation time.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class InviteQuotientData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<InviteQuotien> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Row type whose id is what the fragment passes to the detail screen.
     */
    public class InviteQuotien implements Serializable {
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "incomeMoney")
        public double incomeMoney;
        @JSONField(name = "introduction")
        public String introduction;
        @JSONField(name = "title")
        public String title;
    }
}
