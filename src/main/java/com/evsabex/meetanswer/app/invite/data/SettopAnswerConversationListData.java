/*
 * Fastjson-mapped model of the response that lists pinned answer conversations. The top level
 * holds code and msg. data carries two counts and a list of SettopAnswerConversation records, each
 * of which may hold a replyList of Reply entries. SaleUserListDialog reads buyNum and roleToken
 * from one conversation.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取置顶回答对话
 */
public class SettopAnswerConversationListData implements Serializable{

    /**
     * Each JSONField name binds the field to that exact JSON key. Renaming a Java field is
     * harmless, but changing the name string breaks parsing.
     */
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * Payload wrapper: the two counts plus the conversation list. Any reference field whose key is
     * absent stays null, so callers must check list before iterating.
     */
    public class Data{

        @JSONField(name = "answerCount")
        public int answerCount;
        @JSONField(name = "conversationCount")
        public int conversationCount;
        @JSONField(name = "list")
        public List<SettopAnswerConversation> list;

    }

    /**
     * One conversation record. A primitive field whose key is absent from the JSON keeps the Java
     * default of 0 (or 0.0). That means 0 cannot be told apart from a missing value.
     */
    public class SettopAnswerConversation implements Serializable{

        @JSONField(name = "answerImg")
        public String answerImg;
        @JSONField(name = "answerLength")
        public int answerLength;
        /**
         * Shown as plain text by SaleUserListDialog as the buy count.
         */
        @JSONField(name = "buyNum")
        public int buyNum;
        @JSONField(name = "buyPrice")
        public double buyPrice;
        @JSONField(name = "context")
        public String context;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "fabulous")
        public int fabulous;
        @JSONField(name = "fabulousUid")
        public String fabulousUid;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "incomeMoney")
        public double incomeMoney;
        @JSONField(name = "isFabulous")
        public int isFabulous;
        @JSONField(name = "isInvitation")
        public int isInvitation;
        @JSONField(name = "isPingjia")
        public int isPingjia;
        @JSONField(name = "isPurchase")
        public int isPurchase;
        @JSONField(name = "isReport")
        public int isReport;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "myStar")
        public float myStar;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "operationTime")
        public long operationTime;
        @JSONField(name = "purchaseTime")
        public long purchaseTime;
        @JSONField(name = "releaseTime")
        public long releaseTime;
        /**
         * Null when the key is missing. Each element is a Reply with a subset of this record's
         * fields.
         */
        @JSONField(name = "replyList")
        public List<Reply> replyList;
        /**
         * Compared with the logged-in user's token in SaleUserListDialog to select the second set
         * of title texts. It is dereferenced there without a null check.
         */
        @JSONField(name = "roleToken")
        public String roleToken;
        @JSONField(name = "rnickName")
        public String rnickName;
        @JSONField(name = "star")
        public float star;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "toUid")
        public String toUid;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "pjCount")
        public int pjCount;
        @JSONField(name = "pjContent")
        public String pjContent;
        @JSONField(name = "pjTime")
        public long pjTime;
        @JSONField(name = "unReadPjJl")
        public int unReadPjJl;
        @JSONField(name = "price")
        public double price;//价格
        @JSONField(name = "imgNum")
        public int imgNum;

    }

    /**
     * Reply entry inside replyList. It repeats the identity, like and nickname fields of
     * SettopAnswerConversation but has no purchase, rating or price fields.
     */
    public class Reply{

        @JSONField(name = "context")
        public String context;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "fabulous")
        public int fabulous;
        @JSONField(name = "fabulousUid")
        public String fabulousUid;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "isFabulous")
        public int isFabulous;
        @JSONField(name = "isInvitation")
        public int isInvitation;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "rnickName")
        public String rnickName;
        @JSONField(name = "toUid")
        public String toUid;
        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "userImg")
        public String userImg;

    }
}
