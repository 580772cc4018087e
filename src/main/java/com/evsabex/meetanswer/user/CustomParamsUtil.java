/*
 * Adds the saved login token under the key "token" to a request JSON object and returns that same
 * object. A null argument is replaced with a new empty object.
 */
package com.evsabex.meetanswer.user;

import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomParamsUtil {
    public static JSONObject getLoginJsonObject(JSONObject jsonObject) {
        if (jsonObject == null)
            jsonObject = new JSONObject();

        // Looks up the bean under "user_data" and "userObject". The check below leaves the object
        // unchanged if the bean is null, its data is null or its token is empty.
        LoginUserBean loginUserBean = SPUtils.getObject("user_data", "userObject", LoginUserBean.class);
        if (loginUserBean != null && loginUserBean.getData() != null && !StringUtils.isEmpty(loginUserBean.getData().getToken())) {
            try {
                jsonObject.put("token", loginUserBean.getData().getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

}
