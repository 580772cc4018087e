/*
 * Presents the login screen. login adds device details to the caller's JSON before sending it
 * through UserModel. On success it stores the returned LoginUserBean in the UserManager singleton
 * and, through SPUtils, under "user_data"/"userObject", and only then tells the
 * ILoginActivityView. sentObtain and smsCheck wrap the SMS code request and its verification in
 * the same callback pattern. The three public String constants are keys declared for other code,
 * and nothing in this class reads them.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.DeviceUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.login.iview.ILoginActivityView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {

    private ILoginActivityView iLoginActivityView;
    private IUserModel iUserModel;
    public final static String myUserHomeBean = "myUserHomeBean";
    public final static String simpleUserInfoBean = "simpleUserInfoBean";
    public static final String previousPositionUser = "previousPositionUser";

    public LoginPresenter(ILoginActivityView iLoginActivityView){
        this.iLoginActivityView = iLoginActivityView;
        iUserModel = new UserModel();
    }

    public void login(final Context context, JSONObject paramsObject){
        // The device fields are put into the caller's own JSONObject, so that object is changed. A
        // JSONException is only printed, and the request still goes out with whatever fields were
        // already added.
        try {
            paramsObject.put("devicebrand", DeviceUtils.getPhoneBrand());
            paramsObject.put("devicemodel",DeviceUtils.getPhoneModel());
            paramsObject.put("imei",DeviceUtils.getAndroidId(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        iUserModel.login(context, paramsObject, new AfterRequestSuccessListener<LoginUserBean>() {
            @Override
            public void success(LoginUserBean loginUserBean) {
                if (loginUserBean != null){
                    // The bean is set in UserManager and saved before LoginSuc runs, so the view's
                    // success handler can already read the logged-in user.
                    UserManager.getInstance().setUserBean(loginUserBean);
                    SPUtils.setObject("user_data", "userObject", loginUserBean);
                    iLoginActivityView.LoginSuc();
                }
            }

            // Both failure and parsingError call LoginFal, so the view hears of every unsuccessful
            // outcome except a null success payload. Only parsingError also shows its message.
            @Override
            public void failure() {
                iLoginActivityView.LoginFal();
            }

            @Override
            public void parsingError(String message) {
                iLoginActivityView.LoginFal();
                ToastTool.showCustomToast(context, message);
            }
        });
    }

    public void sentObtain(final Context context, JSONObject paramsObject){
        iUserModel.sentObtain(context, paramsObject, new AfterRequestSuccessListener<SmsCodeData>() {
            @Override
            public void success(SmsCodeData smsCodeData) {
                if (smsCodeData != null) {
                    if (smsCodeData.data != null){
                        iLoginActivityView.getCodeSuc(smsCodeData.data.vid);
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String message) {
                ToastTool.showCustomToast(context, message);
            }
        });
    }

    public void smsCheck(final Context context, JSONObject paramsObject){
        iUserModel.smsCheck(context, paramsObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                // A response whose isSuccess is false shows its msg instead of calling the view,
                // so smsCheckBack is only ever called with true. A null response causes no call at
                // all.
                if (commonResultData != null && commonResultData.isSuccess()){
                    iLoginActivityView.smsCheckBack(true);
                }else if (commonResultData != null) {
                    ToastTool.showCustomToast(context, commonResultData.msg);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String message) {
                ToastTool.showCustomToast(context, message);
            }
        });
    }
}
