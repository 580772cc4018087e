/*
 * Holds a user-info response that fastjson deserialises. @JSONField maps the JSON keys code, msg
 * and data onto the top-level fields, and the nested DataBean carries the profile and account
 * values. Keyword supplies the id/name pairs that fill DataBean's positions, learnings, ops and
 * citys lists. All three classes implement Serializable, so an instance and its nested objects can
 * go through Java serialization as a whole.
 */
package com.evsabex.meetanswer.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SimpleUserInfoBean implements Serializable {

    /**
     * These explicit names fix the JSON keys. The fields of DataBean and Keyword have no such
     * annotation, so fastjson matches them through their getter and setter property names.
     */
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;
    /**
     * Stays null when the response has no "data" key, so callers check getData() before reading
     * from it.
     */
    @JSONField(name = "data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable because SimpleUserInfoBean holds it in a field; a non-serializable
     * nested type would make serializing the outer bean throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String nickName;
        /**
         * Money values are doubles and default to 0.0 when their key is absent; int fields
         * likewise default to 0.
         */
        private double haMoney;
        private String userImg;
        private String idcardrz;
        private int settopReleaseNum;
        private String zposition;
        /**
         * List fields stay null, not empty, when the JSON lacks their key, so callers must check
         * for null before iterating.
         */
        private List<Keyword> positions;
        private List<Keyword> learnings;
        private List<Keyword> ops;
        private String livePlace;
        /**
         * isPush and isFirst are ints, while isPayPwd below is a String, so flag checks compare
         * differently for each field.
         */
        private int isPush;
        private int isFirst;
        private List<Keyword> citys;
        private String mobile;
        private String isPayPwd;
        private String cityId;
        private double incomeMoney;
        private String aliPayAccount;
        private String pushInfo; //系统消息内容

        public String getPushInfo() {
            return pushInfo;
        }

        public void setPushInfo(String pushInfo) {
            this.pushInfo = pushInfo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public double getHaMoney() {
            return haMoney;
        }

        public void setHaMoney(double haMoney) {
            this.haMoney = haMoney;
        }

        public String getAliPayAccount() {
            return aliPayAccount;
        }

        public void setAliPayAccount(String aliPayAccount) {
            this.aliPayAccount = aliPayAccount;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIsPayPwd() {
            return isPayPwd;
        }

        public void setIsPayPwd(String isPayPwd) {
            this.isPayPwd = isPayPwd;
        }

        public String getIdcardrz() {
            return idcardrz;
        }

        public void setIdcardrz(String idcardrz) {
            this.idcardrz = idcardrz;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public int getSettopReleaseNum() {
            return settopReleaseNum;
        }

        public void setSettopReleaseNum(int settopReleaseNum) {
            this.settopReleaseNum = settopReleaseNum;
        }

        public double getIncomeMoney() {
            return incomeMoney;
        }

        public void setIncomeMoney(double incomeMoney) {
            this.incomeMoney = incomeMoney;
        }

        public String getZposition() {
            return zposition;
        }

        public void setZposition(String zposition) {
            this.zposition = zposition;
        }

        public void setPositions(List<Keyword> positions) {
            this.positions = positions;
        }

        public List<Keyword> getPositions() {
            return positions;
        }

        public List<Keyword> getLearnings() {
            return learnings;
        }

        public void setLearnings(List<Keyword> learnings) {
            this.learnings = learnings;
        }

        public List<Keyword> getOps() {
            return ops;
        }

        public void setOps(List<Keyword> ops) {
            this.ops = ops;
        }

        public String getLivePlace() {
            return livePlace;
        }

        public void setLivePlace(String livePlace) {
            this.livePlace = livePlace;
        }

        public int getIsPush() {
            return isPush;
        }

        public void setIsPush(int isPush) {
            this.isPush = isPush;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        public List<Keyword> getCitys() {
            return citys;
        }

        public void setCitys(List<Keyword> citys) {
            this.citys = citys;
        }


    }

    /**
     * Serializable for the same reason as DataBean, since its instances are stored in DataBean's
     * lists.
     */
    public static class Keyword implements Serializable {

        /**
         * Defaults to 0 when the JSON entry has no id.
         */
        private int id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
