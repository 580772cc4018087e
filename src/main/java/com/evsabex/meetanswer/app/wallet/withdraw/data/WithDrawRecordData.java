/*
 * Describes the JSON body of a record list request. Fastjson fills the top-level code, msg and
 * data fields by the names given in each JSONField annotation, and data holds the list of Record
 * entries. Every type is Serializable, so a parsed response can be written to an object stream as
 * a whole.
 */
package com.evsabex.meetanswer.app.wallet.withdraw.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class WithDrawRecordData implements Serializable{

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    public static class Data implements Serializable{

        @JSONField(name = "list")
        public List<Record> list;

    }
    /**
     * One entry of the list, with its creation time as a long, its amounts and fee as doubles, and
     * its state and type as int codes.
     */
    public static class Record implements Serializable{

        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "bankAccount")
        public String bankAccount;
        @JSONField(name = "remarks")
        public String remarks;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "cashTotal")
        public double cashTotal;
        @JSONField(name = "withdrawalNum")
        public String withdrawalNum;
        @JSONField(name = "cashFee")
        public double cashFee;
        @JSONField(name = "cashType")
        public int cashType;

    }
}
