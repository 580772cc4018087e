/*
 * Reply for a reward library page: Data carries an isSpecialMsg flag and a list of RewardList
 * items, each with title, photo, introduction, several money figures, counters for questions,
 * finishes, views, answers and acceptances, create, end and system times, and a listState list of
 * id/state pairs. The nested ListState has the same shape as the one in RewardConversationData but
 * is its own class. Every field is filled only from its matching key, keeping its Java default
 * otherwise.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RewardLibraryData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    public class Data {

        @JSONField(name = "isSpecialMsg")
        public int isSpecialMsg;
        /**
         * Null when the reply has no list key.
         */
        @JSONField(name = "list")
        public List<RewardList> list;


    }

    public class RewardList {

        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "announceNum")
        public int announceNum;
        @JSONField(name = "endTime")
        public long endTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "money")
        public double money;
        /**
         * Each item carries its own sysTime, unlike RewardConversation, which has none.
         */
        @JSONField(name = "sysTime")
        public long sysTime;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "questions")
        public int questions;
        @JSONField(name = "finishs")
        public int finishs;
        @JSONField(name = "photo")
        public String photo;
        @JSONField(name = "views")
        public int views;
        @JSONField(name = "isMsg")
        public int isMsg;
        @JSONField(name = "introduction")
        public String introduction;
        @JSONField(name = "listState")
        public List<ListState> listState;
        @JSONField(name = "rewardMoney")
        public double rewardMoney;
        @JSONField(name = "rewardFinishMoney")
        public double rewardFinishMoney;
        /**
         * announceRewardMoney is bound as an int while rewardMoney and rewardFinishMoney are
         * doubles.
         */
        @JSONField(name = "announceRewardMoney")
        public int announceRewardMoney;
        /**
         * Bound from the key spelled "nswers", the same spelling RewardConversation uses.
         */
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "acceptances")
        public int acceptances;

    }

    /**
     * Per-answer state entry; the sample shows state 2 with a reply ID.
     */
    public class ListState {
        /**
         * state : 2
         * id : 回复ID
         */

        @JSONField(name = "state")
        public int state;
        @JSONField(name = "id")
        public String id;
    }
}
