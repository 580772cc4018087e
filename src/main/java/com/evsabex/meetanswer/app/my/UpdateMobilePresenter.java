/*
 * Carries the change-mobile screen's three server calls through IUserModel and turns each reply
 * into a callback on the view or a toast. The view passed to the constructor receives
 * smsCheckBack, getCodeSuc or changeMobileBack, each only on a positive reply. Parse errors show
 * their message through the supplied context.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.my.iview.IUpdateMobileView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class UpdateMobilePresenter {

    private IUserModel iUserModel;
    private IUpdateMobileView iView;
    /**
     * Holds the view for the presenter's whole life and creates its own UserModel for the
     * requests.
     */
    public UpdateMobilePresenter(IUpdateMobileView iView) {
        iUserModel = new UserModel();
        this.iView = iView;
    }


    public void smsCheck(final Context context, JSONObject jsonObject) {
        // A successful reply calls smsCheckBack(true), an unsuccessful non-null reply shows its
        // msg, and a null reply triggers nothing.
        iUserModel.smsCheck(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null && data.isSuccess()) {
                    iView.smsCheckBack(true);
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

    public void sentObtain(final Context context, JSONObject jsonObject) {
        iUserModel.sentObtain(context, jsonObject, new AfterRequestSuccessListener<SmsCodeData>() {
            @Override
            public void success(SmsCodeData data) {
                // Both the reply and its data part must be present; the vid inside is what
                // smsCheck later sends back with the typed code.
                if(data!=null && data.data!=null){
                    iView.getCodeSuc(data.data.vid);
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
    public void changeMobile(final Context context, JSONObject jsonObject) {
        // Only a successful reply reaches the view, through changeMobileBack(true); any other
        // reply produces no callback and no message.
        iUserModel.changeMobile(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null && data.isSuccess()) {
                    iView.changeMobileBack(true);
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
