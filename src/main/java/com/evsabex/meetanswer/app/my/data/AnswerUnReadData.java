/*
 * Response envelope whose data is a list of AnswerUnRead entries, each pairing status flags with
 * times and an unread count.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AnswerUnReadData {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<AnswerUnRead> data;
    @JSONField(name = "msg")
    public String msg;

    public class AnswerUnRead {
        /**
         * end_time keeps the underscore of its JSON key while acceptedTime uses camel case; both
         * are read as long values.
         */
        @JSONField(name = "end_time")
        public long end_time;
        @JSONField(name = "nflag")
        public int nflag;
        @JSONField(name = "nstate")
        public int nstate;
        @JSONField(name = "acceptedTime")
        public long acceptedTime;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "unRead")
        public int unRead;
    }
}
