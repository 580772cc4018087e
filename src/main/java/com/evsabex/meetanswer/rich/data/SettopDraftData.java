/*
 * Maps a JSON response with code, msg and a draft payload onto SettopDraft through fastjson
 * @JSONField names; the wrapper and both nested classes are Serializable.
 */
package com.evsabex.meetanswer.rich.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;

import java.io.Serializable;
import java.util.List;

public class SettopDraftData implements Serializable {

    @JSONField(name="code")
    public int code;
    @JSONField(name="data")
    public SettopDraft data;
    @JSONField(name="msg")
    public String msg;

    /**
     * 话题草稿实体类
     */
    public static class SettopDraft implements Serializable{

        /**
         * money is a float, so amounts are held as binary floating point rather than exact
         * decimals.
         */
        @JSONField(name="money")
        public float money;
        @JSONField(name="invitationNickName")
        public String invitationNickName;
        @JSONField(name="type")
        public int type;
        @JSONField(name="invitationUid")
        public String invitationUid;
        @JSONField(name="title")
        public String title;
        /**
         * Typed Object, so fastjson keeps whatever the JSON holds here (a JSONObject for an object
         * value), and callers must cast or convert it themselves.
         */
        @JSONField(name="keywordMap")
        public Object keywordMap;
        @JSONField(name="learingCateId")
        public String learingCateId;
        @JSONField(name="id")
        public String id;
        @JSONField(name="memo")
        public String memo;
        @JSONField(name="experts")
        public String experts;
        @JSONField(name="hotId")
        public String hotId;
        @JSONField(name="addrThreshold")
        public String addrThreshold;
        @JSONField(name="photo")
        public String photo;
        @JSONField(name="opId")
        public String opId;
        @JSONField(name="occupationThreshold")
        public String occupationThreshold;
        @JSONField(name="provinceCity")
        public String provinceCity;

        public List<KeywordChildBean> selectKeyList;
    }

    public static class Experts implements Serializable{
        @JSONField(name="nickName")
        public String nickName;

        @JSONField(name="toToken")
        public String toToken;

    }
}
