/*
 * Presents the registration screen through IRegisterView. checkUserMobile, sentObtain, smsCheck
 * and register each forward the caller's JSON to UserModel and translate the callback. register is
 * the only method that checks connectivity first. It is also the only one that reports every
 * unsuccessful outcome to the view, through registerFail; the others either show a toast or stay
 * silent. Values from successful responses, the vid of the SMS request and the registerToken, are
 * passed to the view.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.RegisterData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.login.iview.IRegisterView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class RegisterPresenter {
    private IUserModel iUserModel;
    private IRegisterView iRegisterView;

    public RegisterPresenter(IRegisterView iRegisterView){
        iUserModel = new UserModel();
        this.iRegisterView = iRegisterView;
    }

    public void register(final Context context, JSONObject paramsObject){
        // With no connection the request is never made. A no-network toast is shown and
        // registerFail is called before returning, so the view gets the same signal as a
        // server-side failure.
        if (!NetUtils.isNetConnected(context)){
            ToastTool.showCustomToast(context, "没有网络连接");
            iRegisterView.registerFail();
            return;
        }
        iUserModel.register(context, paramsObject, new AfterRequestSuccessListener<RegisterData>() {
            @Override
            public void success(RegisterData registerData) {
                if (registerData != null) {
                    // Success counts only when the response, its data and a non-empty
                    // registerToken are all present. For example, a response whose data lacks
                    // registerToken goes to registerFail.
                    if (registerData != null && registerData.data != null && !StringUtils.isEmpty(registerData.data.registerToken)) {
                        iRegisterView.registerSuc(registerData.data.registerToken);
                    } else {
                        iRegisterView.registerFail();
                    }
                } else {
                    iRegisterView.registerFail();
                }
            }

            @Override
            public void failure() {
                iRegisterView.registerFail();
            }

            @Override
            public void parsingError(String message) {
                iRegisterView.registerFail();
                ToastTool.showCustomToast(context, message);
            }
        });
    }

    public void checkUserMobile(final Context context, JSONObject paramsObject){
        iUserModel.checkUserMobile(context, paramsObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                // checkUserMobileResult is only called with true. A response whose isSuccess is
                // false shows its msg, and a null response or failure() leaves the view uncalled.
                if (commonResultData != null && commonResultData.isSuccess()){
                    iRegisterView.checkUserMobileResult(true);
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

    public void sentObtain(final Context context, JSONObject paramsObject){
        iUserModel.sentObtain(context, paramsObject, new AfterRequestSuccessListener<SmsCodeData>() {
            @Override
            public void success(SmsCodeData smsCodeData) {
                // Both objects are checked for null before reading vid, because reading a field of
                // a null data object would throw.
                if (smsCodeData != null) {
                    if (smsCodeData.data != null){
                        iRegisterView.getCodeSuc(smsCodeData.data.vid);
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
                // Same pattern as checkUserMobile: only true ever reaches smsCheckBack, and a
                // false result surfaces as a toast of msg.
                if (commonResultData != null && commonResultData.isSuccess()){
                    iRegisterView.smsCheckBack(true);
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
