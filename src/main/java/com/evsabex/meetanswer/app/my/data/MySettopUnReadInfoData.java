/*
 * Response envelope whose Data holds four int counters named runStpNum, stpFaiNum, stpSucNum and
 * stpTmOutNum.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MySettopUnReadInfoData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Inner and non-static; a key absent from the JSON leaves its counter at 0.
     */
    public class Data implements Serializable {
        @JSONField(name = "runStpNum")
        public int runStpNum;
        @JSONField(name = "stpFaiNum")
        public int stpFaiNum;
        @JSONField(name = "stpSucNum")
        public int stpSucNum;
        @JSONField(name = "stpTmOutNum")
        public int stpTmOutNum;
    }
}
