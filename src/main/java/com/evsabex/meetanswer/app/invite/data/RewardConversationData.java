/*
 * List reply of reward items: data is a JSON array bound straight to a list of RewardConversation,
 * each with title, photo, introduction, money, create and end times, counters, an isMsg flag and a
 * listState list of id/state pairs.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RewardConversationData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    /**
     * Null if the reply has no data key, empty for an empty array.
     */
    @JSONField(name = "data")
    public List<RewardConversation> data;

    public class RewardConversation {

        @JSONField(name = "announceNum")
        public int announceNum;
        @JSONField(name = "endTime")
        public long endTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "money")
        public double money;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "photo")
        public String photo;
        @JSONField(name = "isMsg")
        public int isMsg;
        @JSONField(name = "introduction")
        public String introduction;
        /**
         * The key is spelled "nswers" exactly, so this binds only when the server sends that
         * spelling.
         */
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "listState")
        public List<ListState> listState;
    }

    /**
     * Distinct from RewardLibraryData.ListState though it holds the same state/id pair, so values
     * are not assignable across the two.
     */
    public class ListState {
        /**
         * state : 1
         * id : 回复ID
         */

        @JSONField(name = "state")
        public int state;
        @JSONField(name = "id")
        public String id;
    }
}
