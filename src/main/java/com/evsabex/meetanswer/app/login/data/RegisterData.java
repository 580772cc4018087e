/*
 * Maps the fastjson registration response. RegisterPresenter accepts it only when
 * data.registerToken is non-empty.
 */
package com.evsabex.meetanswer.app.login.data;

import com.alibaba.fastjson.annotation.JSONField;

public class RegisterData {

    @JSONField(name = "data")
    public Data data;
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;

    public class Data {
        @JSONField(name = "registerToken")
        public String registerToken;
    }
}
