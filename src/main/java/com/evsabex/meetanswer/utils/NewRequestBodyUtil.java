/*
 * Turns a request's JSON parameters into a URL-encoded OkHttp form body after adding shared
 * fields: channel 2, the user's token and loginCode, a version, a timestamp and an MD5 sign. The
 * passed JSONObject is changed in place, so the caller's object carries these fields afterwards.
 */
package com.evsabex.meetanswer.utils;

import com.evsabex.meetanswer.user.UserManager;

import java.util.Calendar;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRequestBodyUtil {

    public static RequestBody getRequestFormBody(JSONObject jsonObject) {
        FormBody.Builder builder = new FormBody.Builder();
        String key;
        Iterator headerkeys;
        try {
            jsonObject.put("channel", 2);
            // token and loginCode are added only when UserManager reports a login; anonymous
            // requests carry neither.
            if (UserManager.getInstance().isLogin()) {
                jsonObject.put("token", UserManager.getInstance().getUserBean().getData().getToken());
                jsonObject.put("loginCode", UserManager.getInstance().getUserBean().getData().getLoginCode());
            }
            String version = "v1";
            Calendar nowTime = Calendar.getInstance();
            // timeStamp is one minute ahead of the device clock, in whole seconds: with the clock
            // at 1,000,000 s it becomes 1,000,060.
            nowTime.add(Calendar.MINUTE, 1);
            long timeStamp = nowTime.getTime().getTime() / 1000;
            // sign is the MD5 of version, a fixed string and timeStamp joined, so it is built from
            // the same timeStamp value that is sent next to it.
            jsonObject.put("sign",
                    Md5.getMd5(version + "YOUR_SIGN_SECRET" + timeStamp, true));
            jsonObject.put("timeStamp", timeStamp);
            jsonObject.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every key, including those the caller supplied, becomes a form field holding the JSON
        // value's string form, so numbers go as digits and nested objects as JSON text.
        for (headerkeys = jsonObject.keys(); headerkeys.hasNext(); ) {
            key = (String) headerkeys.next();
            String value = null;
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.add(key, value);
        }
        RequestBody requestBody = builder.build();
        return requestBody;
    }
}
