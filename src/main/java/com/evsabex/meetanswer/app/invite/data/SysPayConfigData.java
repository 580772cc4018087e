/*
 * Reply listing payment methods: data is a JSON array bound to PayType items, each with a numeric
 * value code, a name and a description.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SysPayConfigData {

    /**
     * code : 200
     * msg : 请求成功
     * data : [{"info":"支付方式说明","value":1,"varname":"支付方式名称"},{"info":"支付方式说明","value":2,"varname":"支付方式名称"},{"info":"支付方式说明","value":3,"varname":"支付方式名称"}]
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    /**
     * Null when the reply omits data; its order is the order the server sent.
     */
    @JSONField(name = "data")
    public List<PayType> data;


    public class PayType {
        /**
         * info : 支付方式说明
         * value : 1
         * varname : 支付方式名称
         */

        @JSONField(name = "info")
        public String info;
        /**
         * Numeric method code, 1 to 3 in the sample; match on it rather than on list position.
         */
        @JSONField(name = "value")
        public int value;
        @JSONField(name = "varname")
        public String varname;

    }
}
