/*
 * Comment thread for one review, bound by fastjson in three levels: Data is the top comment with
 * its author id, text, like flag, time and a count, its list holds PjConversation entries below
 * it, and each entry's replyList holds Reply items answering that entry. All three levels share
 * the keys uid, id, context, isFabulous and createTime, while only entries and replies carry
 * avatars, nicknames, like counts, the invitation flag and the toUid being answered. Any level
 * whose key is missing leaves its field at null or 0, so lists must be null-checked before
 * iteration.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PjConversationData {


    /**
     * code : 200
     * msg : 请求成功！
     * data : {"uid":"点评人ID","id":"点评ID","context":"点评内容","isFabulous":1,"createTime":1489145932746,"count":1,"list":[{"fabulousUid":" String 点赞用户ID串（原6)","userImg":"接单者头像地址","uid":"点评人ID","topId":"회복id","nickName":" String 接单者昵称","id":"点评ID","context":"点评内容","isFabulous":1,"isInvitation":1,"createTime":1489145932746,"replyList":[{"fabulousUid":" String 点赞用户ID串（原6)","userImg":"接单者头像地址","uid":"点评人ID","toUid":"被回复id","nickName":" String 接单者昵称","id":"点评ID","context":"点评内容","isFabulous":1,"isInvitation":1,"createTime":1489145932746,"rnickName":" String 被回复接单者昵称","fabulous":12}],"rnickName":"楼主昵称","fabulous":12}]}
     */


    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    public class Data {
        /**
         * uid : 点评人ID
         * id : 点评ID
         * context : 点评内容
         * isFabulous : 1
         * createTime : 1489145932746
         * count : 1
         * list : [{"fabulousUid":" String 点赞用户ID串（原6)","userImg":"接单者头像地址","uid":"点评人ID","topId":"회복id","nickName":" String 接单者昵称","id":"点评ID","context":"点评内容","isFabulous":1,"isInvitation":1,"createTime":1489145932746,"replyList":[{"fabulousUid":" String 点赞用户ID串（原6)","userImg":"接单者头像地址","uid":"点评人ID","toUid":"被回复id","nickName":" String 接单者昵称","id":"点评ID","context":"点评内容","isFabulous":1,"isInvitation":1,"createTime":1489145932746,"rnickName":" String 被回复接单者昵称","fabulous":12}],"rnickName":"楼主昵称","fabulous":12}]
         */

        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "context")
        public String context;
        /**
         * Int flag bound as sent, 1 in the sample, not a boolean.
         */
        @JSONField(name = "isFabulous")
        public int isFabulous;
        @JSONField(name = "createTime")
        public long createTime;
        /**
         * Sent by the server on its own; the sample pairs count 1 with one list entry, but nothing
         * here keeps count equal to list.size().
         */
        @JSONField(name = "count")
        public int count;
        /**
         * Not present in the sample reply, so it stays null unless the server sends nickName.
         */
        @JSONField(name = "nickName")
        public String nickName;      //楼主姓名
        /**
         * Null when the reply has no list key; an empty JSON array gives an empty list instead.
         */
        @JSONField(name = "list")
        public List<PjConversation> list;


    }

    /**
     * Second level of the thread; topId links it upward, while replyList holds the third level.
     */
    public class PjConversation {
        /**
         * fabulousUid : String 点赞用户ID串（原6)
         * userImg : 接单者头像地址
         * uid : 点评人ID
         * topId : 회복id
         * nickName : String 接单者昵称
         * id : 点评ID
         * context : 点评内容
         * isFabulous : 1
         * isInvitation : 1
         * createTime : 1489145932746
         * replyList : [{"fabulousUid":" String 点赞用户ID串（原6)","userImg":"接单者头像地址","uid":"点评人ID","toUid":"被回复id","nickName":" String 接单者昵称","id":"点评ID","context":"点评内容","isFabulous":1,"isInvitation":1,"createTime":1489145932746,"rnickName":" String 被回复接单者昵称","fabulous":12}]
         * rnickName : 楼主昵称
         * fabulous : 12
         */

        @JSONField(name = "fabulousUid")
        public String fabulousUid;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "topId")
        public String topId;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "context")
        public String context;
        @JSONField(name = "isFabulous")
        public int isFabulous;
        @JSONField(name = "isInvitation")
        public int isInvitation;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "rnickName")
        public String rnickName;   //楼主名字
        /**
         * fabulous is a count (12 in the sample) while isFabulous is a separate int flag; the
         * server sets each on its own.
         */
        @JSONField(name = "fabulous")
        public int fabulous;
        /**
         * Null when this entry's JSON has no replyList key, so guard before looping.
         */
        @JSONField(name = "replyList")
        public List<Reply> replyList;
        /**
         * toUid and idcardrz are not in the sample entry, so they keep null and 0 unless the
         * server sends them.
         */
        @JSONField(name = "toUid")
        public String toUid;
        @JSONField(name = "idcardrz")
        public int idcardrz;


    }

    /**
     * Leaf level of the thread: it has no list of its own, so nesting stops two levels below Data.
     */
    public class Reply {
        /**
         * fabulousUid : String 点赞用户ID串（原6)
         * userImg : 接单者头像地址
         * uid : 点评人ID
         * toUid : 被回复id
         * nickName : String 接单者昵称
         * id : 点评ID
         * context : 点评内容
         * isFabulous : 1
         * isInvitation : 1
         * createTime : 1489145932746
         * rnickName : String 被回复接单者昵称
         * fabulous : 12
         */

        @JSONField(name = "fabulousUid")
        public String fabulousUid;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "uid")
        public String uid;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "context")
        public String context;
        @JSONField(name = "isFabulous")
        public int isFabulous;
        @JSONField(name = "isInvitation")
        public int isInvitation;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "rnickName")
        public String rnickName;   //被回复者昵称
        @JSONField(name = "fabulous")
        public int fabulous;
        /**
         * Id of the person this reply answers, the counterpart of rnickName above.
         */
        @JSONField(name = "toUid")
        public String toUid;
        /**
         * Absent from the sample reply, so it defaults to 0 when the key is missing.
         */
        @JSONField(name = "idcardrz")
        public int idcardrz;

    }
}
