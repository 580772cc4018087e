/*
 * Holds the parsed reply of the reward list request: fastjson fills code, data and msg from the
 * JSON keys named in the annotations, and each entry's nickname and two amounts likewise.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InviteBuyMoneyListData {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    public List<InviteBuyMoney> data;

    @JSONField(name = "msg")
    public String msg;


    public class InviteBuyMoney {
        @JSONField(name = "nickName")
        public String nickName;

        @JSONField(name = "money")
        public double money; //购买分享提成总收益

        @JSONField(name = "invitationMoney")
        public double invitationMoney; //购买邀请奖励总收益

    }
}
