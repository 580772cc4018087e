/*
 * Response envelope for question dividends. Data carries a total dividend amount and a
 * StaticStatistics object with counts by outcome.
 */
package com.evsabex.meetanswer.app.my.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/***
 * 问题分红
 */
public class QuestionDividendsData implements Serializable {
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "msg")
    public String msg;

    public class Data implements Serializable {
        /**
         * The key is stateStatistics while the type is named StaticStatistics; the annotation
         * decides which key fills this field.
         */
        @JSONField(name = "stateStatistics")
        public StaticStatistics stateStatistics;
        @JSONField(name = "totalDividends")
        public double totalDividends;
    }

    /**
     * Counts of adopted, failed, in-progress and invalid items, all held as ints.
     */
    public class StaticStatistics implements Serializable {
        @JSONField(name = "adopted")
        public int adopted;
        @JSONField(name = "fails")
        public int fails;
        @JSONField(name = "inProgress")
        public int inProgress;
        @JSONField(name = "invalid")
        public int invalid;
    }
}
