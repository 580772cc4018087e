/*
 * Holds a JSON response that fastjson decodes into a status code, a message and a data payload.
 * The payload pairs a list of entries with a block of statistics counters. Each @JSONField name is
 * the exact key fastjson matches, so the Java field name can differ from the key. The decoded
 * object is handed to IPersonalQuestionView.getHomePageListBack.
 */
package com.evsabex.meetanswer.app.personal.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HomePageListData implements Serializable {

    /**
     * code, msg and data mirror the top-level keys of the response object; changing a name string
     * in an annotation breaks that field's binding.
     */
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    /**
     * Payload object: list holds the entries and statistics holds the aggregate counters.
     */
    public class Data implements Serializable {
        @JSONField(name = "list")
        public List<HomePageList> list;
        @JSONField(name = "statistics")
        public Statistics statistics;

    }

    /**
     * All counters are int fields, so a key missing from the JSON leaves that counter at Java's
     * default of 0.
     */
    public class Statistics implements Serializable {
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "fails")
        public int fails;
        @JSONField(name = "invalid")
        public int invalid;
        @JSONField(name = "inProgress")
        public int inProgress;
        @JSONField(name = "adopted")
        public int adopted;
        @JSONField(name = "notAnsweredNum")
        public int notAnsweredNum;
        @JSONField(name = "notAdoptedNum")
        public int notAdoptedNum;
        @JSONField(name = "notApprovedNum")
        public int notApprovedNum;
        @JSONField(name = "notViewedNum")
        public int notViewedNum;
        @JSONField(name = "adoptedNum")
        public int adoptedNum;
        @JSONField(name = "notUploadedNum")
        public int notUploadedNum;
        @JSONField(name = "notAnswerNum")
        public int notAnswerNum;

    }

    /**
     * One entry of the list. totalOppositionNumber and totalSupportNumber are Strings, while
     * totalCNumber and totalPjNumber are ints, so a caller doing arithmetic on the first two must
     * parse them first. createTime, endTime and sysTime arrive as long values.
     */
    public class HomePageList {
        @JSONField(name = "nswers")
        public int nswers;
        @JSONField(name = "totalOppositionNumber")
        public String totalOppositionNumber;//反对数
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "totalCNumber")
        public int totalCNumber;//吐槽数
        @JSONField(name = "money")
        public double money;
        @JSONField(name = "userImg")
        public String userImg;//头像
        @JSONField(name = "endTime")
        public long endTime;
        @JSONField(name = "price")
        public double price;//多少元提问
        @JSONField(name = "totalSupportNumber")
        public String totalSupportNumber;//支持数
        @JSONField(name = "sales")
        public int sales;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "summary")
        public String summary;//摘要
        @JSONField(name = "sysTime")
        public long sysTime;
        @JSONField(name = "views")
        public int views;
        @JSONField(name = "nid")
        public String nid;
        @JSONField(name = "totalPjNumber")
        public int totalPjNumber;//评价数

    }
}
