/*
 * Maps a fastjson response into a status code, a message and a data object holding a list of
 * transaction records. fastjson fills every record field from the JSON key named in its @JSONField
 * annotation, and the two fields with no annotation, type and branchType, from keys matching their
 * field names.
 */
package com.evsabex.meetanswer.app.wallet.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * FileName: TransactionListData
 */

public class TransactionListData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Holds only the transaction list. It stays null if the response has no data object.
     */
    public static class Data implements Serializable {
        @JSONField(name = "list")
        public List<Transaction> list;

    }

    /**
     * One transaction entry. Its int and double fields stay 0 when their key is missing from the
     * JSON.
     */
    public static class Transaction implements Serializable {

        /*支付流水标识*/
        @JSONField(name = "sid")
        public String sid;
        /*交易流水号*/
        @JSONField(name = "tradingNum")
        public String tradingNum;
        /*支付类型*/
        @JSONField(name = "payType")
        public int payType;
        /*流水类型(0:全部;1:收入;2:支出)*/
        public int type;
        /*1悬赏,2收益:3冻结*/
        @JSONField(name = "inType")
        public int inType;
        /*分支类型（0：全部 1：充值 2：提现 3：问答）*/
        public int branchType;
        /*交易流水创建时间*/
        @JSONField(name = "createTime")
        public long createTime;
        /*交易金额*/
        @JSONField(name = "money")
        public double money;
        /*交易类型*/
        @JSONField(name = "typeName")
        public String typeName;
        /*交易提醒内容*/
        @JSONField(name = "remarks")
        public String remarks;
        /*身份名称*/
        @JSONField(name = "payName")
        public String payName;

    }
}
