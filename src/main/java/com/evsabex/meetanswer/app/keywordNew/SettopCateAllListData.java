/*
 * Holds the parsed category response: a status code, a message and a list of category entries.
 * Each entry carries its ID, name, level, parent ID, type and memo, plus selectNum and isSelect
 * for display state.
 */
package com.evsabex.meetanswer.app.keywordNew;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @类描述：分类返回的结果集
 */
public class SettopCateAllListData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public List<SettopCateAll> data;

    public class SettopCateAll {

        /**
         * selectNum and isSelect have no JSONField name, unlike the other fields, and the
         * adapter's row type uses fields with the same names for the count badge and selection
         * state.
         */
        public int selectNum;

        public boolean isSelect;

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "numbers")
        public int numbers;
        @JSONField(name = "cateName")
        public String cateName;
        @JSONField(name = "level")
        public int level;
        @JSONField(name = "parentId")
        public int parentId;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "memo")
        public String memo;
    }

}
