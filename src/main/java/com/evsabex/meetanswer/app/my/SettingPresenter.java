/*
 * Sends the logout request through a UserModel and reports the outcome to an ISettingView. A
 * non-null success result calls logout(true), a parsing error shows its message in a toast, and
 * failure does nothing.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.iview.ISettingView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class SettingPresenter {

    private IUserModel iUserModel;

    private ISettingView iSettingView;

    public SettingPresenter(ISettingView iSettingView) {
        // Each presenter builds its own model instance.
        iUserModel =  new UserModel();
        this.iSettingView = iSettingView;
    }

    public void logout(final Context context){
        // The request body is an empty JSON object with no fields.
        JSONObject json = new JSONObject();
        iUserModel.logout(context,json, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                // A null result is treated as no outcome, and the view is not notified.
                if(commonResultData!=null){
                    iSettingView.logout(true);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                // The context passed to logout is kept by the listener only to show this toast.
                ToastTool.showCustomToast(context,msg);
            }
        });
    }
}
