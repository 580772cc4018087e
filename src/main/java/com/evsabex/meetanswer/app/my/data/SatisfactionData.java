/*
 * Holds one JSON response that fastjson maps by key: a status code, a message and a Satisfaction
 * with a user's profile and rating totals. Satisfaction is a non-static inner class of this
 * wrapper.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SatisfactionData implements Serializable {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public Satisfaction data;

    public class Satisfaction implements Serializable{
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "day")
        public double day;//满意度(百分比)
        /**
         * A String, unlike the int opposition total, so the two must be parsed before they can be
         * compared.
         */
        @JSONField(name = "totalSupportNumber")
        public String totalSupportNumber;//总好评数
        @JSONField(name = "totalOppositionNumber")
        public int totalOppositionNumber;//总差评数
        @JSONField(name = "idcardrz")
        public int idcardrz;//是否实名认证
    }
}
