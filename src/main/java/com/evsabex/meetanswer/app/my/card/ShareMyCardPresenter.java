/*
 * Fetches the card data for a login token and hands it to the view. shareCallingCard wraps the
 * token in a JSON body and passes it to UserModel. On success it calls shareCallingCardBack on the
 * stored view. A failure does nothing, and a parsing error shows its message as a toast.
 */
package com.evsabex.meetanswer.app.my.card;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMyCardPresenter {
    private IUserModel iUserModel;
    private IShareMyCardView iShareMyCardView;

    public ShareMyCardPresenter(IShareMyCardView iShareMyCardView) {
        this.iUserModel = new UserModel();
        this.iShareMyCardView = iShareMyCardView;
    }

    /**
     * Sets no view, so only the other constructor supplies the view that the success callback
     * calls.
     */
    public ShareMyCardPresenter() {
        this.iUserModel = new UserModel();
    }

    //获取个人信息
    public void shareCallingCard(final Context context, String token) {
        JSONObject params = new JSONObject();
        try {
            // org.json removes a key whose put value is null, so a null token sends a body without
            // a token key.
            params.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.shareCallingCard(context, params, new AfterRequestSuccessListener<ShareMyCardData>() {
            @Override
            public void success(ShareMyCardData data) {
                // A null reply is dropped, so the view is only ever called with a non-null
                // ShareMyCardData.
                if (data != null) {
                    iShareMyCardView.shareCallingCardBack(data);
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
