/*
 * Maps a JSON reply with an integer data value; isSuccess is true only when code equals 200.
 */
package com.evsabex.meetanswer.rich.data;

import com.alibaba.fastjson.annotation.JSONField;

public class IsShieldData {

    @JSONField(name="code")
    public int code;
    @JSONField(name="msg")
    public String msg;
    @JSONField(name="data")
    public int data;

    public boolean isSuccess(){
        return code==200;
    }
}
