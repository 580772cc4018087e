/*
 * Mirrors the JSON response for answers the user invited others to buy. The top level holds a
 * status code, a message and a data block. The data block holds the total invitation money and a
 * flat list of records. fastjson fills each field by its annotated name.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InviteBuyData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    public class Data {
        @JSONField(name = "invitationTotalMoney")
        public double invitationTotalMoney;
        @JSONField(name = "list")
        public List<InviteBuy> list;
    }

    /**
     * One invitation record, shown as one row by InviteBuyAdapter.
     */
    public class InviteBuy {
        /**
         * In seconds; the adapter multiplies it by 1000 before formatting.
         */
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "invitationMoney")
        public double invitationMoney;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "userImg")
        public String userImg;
    }
}
