/*
 * Holds the response of the draft-list request: a status code, a message and a list of Draft items
 * shown by MyDraftAdapter.
 */
package com.evsabex.meetanswer.app.my.draft;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DraftData {
    @JSONField(name = "code")
    public int code;

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "data")
    public List<Draft> data;

    public class Draft {
        /**
         * Sent back as the key of a delete request.
         */
        @JSONField(name = "id")
        public String id;

        /**
         * Passed as "id" when a row opens the detail screen.
         */
        @JSONField(name = "sid")
        public String sid;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "summary")
        public String summary;

        /**
         * In seconds; the adapter multiplies it by 1000.
         */
        @JSONField(name = "createTime")
        public long createTime;
    }
}
