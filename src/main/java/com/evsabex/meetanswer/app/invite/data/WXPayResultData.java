/*
 * Reply to a payment order call whose Data holds the fields for starting a mobile payment: sign
 * type, app id, prepay id, partner id, timestamp, nonce and signature, all bound as Strings from
 * their keys.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

public class WXPayResultData {

    /**
     * code : 200
     * msg :
     * data : {"signType":"RSA","appId":"公众账号ID","prepayId":"预支付交易会话ID","partnerId":"商户号","timeStamp":"时间戳","nonceStr":"随机字符串","sign":"签名"}
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public Data data;

    /**
     * Only code 200 counts as success; read data only after this returns true, as it stays null
     * when absent.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * Inner, non-static class; every field is a String, copied from the reply without conversion.
     */
    public class Data {
        /**
         * signType : RSA
         * appId : 公众账号ID
         * prepayId : 预支付交易会话ID
         * partnerId : 商户号
         * timeStamp : 时间戳
         * nonceStr : 随机字符串
         * sign : 签名
         */

        @JSONField(name = "signType")
        public String signType;
        @JSONField(name = "appId")
        public String appId;
        @JSONField(name = "prepayId")
        public String prepayId;
        @JSONField(name = "partnerId")
        public String partnerId;
        /**
         * Held as a String rather than a number, so it is passed on exactly as the server sent it.
         */
        @JSONField(name = "timeStamp")
        public String timeStamp;
        @JSONField(name = "nonceStr")
        public String nonceStr;
        @JSONField(name = "sign")
        public String sign;

    }
}
