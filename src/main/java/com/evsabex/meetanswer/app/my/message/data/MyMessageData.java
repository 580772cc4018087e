/*
 * Holds a response code, a message text and one total message count, each read from JSON by
 * fastjson under the annotated key.
 */
package com.evsabex.meetanswer.app.my.message.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyMessageData implements Serializable {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public MyMessage data;
    @JSONField(name = "msg")
    public String msg;

    public class MyMessage implements Serializable {
        @JSONField(name = "msgTotalNum")
        public int msgTotalNum;// 消息数量

    }

}
