/*
 * Full detail of one answer to a help request, bound from JSON by fastjson: the outer object holds
 * the status code and message, and the nested Data holds the answer text and images, the asker and
 * answerer tokens, prices and earnings, star ratings, counters, 0/1-style int flags and long
 * millisecond timestamps such as 1489133991322. Both the outer class and Data implement
 * Serializable, so a parsed instance can be stored or passed whole. Nothing here validates values;
 * each field keeps its Java default (0, 0.0 or null) when its key is absent from the reply.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnswerDetailData implements Serializable {


    /**
     * code : 200
     * msg : 请求成功！
     * data : {"isSupport":0,"totalOppositionNumber":"点个踩","answerLength":6,"summary":"str","imgNum":1,"star":4.5,"isReport":1,"price":1.2,"buyPrice":2.1,"userImg":"用户头像地址","answerImg":"回答图片地址","memo":"回复详细描述","sysTime":1489133991322,"totalSupportNumber":"点个赞","myStar":4.5,"isCollection":0,"isPingjia":1,"title":"求助标题","roleToken":"提问者临时身份ID 空代表匿名","idcardrz":1,"answer":"回复","pjContent":"求助者的评价","pjTime":1489133967242,"operationTime":1489133992011,"newNid":"拒绝就是回复Token","isPublicity":1,"releaseTime":1489133930098,"isPurchase":1,"isAnonymous":1,"type":1,"id":"求助ID","unReadPjJl":1489132112170,"money":1.2,"nickName":"昵称","state":2,"sid":"求助sid","totalPjNumber":12,"totalCNumber":12,"stpToken":"接单者临时身份ID 空代表匿名","stpState":1,"rewardMoney":3.3,"purchaseTime":1489133902423,"time":1489133896224,"incomeMoney":1.1,"rewardIncomeMoney":2.2,"rewardNum":20}
     */


    @JSONField(name = "code")
    public int code;
    /**
     * Server message, for example the success text in the sample; it is not used to decide
     * success, only code is.
     */
    @JSONField(name = "msg")
    public String msg;
    /**
     * Null when the reply has no data object, so check it before reading any answer field.
     */
    @JSONField(name = "data")
    public Data data;

    /**
     * Inner, non-static class, so each instance is tied to an enclosing AnswerDetailData; all
     * values come straight from the JSON keys with no conversion beyond number types.
     */
    public class Data implements Serializable {
        /**
         * isSupport : 0
         * totalOppositionNumber : 点个踩
         * answerLength : 6
         * summary : str
         * imgNum : 1
         * star : 4.5
         * isReport : 1
         * price : 1.2
         * buyPrice : 2.1
         * userImg : 用户头像地址
         * answerImg : 回答图片地址
         * memo : 回复详细描述
         * sysTime : 1489133991322
         * totalSupportNumber : 点个赞
         * myStar : 4.5
         * isCollection : 0
         * isPingjia : 1
         * title : 求助标题
         * roleToken : 提问者临时身份ID 空代表匿名
         * idcardrz : 1
         * answer : 回答
         * pjContent : 求助者的评价
         * pjTime : 1489133967242
         * operationTime : 1489133992011
         * newNid : 拒绝就是回答Token
         * isPublicity : 1
         * releaseTime : 1489133930098
         * isPurchase : 1
         * isAnonymous : 1
         * type : 1
         * id : 求助ID
         * unReadPjJl : 1489132112170
         * money : 1.2
         * nickName : 昵称
         * state : 2
         * sid : 求助sid
         * totalPjNumber : 12
         * totalCNumber : 12
         * stpToken : 接单者临时身份ID 空代表匿名
         * stpState : 1
         * rewardMoney : 3.3
         * purchaseTime : 1489133902423
         * time : 1489133896224
         * incomeMoney : 1.1
         * rewardIncomeMoney : 2.2
         * rewardNum : 20
         */

        @JSONField(name = "isSupport")
        public int isSupport;
        /**
         * Support and opposition totals are bound as Strings, not numbers, so any arithmetic on
         * them needs parsing first.
         */
        @JSONField(name = "totalOppositionNumber")
        public String totalOppositionNumber;
        @JSONField(name = "answerLength")
        public int answerLength;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "imgNum")
        public int imgNum;
        /**
         * Float rating, 4.5 in the sample, so half steps are kept.
         */
        @JSONField(name = "star")
        public float star;
        @JSONField(name = "isReport")
        public int isReport;
        /**
         * price and buyPrice are separate keys with different sample values (1.2 and 2.1); neither
         * is derived from the other here.
         */
        @JSONField(name = "price")
        public double price;
        @JSONField(name = "buyPrice")
        public double buyPrice;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "answerImg")
        public String answerImg;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "sysTime")
        public long sysTime;
        @JSONField(name = "totalSupportNumber")
        public String totalSupportNumber;
        @JSONField(name = "myStar")
        public float myStar;
        @JSONField(name = "isCollection")
        public int isCollection;
        @JSONField(name = "isPingjia")
        public int isPingjia;
        @JSONField(name = "title")
        public String title;
        /**
         * An empty token marks an anonymous asker in the sample, so test for empty as well as null
         * before using it; stpToken follows the same rule for the answerer.
         */
        @JSONField(name = "roleToken")
        public String roleToken;
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "answer")
        public String answer;
        @JSONField(name = "pjContent")
        public String pjContent;
        @JSONField(name = "pjTime")
        public long pjTime;
        @JSONField(name = "operationTime")
        public long operationTime;
        @JSONField(name = "newNid")
        public String newNid;
        @JSONField(name = "isPublicity")
        public int isPublicity;
        @JSONField(name = "releaseTime")
        public long releaseTime;
        @JSONField(name = "isPurchase")
        public int isPurchase;
        @JSONField(name = "isAnonymous")
        public int isAnonymous;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "id")
        public String id;
        /**
         * Held as a long, since the sample value 1489132112170 is far beyond the int range.
         */
        @JSONField(name = "unReadPjJl")
        public long unReadPjJl;
        /**
         * Money amounts are parsed into double as sent, e.g. money 1.2, rewardMoney 3.3,
         * incomeMoney 1.1.
         */
        @JSONField(name = "money")
        public double money;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "state")
        public int state;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "totalPjNumber")
        public int totalPjNumber;
        @JSONField(name = "totalCNumber")
        public int totalCNumber;
        @JSONField(name = "stpToken")
        public String stpToken;
        @JSONField(name = "stpState")
        public int stpState;
        @JSONField(name = "rewardMoney")
        public double rewardMoney;
        /**
         * purchaseNum is not in the sample reply, so it stays 0 unless the server sends that key.
         */
        @JSONField(name = "purchaseNum")
        public int purchaseNum;
        @JSONField(name = "purchaseTime")
        public long purchaseTime;
        @JSONField(name = "time")
        public long time;
        @JSONField(name = "incomeMoney")
        public double incomeMoney;
        @JSONField(name = "rewardIncomeMoney")
        public double rewardIncomeMoney;
        /**
         * Count held as an int, 20 in the sample; it is bound independently of rewardMoney and
         * rewardIncomeMoney.
         */
        @JSONField(name = "rewardNum")
        public int rewardNum;
    }
}
