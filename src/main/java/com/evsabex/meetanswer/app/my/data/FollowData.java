/*
 * Response envelope for a follow list. fastjson fills code, msg and a list of Follow entries, and
 * each entry also carries a boolean the screen can set.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FollowData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<Follow> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Static, unlike the inner classes in the other response types, so a Follow can be created
     * without a FollowData instance.
     */
    public static class Follow implements Serializable {
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "toToken")
        public String toToken;

        /**
         * The key is spelled isFollw, as written, and the value is held as an int rather than a
         * boolean.
         */
        @JSONField(name = "isFollw")
        public int isFollw;

        //加的属性
        public boolean isChoose;
    }
}
