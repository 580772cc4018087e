/*
 * Reply listing who bought an item: Data holds a totalMoney figure and a list of SaleUserList
 * buyers, each with payment type code, amount paid, bonus, nickname, avatar and star rating.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SaleUserListData {
    /**
     * code : 200
     * msg : 请求成功！
     * data : {"list":[{"payType":1,"buyMoney":5.2,"nickName":"用户真实名称","bonusMoney":5.2,"userImg":"购买用户头像地址"}],"totalMoney":10.5}
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    public class Data {
        /**
         * list : [{"payType":1,"buyMoney":5.2,"nickName":"用户真实名称","bonusMoney":5.2,"userImg":"购买用户头像地址"}]
         * totalMoney : 10.5
         */

        @JSONField(name = "totalMoney")
        public double totalMoney;
        /**
         * totalMoney is read from the reply, not summed from this list: the sample gives 10.5
         * while its single buyMoney is 5.2.
         */
        @JSONField(name = "list")
        public List<SaleUserList> list;


    }

    public class SaleUserList {
        /**
         * payType : 1
         * buyMoney : 5.2
         * nickName : 用户真实名称
         * bonusMoney : 5.2
         * userImg : 购买用户头像地址
         */

        @JSONField(name = "payType")
        public int payType;
        /**
         * buyMoney and bonusMoney are separate keys; the sample happens to give both 5.2.
         */
        @JSONField(name = "buyMoney")
        public double buyMoney;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "bonusMoney")
        public double bonusMoney;
        @JSONField(name = "userImg")
        public String userImg;
        /**
         * Not in the sample, so it stays 0 unless the server sends star.
         */
        @JSONField(name = "star")
        public float star;




    }
}
