/*
 * Maps a JSON reply whose data object wraps a list of name and num pairs; num is kept as a string,
 * so callers must parse it when they need a number.
 */
package com.evsabex.meetanswer.rich.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserPushData implements Serializable {

    @JSONField(name="code")
    public int code;
    @JSONField(name="msg")
    public String msg;
    @JSONField(name="data")
    public Data data;

    public static class Data implements Serializable{
        @JSONField(name="list")
        public List<UserPush> list;
    }

    public static class UserPush implements Serializable{

        @JSONField(name="name")
        public String name;
        @JSONField(name="num")
        public String num;

    }
}
