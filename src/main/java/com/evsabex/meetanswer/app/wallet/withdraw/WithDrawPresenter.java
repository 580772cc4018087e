/*
 * Sits between the withdrawal screen and IUserModel. Each method forwards its JSON to the matching
 * IUserModel request and reports back through the IWithDrawView it was given. A successful result
 * calls the view's callback with true (for sentObtain, getCodeSuc with the returned vid). A
 * non-successful result that still has data shows data.msg as a toast instead. failure() does
 * nothing, and parsingError shows its message. The view is therefore never called with false, and
 * its flow stops at any refusal.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.wallet.withdraw.iview.IWithDrawView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class WithDrawPresenter {

    public static final String previousPositionUser = "previousPositionUser";
    private IUserModel iUserModel = new UserModel();
    private IWithDrawView iWithDrawView;

    /**
     * Keeps the view for every later callback, so each presenter belongs to a single screen.
     */
    public WithDrawPresenter(IWithDrawView iWithDrawView) {
        this.iWithDrawView = iWithDrawView;
    }

    /**
     * The view gets the vid only when both the response and its data object are non-null. Any
     * other response is dropped silently.
     */
    public void sentObtain(Context context, JSONObject jsonObject) {
        iUserModel.sentObtain(context, jsonObject, new AfterRequestSuccessListener<SmsCodeData>() {
            @Override
            public void success(SmsCodeData data) {
                if (data != null && data.data != null) {
                    iWithDrawView.getCodeSuc(data.data.vid);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });

    }

    public void smsCheck(Context context, JSONObject jsonObject) {
        iUserModel.smsCheck(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // A null response matches neither branch, so no toast is shown and the view is not
                // called.
                if (data != null && data.isSuccess()) {
                    iWithDrawView.smsCheckBack(true);
                } else if (data != null) {
                    ToastTool.showCustomToast(context, data.msg);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * Sends an empty JSON body. A true result lets the activity start its local checks.
     */
    public void getWhetherCash(Context context) {
        JSONObject jsonObject = new JSONObject();
        iUserModel.getWhetherCash(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null && data.isSuccess()) {
                    iWithDrawView.getWhetherCash(true);
                } else if (data != null) {
                    ToastTool.showCustomToast(context, data.msg);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    /**
     * On success the view posts its update events and leaves the screen. On refusal the server's
     * message is shown and the user stays on the form.
     */
    public void subCashApplication(Context context, JSONObject jsonObject) {
        iUserModel.subCashApplication(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null && data.isSuccess()) {
                    iWithDrawView.subCashApplication(true);
                } else if (data != null) {
                    ToastTool.showCustomToast(context, data.msg);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
}
