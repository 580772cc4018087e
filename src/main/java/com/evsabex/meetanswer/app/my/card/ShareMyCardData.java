/*
 * Holds the card reply, laid out for fastjson through @JSONField names that match its JSON keys. A
 * code and msg wrapper holds a Share object with the profile fields, the share link and a list of
 * Answer entries. ShareMyCardActivity reads Share's link, name, head image, memo, the four tag
 * fields and the answer list.
 */
package com.evsabex.meetanswer.app.my.card;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ShareMyCardData implements Serializable {
    /**
     * code : 200
     * data : {"shareUrl":"string","memo":"string","city":"北京市连云区","idcardrz":2,"opName":"string","cityNameKeyWord":"string","list":[{"price":100,"createTime":1510127950000,"title":"string","nickName":"string","summary":"string","id":"1","money":73},{"price":100,"createTime":1510127950000,"title":"string","nickName":"string","summary":"string","id":"1","money":5}],"userImg":"string","nickName":"string"}
     * msg : string
     */

    @JSONField(name = "code")
    public int code;
    /**
     * Holds the payload that ShareMyCardActivity reads its fields from.
     */
    @JSONField(name = "data")
    public Share data;
    @JSONField(name = "msg")
    public String msg;

    /**
     * A non-static inner class, so each Share instance belongs to an enclosing ShareMyCardData.
     */
    public class Share implements Serializable {
        /**
         * shareUrl : string
         * memo : string
         * city : 北京市连云区
         * idcardrz : 2
         * opName : string
         * cityNameKeyWord : string
         * list : [{"price":100,"createTime":1510127950000,"title":"string","nickName":"string","summary":"string","id":"1","money":73},{"price":100,"createTime":1510127950000,"title":"string","nickName":"string","summary":"string","id":"1","money":5}]
         * userImg : string
         * nickName : string
         */

        @JSONField(name = "shareUrl")
        public String shareUrl;
        @JSONField(name = "memo")
        public String memo;
        @JSONField(name = "city")
        public String city;
        /**
         * A primitive int, so a missing key leaves it at 0.
         */
        @JSONField(name = "idcardrz")
        public int idcardrz;
        @JSONField(name = "opName")
        public String opName;
        @JSONField(name = "cityNameKeyWord")
        public String cityNameKeyWord;
        @JSONField(name = "userImg")
        public String userImg;
        @JSONField(name = "nickName")
        public String nickName;
        /**
         * Not shown in the sample above. The activity splits this field and position on full-width
         * or ASCII commas.
         */
        @JSONField(name = "learning")
        public String learning;
        @JSONField(name = "position")
        public String position;
        /**
         * Null when the key is absent; the activity then shows its empty hint.
         */
        @JSONField(name = "list")
        public List<Answer> list;
    }

    /**
     * A non-static inner class whose entries fill the card's answer list; the activity shows at
     * most two of them.
     */
    public class Answer implements Serializable {
        /**
         * price : 100
         * createTime : 1510127950000
         * title : string
         * nickName : string
         * summary : string
         * id : 1
         * money : 73
         */


        @JSONField(name = "price")
        public double price;
        /**
         * Stored as long because sample values such as 1510127950000 exceed the int range.
         */
        @JSONField(name = "createTime")
        public long createTime;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "nickName")
        public String nickName;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "money")
        public double money;

    }
}
