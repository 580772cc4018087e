/*
 * Holds a code, msg and data response mapped to fastjson field names.
 */
package com.evsabex.meetanswer.share;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareResultData {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public String data;


    /**
     * Success means exactly code 200; any other value, including the int default 0, counts as
     * failure.
     */
    public boolean isSuccess() {
        if (code == 200) {
            return true;
        } else {
            return false;
        }
    }
}
