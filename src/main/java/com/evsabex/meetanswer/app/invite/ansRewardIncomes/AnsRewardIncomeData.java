/*
 * Maps the JSON reply of the reward user request through fastjson field names: code, msg, and
 * data.list, where each entry carries nickName, money and incomeMoney.
 */
package com.evsabex.meetanswer.app.invite.ansRewardIncomes;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AnsRewardIncomeData {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public Data data;

    /**
     * data.list holds the tipping users; the activity copies all of its entries into its shared
     * list.
     */
    public class Data {
        @JSONField(name = "list")
        public List<AnsRewardIncome> list;
    }

    /**
     * money is the tip amount and incomeMoney the income earned from it; the adapter shows both
     * with a "¥" prefix.
     */
    public class AnsRewardIncome {
        @JSONField(name = "nickName")
        public String nickName;

        @JSONField(name = "money")
        public double money;

        @JSONField(name = "incomeMoney")
        public double incomeMoney;
    }
}
