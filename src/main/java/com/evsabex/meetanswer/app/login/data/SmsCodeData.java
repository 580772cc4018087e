/*
 * Maps the SMS-code response. The presenters pass data.vid, an int, to their views after checking
 * that data is non-null.
 */
package com.evsabex.meetanswer.app.login.data;

import com.alibaba.fastjson.annotation.JSONField;

public class SmsCodeData {

    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;

    public class Data {
        @JSONField(name = "vid")
        public int vid;
    }
}
