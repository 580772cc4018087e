/*
 * Response envelope for the user's questions: code, msg and a list of MyQuestion rows with nested
 * AnsList entries. MyQuestion holds counts, money amounts, times and flags in the types the JSON
 * is read into. Several numbers, such as buyNum, rate, rewardPrice, useFul and useFulNum, are
 * Strings and need parsing before arithmetic. Both inner classes are non-static.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyQuestionData {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public List<MyQuestion> data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * One question row. It shares many keys with MyAnswerData.MyAnswer but adds fields such as
     * answerNum, flag, isMy, rate, readTime, realName, type and userImg, so the two types are not
     * interchangeable.
     */
    public class MyQuestion {
        @JSONField(name = "acceptedTime")
        public String acceptedTime;
        @JSONField(name = "announceNum")
        public int announceNum;
        /**
         * Answers listed under this question, as AnsList rows.
         */
        @JSONField(name = "ansList")
        public List<AnsList> ansList;
        /**
         * 回答数
         */
        @JSONField(name = "answerNum")
        public int answerNum;
        @JSONField(name = "beenReport")
        public int beenReport;
        /**
         * 当前分红
         */
        @JSONField(name = "bonus")
        public double bonus;
        /**
         * 下载数量
         */
        @JSONField(name = "buyNum")
        public String buyNum;
        /**
         * 累计完结分红
         */
        @JSONField(name = "buyTotal")
        public double buyTotal;
        /**
         * 创建时间
         */
        @JSONField(name = "createTime")
        public long createTime;
        /**
         * 赔偿
         */
        @JSONField(name = "damages")
        public double damages;
        /**
         * endTime and endTime2 are separate long values, while acceptedTime above is a String.
         */
        @JSONField(name = "endTime")
        public long endTime;
        @JSONField(name = "endTime2")
        public long endTime2;
        /**
         * 标记显示值；
         * 值 1 排序为最新的帖子内容时置顶显示；
         * 值 2 排序为有效回答数置顶;
         * 值 3 排序为热门帖子内容置顶;
         * 值 4 排序为最多被采纳置顶
         */
        @JSONField(name = "flag")
        public int flag;
        @JSONField(name = "id")
        public String id;
        /**
         * isMy is an int, not a boolean, and its values are not defined here.
         */
        @JSONField(name = "isMy")
        public int isMy;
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
        @JSONField(name = "nflag")
        public int nflag;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "nid")
        public String nid;
        @JSONField(name = "nstate")
        public int nstate;
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "photo")
        public String photo;
        @JSONField(name = "price")
        public double price;
        @JSONField(name = "publicMoney")
        public double publicMoney;
        @JSONField(name = "publicSharing")
        public String publicSharing;
        /**
         * rate, like rewardPrice and useFulNum, is a String and must be parsed for any numeric
         * use.
         */
        @JSONField(name = "rate")
        public String rate;
        /**
         * readTime is a long, like every other time here except acceptedTime.
         */
        @JSONField(name = "readTime")
        public long readTime;
        @JSONField(name = "realName")
        public String realName;
        @JSONField(name = "rewardPrice")
        public String rewardPrice;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "toOpenUp")
        public int toOpenUp;
        /**
         * type is an int with no values defined in this class.
         */
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "umemo")
        public String umemo;
        @JSONField(name = "unReadJL")
        public int unReadJL;
        @JSONField(name = "unReadNum")
        public int unReadNum;
        @JSONField(name = "updateTime")
        public long updateTime;
        @JSONField(name = "useFul")
        public String useFul;
        @JSONField(name = "useFulNum")
        public String useFulNum;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "views")
        public int views;
    }

    /**
     * Row type for ansList, separate from the MyAnswerData class of the same name and shape.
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
