/*
 * Response envelope for an app version record: code, msg and one NewVersionInfo with download
 * link, remarks, state and update type. versionCode is an int while versionNum is a String, so
 * only versionCode can be compared with < or > directly.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewVersionInfoData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public NewVersionInfo data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Inner and non-static; the codes for state and updateType are listed on those fields.
     */
    public class NewVersionInfo implements Serializable {
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "downUrl")
        public String downUrl;
        @JSONField(name = "id")
        public int id;
        /**
         * The key is spelled idDelete, as written, and the value is held as a String rather than
         * an int.
         */
        @JSONField(name = "idDelete")
        public String idDelete;
        @JSONField(name = "remarks")
        public String remarks;
        /**
         * 状态；
         * 0 发布中；
         * 1 未发布
         */
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "updateTime")
        public long updateTime;
        /**
         * 更新类型的值为 0，1，2；
         * <p>
         * 0 普通升级；
         * 1 强制升级；
         * 2 静默升级
         */
        @JSONField(name = "updateType")
        public int updateType;
        @JSONField(name = "versionCode")
        public int versionCode;
        @JSONField(name = "versionNum")
        public String versionNum;
    }
}
