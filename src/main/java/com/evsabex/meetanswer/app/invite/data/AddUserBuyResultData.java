/*
 * Parsed reply to a purchase call, holding only a status code, a message and a plain-string data
 * field.
 */
package com.evsabex.meetanswer.app.invite.data;

import com.alibaba.fastjson.annotation.JSONField;

public class AddUserBuyResultData {
    /**
     * code : 200
     * msg : null
     * data : null
     */

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "data")
    public String data;

    /**
     * True only for code 200; any other code, including the 0 left when the key is missing, means
     * failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
