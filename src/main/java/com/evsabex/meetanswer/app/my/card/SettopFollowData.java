/*
 * Response holder whose fields map to the JSON keys code, msg and data.
 */
package com.evsabex.meetanswer.app.my.card;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SettopFollowData implements Serializable{

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public String data;
}
