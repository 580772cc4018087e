/*
 * Describes a response whose data holds two message summaries, one for comments and one for the
 * system. fastjson fills each field from the JSON key named in its annotation. SystemMsg has the
 * same fields as CommentMsg plus typeName.
 */
package com.evsabex.meetanswer.app.my.message.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyMsgData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public MyMsg data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Either summary stays null when its key is missing from the JSON. These are non-static inner
     * classes, so serializing one also writes its enclosing MyMsgData, which must therefore stay
     * Serializable.
     */
    public class MyMsg implements Serializable {

        @JSONField(name = "commentMsg")
        public CommentMsg commentMsg;
        @JSONField(name = "systemMsg")
        public SystemMsg systemMsg;
    }

    public class CommentMsg implements Serializable {
        @JSONField(name = "createTime")
        public long createTime;

        @JSONField(name = "id")
        public String id;

        @JSONField(name = "isRead")
        public int isRead;

        @JSONField(name = "message")
        public String message;

        @JSONField(name = "num")
        public int num;

        @JSONField(name = "sid")
        public String sid;

    }

    public class SystemMsg implements Serializable {
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "isRead")
        public int isRead;
        @JSONField(name = "message")
        public String message;
        @JSONField(name = "num")
        public int num;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "typeName")
        public String typeName;
    }



}
