/*
 * Response envelope for a region tree. Each ProvinceCity has an id, name and parentId and nests
 * its children in a list of the same type, so the tree can be walked to any depth. parentName and
 * isSelect have no JSONField name, unlike the response fields beside them.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ProvinceCityData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<ProvinceCity> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Static, so nested instances can be built without a ProvinceCityData.
     */
    public static class ProvinceCity implements Serializable {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "list")
        public List<ProvinceCity> list;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "parentId")
        public String parentId;

        public String parentName;
        public boolean isSelect;

        /**
         * Two ProvinceCity objects are equal when their ids are equal, so list lookups such as
         * contains and indexOf match by id. Any other object, including null, compares unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ProvinceCity) {
                ProvinceCity bean = (ProvinceCity) obj;
                return id.equals(bean.id);
            }
            return super.equals(obj);
        }
    }
}
