/*
 * Response envelope for the user's answered questions: code, msg and a list of MyAnswer rows, each
 * carrying its own list of AnsList entries. Value types differ by field: most times are long,
 * money amounts are double, and some counts such as buyNum and useFulNum arrive as strings. Those
 * strings must be parsed before any arithmetic. Both inner classes are non-static.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyAnswerData {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<MyAnswer> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * One question the user answered. createTime, endTime, endTime2 and updateTime are longs while
     * acceptedTime is a String, so the two kinds of time need different handling.
     */
    public class MyAnswer {
        @JSONField(name = "acceptedTime")
        public String acceptedTime;
        @JSONField(name = "announceNum")
        public int announceNum;
        /**
         * Nested rows for this question, each with its own id, sid, flag and state.
         */
        @JSONField(name = "ansList")
        public List<AnsList> ansList;
        /**
         * 被举报次数
         */
        @JSONField(name = "beenReport")
        public int beenReport;
        /**
         * 当前分红(获得一条鉴定分红的金额)
         */
        @JSONField(name = "bonus")
        public double bonus;
        /**
         * 被下载总数量
         */
        @JSONField(name = "buyNum")
        public String buyNum;
        /**
         * 累计完结分红(Z币，购买时所花的Z币)
         */
        @JSONField(name = "buyTotal")
        public double buyTotal;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "damages")
        public double damages;//赔偿
        /**
         * endTime and endTime2 are read from separate keys, and nothing in this class relates one
         * to the other.
         */
        @JSONField(name = "endTime")
        public long endTime;
        @JSONField(name = "endTime2")
        public long endTime2;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "isDelete")
        public int isDelete;
        @JSONField(name = "isPublicity")
        public String isPublicity;
        @JSONField(name = "isRead")
        public int isRead;
        @JSONField(name = "isReply")
        public int isReply;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "money")
        public double money;
        /**
         * nbeenReport is a separate key from beenReport above; both are ints.
         */
        @JSONField(name = "nbeenReport")
        public int nbeenReport;
        @JSONField(name = "nflag")
        public int nflag;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "nid")
        public String nid;
        /**
         * nstate, like state and nflag, is a plain int with no values defined in this class.
         */
        @JSONField(name = "nstate")
        public int nstate;
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "photo")
        public String photo;
        /**
         * 当前价格
         */
        @JSONField(name = "price")
        public double price;
        @JSONField(name = "publicMoney")
        public double publicMoney;
        @JSONField(name = "publicSharing")
        public String publicSharing;
        /**
         * rewardMoney is a String, unlike the double money fields, so it must be parsed before
         * use.
         */
        @JSONField(name = "rewardMoney")
        public String rewardMoney;
        @JSONField(name = "state")
        public int state;
        /**
         * 该问题的鉴定赔偿失败次数
         */
        @JSONField(name = "stpState")
        public int stpState;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "title")
        public String title;
        /**
         * 用与标示待接受页面的已接受页面的总数
         */
        @JSONField(name = "totalPjNumber")
        public int totalPjNumber;
        @JSONField(name = "unReadJL")
        public int unReadJL;
        @JSONField(name = "updateTime")
        public long updateTime;

        /**
         * 回答的答案有效数
         */
        @JSONField(name = "useFulNum")
        public String useFulNum;

        /**
         * 查看次数
         */
        @JSONField(name = "views")
        public int views;
    }

    /**
     * Row type for ansList. It has the same four fields as MyQuestionData.AnsList, but it is a
     * separate class, so the two cannot be assigned to each other.
     */
    public class AnsList {
        @JSONField(name = "flag")
        public int flag;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "state")
        public int state;
    }
}
