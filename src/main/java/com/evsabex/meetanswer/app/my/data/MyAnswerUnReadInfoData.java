/*
 * Response envelope for counts of the user's answers grouped by status. All six counts are ints
 * held in one Data object.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 我的答案新消息信息
 */
public class MyAnswerUnReadInfoData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Inner, non-static holder of counters only. A key absent from the JSON leaves its int at the
     * Java default of 0.
     */
    public class Data implements Serializable {
        @JSONField(name = "adpAnsNum")
        public int adpAnsNum;
        @JSONField(name = "runAnsNum")
        public int runAnsNum;
        @JSONField(name = "unAdpAnsNum")
        public int unAdpAnsNum;
        @JSONField(name = "unAnswerNum")
        public int unAnswerNum;
        @JSONField(name = "unLookNum")
        public int unLookNum;
        @JSONField(name = "unUploadNum")
        public int unUploadNum;
    }
}
