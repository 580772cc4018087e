/*
 * Maps the common JSON envelope fields code, msg and data; success means code 200.
 */
package com.evsabex.meetanswer.api;

import com.alibaba.fastjson.annotation.JSONField;

public class CommonResultData {

    public boolean isSuccess() {
        return code == 200;
    }

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "msg")
    public String msg;


    @JSONField(name = "data")
    public Object data;
}
