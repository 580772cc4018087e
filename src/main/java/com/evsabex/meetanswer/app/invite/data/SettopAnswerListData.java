/*
 * List of answers with their comment and help-request details, bound by fastjson: Data wraps one
 * list of SettopAnswer, and each SettopAnswer merges comment fields (author token, nickname, text,
 * likes, reply target) with answer fields (price, buy price, stars, purchase, rating and report
 * flags, images, memo) plus counters and timestamps. The outer class and SettopAnswer implement
 * Serializable. Each field is filled only from its own key and keeps its Java default otherwise.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SettopAnswerListData implements Serializable {

    /**
     * code : 200
     * msg : 请求成功！
     * data : {"list":[{"isFabulous":1,"isInvitation":1,"toUid":"点评回复作者ID","fabulousUid":"点赞用户ID串","userImg":"接单者头像地址","uid":"点评接单者临时身份ID","nickName":"点评接单者昵称","id":"点评ID","context":"点评内容","createTime":1489145932746,"isPingjia":1,"pjContent":"楼主评价","isAnonymous":1,"type":1,"title":"标题","roleToken":"提问者临时身份ID","idcardrz":1,"operationTime":1489133992011,"isPublicity":1,"releaseTime":1489133930098,"isPurchase":1,"isReport":1,"rnickName":"楼主真实姓名","price":1.2,"fabulous":12,"buyNum":1,"myStar":5,"summary":"求助摘要","state":2,"sid":"求助id","pjTime":1489133967242,"answerTime":1489145932746,"pjCount":1,"purchaseTime":1489133902423,"buyPrice":2.1,"answerImg":"回答图片地址","memo":"回复详细描述"}]}
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    /**
     * Its only key is list; a reply without it leaves list null.
     */
    public class Data {
        @JSONField(name = "list")
        public List<SettopAnswer> list;


    }

    /**
     * One answer row; flags are ints and times are long millisecond values as in the sample.
     */
    public class SettopAnswer implements Serializable {
        /**
         * isFabulous : 1
         * isInvitation : 1
         * toUid : 点评回复作者ID
         * fabulousUid : 点赞用户ID串
         * userImg : 接单者头像地址
         * uid : 点评接单者临时身份ID
         * nickName : 点评接单者昵称
         * id : 点评ID
         * context : 点评内容
         * createTime : 1489145932746
         * isPingjia : 1
         * pjContent : 楼主评价
         * isAnonymous : 1
         * type : 1
         * title : 标题
         * roleToken : 提问者临时身份ID
         * idcardrz : 1
         * operationTime : 1489133992011
         * isPublicity : 1
         * releaseTime : 1489133930098
         * isPurchase : 1
         * isReport : 1
         * rnickName : 楼主真实姓名
         * price : 1.2
         * fabulous : 12
         * buyNum : 1
         * myStar : 5
         * summary : 求助摘要
         * state : 2
         * sid : 求助id
         * pjTime : 1489133967242
         * answerTime : 1489145932746
         * pjCount : 1
         * purchaseTime : 1489133902423
         * buyPrice : 2.1
         * answerImg : 回答图片地址
         * memo : 回复详细描述
         */

        @JSONField(name = "isFabulous")
        public int isFabulous;
        /**
         * Int flag bound as sent, 1 in the sample.
         */
        @JSONField(name = "isInvitation")
        public int isInvitation;
        @JSONField(name = "toUid")
        public String toUid;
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
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "isPingjia")
        public int isPingjia;
        @JSONField(name = "pjContent")
        public String pjContent;
        @JSONField(name = "isAnonymous")
        public int isAnonymous;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "title")
        public String title;
        /**
         * Asker's temporary token, held as a String; uid likewise holds the commenting answerer's
         * token rather than a numeric id.
         */
        @JSONField(name = "roleToken")
        public String roleToken;
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "operationTime")
        public long operationTime;
        @JSONField(name = "isPublicity")
        public int isPublicity;
        @JSONField(name = "releaseTime")
        public long releaseTime;
        @JSONField(name = "isPurchase")
        public int isPurchase;
        @JSONField(name = "isReport")
        public int isReport;
        @JSONField(name = "rnickName")
        public String rnickName;
        @JSONField(name = "price")
        public double price;
        /**
         * Like count, 12 in the sample, kept apart from the isFabulous flag.
         */
        @JSONField(name = "fabulous")
        public int fabulous;
        @JSONField(name = "buyNum")
        public int buyNum;
        /**
         * Float field; the sample sends the integer 5, which binds as 5.0.
         */
        @JSONField(name = "myStar")
        public float myStar;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "pjTime")
        public long pjTime;
        /**
         * The sample gives answerTime and createTime the same value 1489145932746, but each is
         * bound from its own key.
         */
        @JSONField(name = "answerTime")
        public long answerTime;
        /**
         * Rating count, 1 in the sample; totalPjNumber below is a separate key.
         */
        @JSONField(name = "pjCount")
        public int pjCount;

        @JSONField(name = "purchaseTime")
        public long purchaseTime;
        @JSONField(name = "buyPrice")
        public double buyPrice;
        @JSONField(name = "answerImg")
        public String answerImg;
        @JSONField(name = "memo")
        public String memo;
        /**
         * Fields from here down are absent from the sample reply, so each stays 0 or null unless
         * the server sends its key.
         */
        @JSONField(name = "answerLength")
        public int answerLength;
        @JSONField(name = "imgNum")
        public int imgNum;
        @JSONField(name = "incomeMoney")
        public double incomeMoney;
        @JSONField(name = "star")
        public float star;
        @JSONField(name = "unReadPjJl")
        public int unReadPjJl;
        @JSONField(name = "totalPjNumber")
        public int totalPjNumber;
        @JSONField(name = "totalCNumber")
        public int totalCNumber;
        /**
         * Support and opposition totals are Strings here, as in AnswerDetailData, so parse before
         * comparing them.
         */
        @JSONField(name = "totalOppositionNumber")
        public String totalOppositionNumber;
        @JSONField(name = "totalSupportNumber")
        public String totalSupportNumber;



    }
}
