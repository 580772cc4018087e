/*
 * Holds the parsed login answer: an outer object with a status code and message around a DataBean
 * with the user's token, login code, nickname, avatar, ID-check level and push token. Only data
 * has accessors, so code and msg are bound through JSONField but are otherwise only carried in the
 * serialized object. UserManager.isLogin reads nothing but data.token, so a bean without data or
 * token counts as logged out.
 */
package com.evsabex.meetanswer.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The login answer, parsed whole: {"code":200,"msg":..,"data":{...}}. It is kept in UserManager
 * and stored under "user_data"/"userObject", so it and DataBean are Serializable.
 */
public class LoginUserBean implements Serializable {

    /**
     * Values of DataBean.idcardrz. A user below AUTH_DONE has not passed the ID check.
     */
    public static class Idcardrz {
        /**
         * The levels are ordered, so the check is idcardrz >= AUTH_DONE: 3 passes and 2 does not.
         */
        public static final int AUTH_DONE = 3;
    }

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
     * The logged-in user. Gson and fastjson bind the JSON keys by these field names.
     */
    public static class DataBean implements Serializable {

        /**
         * A null or empty token makes UserManager.isLogin return false even when data is present.
         */
        private String token;
        private String loginCode;
        private String nickName;
        private String userImg;
        /**
         * Stays 0 when the key is absent, which is below AUTH_DONE.
         */
        private int idcardrz;
        private String pushToken;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLoginCode() {
            return loginCode;
        }

        public void setLoginCode(String loginCode) {
            this.loginCode = loginCode;
        }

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

        public int getIdcardrz() {
            return idcardrz;
        }

        public void setIdcardrz(int idcardrz) {
            this.idcardrz = idcardrz;
        }

        public String getPushToken() {
            return pushToken;
        }

        public void setPushToken(String pushToken) {
            this.pushToken = pushToken;
        }
    }
}
