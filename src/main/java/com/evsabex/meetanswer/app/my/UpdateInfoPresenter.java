/*
 * Sends profile updates and profile fetches through UserModel and reports the outcomes to an
 * IUpdateInfoView. Each method hands the model a request plus a callback. Parse errors are shown
 * as a toast and failures are ignored. Successes either notify the view or, for
 * getUserInformation, write the returned profile into SPUtils under "user_data" and
 * "simpleUserInfoBean".
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.iview.IUpdateInfoView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;

import org.json.JSONObject;

public class UpdateInfoPresenter {
    private IUpdateInfoView iUpdateInfoView;
    private IUserModel iUserModel;

    public UpdateInfoPresenter(IUpdateInfoView iUpdateInfoView) {
        iUserModel = new UserModel();
        this.iUpdateInfoView = iUpdateInfoView;
    }

    /**
     * Uses the same update call as userUpdate, but reports success for any non-null response
     * without looking at its data field.
     */
    public void updateHead(final Context context, JSONObject jsonObject) {
        iUserModel.userUpdate(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    iUpdateInfoView.updateHeadBack(true);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String str) {
                ToastTool.showCustomToast(context, str);
            }
        });
    }

    public void userUpdate(final Context context, JSONObject jsonObject) {
        iUserModel.userUpdate(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // An empty data field counts as success. A non-empty one is cast to String and
                // shown as a toast, and the view is not called back. A null response does nothing.
                if (data != null && StringUtils.isEmpty((String) data.data)) {
                    iUpdateInfoView.userUpdateBack(true);
                } else if (data != null) {
                    ToastTool.showCustomToast(context, (String) data.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String str) {
                ToastTool.showCustomToast(context, str);
            }
        });
    }

    public void getUserInformation(final Context context) {
        // The fetch is sent with an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        iUserModel.getUserInformation(context, jsonObject, new AfterRequestSuccessListener<SimpleUserInfoBean>() {
                    @Override
                    public void success(SimpleUserInfoBean data) {
                        // Only a response that carries profile data replaces the cached copy, so a
                        // null or empty reply keeps the previous profile.
                        if (data != null && data.getData()!=null) {
                            SPUtils.setObject("user_data", "simpleUserInfoBean", data);
                        }
                    }

                    @Override
                    public void failure() {

                    }

                    @Override
                    public void parsingError(String str) {
                        ToastTool.showCustomToast(context, str);
                    }
                });
    }
}
