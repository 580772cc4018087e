/*
 * Response shape for the liked-answers request, which fastjson maps from code, msg and a data list
 * of answers; the presenter reads only data.
 */
package com.evsabex.meetanswer.app.my.collect;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyCollectAnswerData {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public List<CollectAnswer> data;

    public class CollectAnswer{
        /**
         * id is sent as objectId to remove the like, and together with sid it opens the answer
         * detail.
         */
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "sid")
        public String sid;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "totalPjNumber")
        public double totalPjNumber;
        /**
         * These two counts are strings, unlike the numeric totalPjNumber and totalCNumber; the
         * adapter parses them with Double.valueOf before comparing them to zero.
         */
        @JSONField(name = "totalSupportNumber")
        public String totalSupportNumber;
        @JSONField(name = "totalOppositionNumber")
        public String totalOppositionNumber;
        @JSONField(name = "totalCNumber")
        public int totalCNumber;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "price")
        public double price;
        @JSONField(name = "createTime")
        public long createTime;
    }
}
