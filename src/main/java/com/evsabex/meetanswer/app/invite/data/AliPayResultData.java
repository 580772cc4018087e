/*
 * Parsed reply to a payment order call; its nested Data carries one signed parameter string for
 * starting the payment client.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

public class AliPayResultData {
    /**
     * code : 200
     * msg :
     * data : {"aliPay":"签名后启动支付宝所需参"}
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    /**
     * Only code 200 is success; check this first, since data stays null when the reply omits it.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public class Data {
        @JSONField(name = "aliPay")
        public String aliPay;

    }
}
