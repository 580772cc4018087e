/*
 * Reply listing process records for a help request: Data holds a count and a list of SettopProcess
 * entries, each with an id, remarks, the help-request sid and a createTime.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SettopProcessListData {

    /**
     * code : 200
     * msg : 请求成功！
     * data : {"list":[{"id":"接单人","remarks":"备注","sid":"求助ID","createTime":1489135267889}],"count":1}
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    public class Data {
        /**
         * Sent separately from list; nothing here keeps it equal to list.size().
         */
        @JSONField(name = "count")
        public int count;
        /**
         * Null when the reply omits the list key.
         */
        @JSONField(name = "list")
        public List<SettopProcess> list;


    }

    public class SettopProcess {
        /**
         * id : 接单人
         * remarks : 备注
         * sid : 求助ID
         * createTime : 1489135267889
         */

        @JSONField(name = "id")
        public String id;
        @JSONField(name = "remarks")
        public String remarks;
        @JSONField(name = "sid")
        public String sid;
        /**
         * Long millisecond value, e.g. 1489135267889 in the sample.
         */
        @JSONField(name = "createTime")
        public long createTime;

    }
}
