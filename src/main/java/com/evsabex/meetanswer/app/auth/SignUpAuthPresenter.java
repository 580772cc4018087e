/*
 * Connects the qualification screen to the user model: each method passes the activity-built JSON
 * to UserModel with a listener that turns the outcome into a view callback. For authentication,
 * each outcome (success flag, network failure or parse error) reaches the view, so the screen can
 * restore its submit button. The SMS and sign-up requests call the view only on a non-null result,
 * and otherwise at most show the error text as a toast.
 */
package com.evsabex.meetanswer.app.auth;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class SignUpAuthPresenter {
    public static final String previousPositionUser = "previousPositionUser";
    private IUserModel iUserModel;
    private ISignUpAuthActivityView iSignUpAuthActivityView;

    public SignUpAuthPresenter(ISignUpAuthActivityView iSignUpAuthActivityView) {
        this.iUserModel = new UserModel();
        this.iSignUpAuthActivityView = iSignUpAuthActivityView;
    }

    public void sentObtain(final Context context, JSONObject jsonObject) {
        iUserModel.sentObtain(context, jsonObject, new AfterRequestSuccessListener<SmsCodeData>() {
            @Override
            public void success(SmsCodeData object) {
                // vid is forwarded only when both the response and its data are present; a failure
                // produces no callback, so the countdown does not start.
                if (null != object && null != object.data) {
                    iSignUpAuthActivityView.getCodeSuc(object.data.vid);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String errorCode) {
                ToastTool.showCustomToast(context, errorCode);
            }
        });
    }

    public void authentication(final Context context, JSONObject jsonObject) {
        iUserModel.authentication(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData object) {
                // A null response counts as failure, the same as isSuccess() returning false.
                if (null != object && object.isSuccess()) {
                    iSignUpAuthActivityView.authentication(true);
                } else {
                    iSignUpAuthActivityView.authentication(false);
                }
            }

            @Override
            public void failure() {
                iSignUpAuthActivityView.authentication(false);
            }

            // Reports failure to the view before showing the server-provided error text as a
            // toast.
            @Override
            public void parsingError(String errorCode) {
                iSignUpAuthActivityView.authentication(false);
                ToastTool.showCustomToast(context, errorCode);
            }
        });
    }

    /**
     * Any non-null response, whether successful or not, triggers signupAuth on the view.
     */
    public void signupAuth(final Context context, JSONObject jsonObject) {
        iUserModel.signupAuth(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData object) {
                if (null != object) {
                    iSignUpAuthActivityView.signupAuth();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String errorCode) {
                ToastTool.showCustomToast(context, errorCode);
            }
        });
    }
}
