/*
 * Maps the fastjson response of the reset-password request: a status code, a message and a data
 * object carrying resetToken.
 */
package com.evsabex.meetanswer.app.login.data;

import com.alibaba.fastjson.annotation.JSONField;

public class ForgetOrResetPasswordData {

    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;

    public class Data {
        @JSONField(name = "resetToken")
        public String resetToken;
    }
}
