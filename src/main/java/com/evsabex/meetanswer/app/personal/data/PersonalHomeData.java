/*
 * Holds a profile response that fastjson decodes into code, msg and a PersonalHome payload, which
 * IPersonalHomeView.getUserHome receives.
 */
package com.evsabex.meetanswer.app.personal.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PersonalHomeData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public PersonalHome data;


    public class PersonalHome implements Serializable {
        @JSONField(name = "opName")
        public String opName;
        @JSONField(name = "position")
        public String position;
        @JSONField(name = "fanss")
        public int fanss;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "cityNameKeyWord")
        public String cityNameKeyWord;
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "city")
        public String city;
        @JSONField(name = "follows")
        public int follows;
        @JSONField(name = "learning")
        public String learning;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "isShield")
        public int isShield;//是否屏蔽
        /**
         * The field isFollw is filled from the JSON key "star", not from a key named after the
         * field, because the annotation name decides the binding.
         */
        @JSONField(name = "star")
        public int isFollw;//是否关注
        @JSONField(name = "shareUrl")
        public String shareUrl;
    }
}
