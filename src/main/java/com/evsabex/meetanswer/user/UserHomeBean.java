/*
 * Holds the parsed answer of the user's own home page: a status code and message around a DataBean
 * with nickname, avatar, memo and two money amounts. Only data is reachable through accessors, so
 * code and msg are bound by JSONField and otherwise only travel inside the serialized object.
 * DataBean is static and nested, so it can be handed on and serialized without the outer answer.
 */
package com.evsabex.meetanswer.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The answer of getMyUserHome, parsed whole: {"code":200,"msg":..,"data":{...}}. It is cached
 * under "user_data"/"myUserHomeBean", and DataBean is passed in a Bundle, so both are
 * Serializable.
 */
public class UserHomeBean implements Serializable {

    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user's own home page. Gson and fastjson bind the JSON keys by these field names.
     */
    public static class DataBean implements Serializable {

        /**
         * String fields stay null when their keys are missing.
         */
        private String nickName;
        private String userImg;
        private String memo;
        /**
         * Balance and yesterday's income; 0.0 when the key is absent.
         */
        private double haMoney;
        /**
         * Stored as a double, so a sum such as 0.1 + 0.2 is not exact; rounding it to two
         * decimals, as PayUtils.formatPrice does, gives "0.30".
         */
        private double incomeMoney;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public double getHaMoney() {
            return haMoney;
        }

        public void setHaMoney(double haMoney) {
            this.haMoney = haMoney;
        }

        public double getIncomeMoney() {
            return incomeMoney;
        }

        public void setIncomeMoney(double incomeMoney) {
            this.incomeMoney = incomeMoney;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
