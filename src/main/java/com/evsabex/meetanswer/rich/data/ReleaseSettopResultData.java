/*
 * Maps a JSON reply whose data is a plain string; isSuccess counts only code 200 as success.
 */
package com.evsabex.meetanswer.rich.data;

import com.alibaba.fastjson.annotation.JSONField;

public class ReleaseSettopResultData {

    @JSONField(name="code")
    public int code;
    @JSONField(name="msg")
    public String msg;
    @JSONField(name="data")
    public String data;

    public boolean isSuccess(){
        return code==200;
    }
}
