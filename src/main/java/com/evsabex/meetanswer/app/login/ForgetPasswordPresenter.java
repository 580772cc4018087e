/*
 * Drives the password-recovery screen. Each public method hands the caller's JSON parameters to a
 * UserModel request, then turns the asynchronous callback into a call on the IForgetPasswordView
 * given to the constructor. The three wrapped requests are obtaining the SMS code (sentObtain),
 * exchanging it for a reset token (forgetOrResetPassword) and setting the new password
 * (createPassword). The view decides the order in which they are called. On success the view gets
 * only the extracted value. failure() does nothing and parsingError only shows its message as a
 * toast, so the view is never told of those outcomes.
 */
package com.evsabex.meetanswer.app.login;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.ForgetOrResetPasswordData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.login.iview.IForgetPasswordView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class ForgetPasswordPresenter {
    private IUserModel iUserModel;
    private IForgetPasswordView iForgetPasswordView;

    public ForgetPasswordPresenter(IForgetPasswordView iForgetPasswordView){
        iUserModel = new UserModel();
        this.iForgetPasswordView = iForgetPasswordView;
    }

    /**
     * Only a non-null response reaches the view, and data.resetToken is passed through unchanged,
     * so the view gets whatever token the response carried.
     */
    public void forgetOrResetPassword(final Context context, JSONObject paramsObject){
        iUserModel.forgetOrResetPassword(context, paramsObject, new AfterRequestSuccessListener<ForgetOrResetPasswordData>() {
            @Override
            public void success(ForgetOrResetPasswordData forgetOrResetPasswordData) {
                if (forgetOrResetPasswordData!=null){
                    iForgetPasswordView.forgetOrResetPassword(forgetOrResetPasswordData.data.resetToken);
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

    public void createPassword(final Context context, JSONObject paramsObject){
        iUserModel.createPassword(context, paramsObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                // The view is only ever told true here. A null response produces no call at all,
                // so this presenter never sends false to createPassword.
                if (commonResultData != null) {
                    iForgetPasswordView.createPassword(true);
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
                if (smsCodeData != null) {
                    if (smsCodeData.data != null){
                        iForgetPasswordView.getCodeSuc(smsCodeData.data.vid);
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
}
