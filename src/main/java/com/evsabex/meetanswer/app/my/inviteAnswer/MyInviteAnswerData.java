/*
 * Mirrors the JSON response for answers the user was invited to. The top level holds a status
 * code, a message and a data block. The data block holds a total amount and a list of entries, and
 * each entry holds its own list of invitation records. fastjson fills each field by the name given
 * in its annotation.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyInviteAnswerData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * The data block that the presenter passes to the view.
     */
    public class Data {

        @JSONField(name = "invitationTotalMoney")
        public double invitationTotalMoney;
        @JSONField(name = "list")
        public List<ListData> list;
    }

    /**
     * One entry groups the invitation records listed under it in snList.
     */
    public class ListData {

        @JSONField(name = "id")
        public String id;
        @JSONField(name = "snList")
        public List<SnList> snList;
        @JSONField(name = "title")
        public String title;
    }

    /**
     * One invitation record, with its amount, state and the invited user's name and avatar.
     */
    public class SnList {

        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "invitationMoney")
        public double invitationMoney;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "nid")
        public String nid;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "userImg")
        public String userImg;
    }
}
