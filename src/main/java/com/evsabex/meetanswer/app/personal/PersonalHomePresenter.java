/*
 * Connects the personal home screen to the network models. Each method sends a JSON request
 * through UserModel or InviteModel and, on success, passes the result to IPersonalHomeView.
 * Callers build the JSON for getUserHome, shieldOrCancel and addOrCancelFollow, while getQuotient
 * and getSatisfaction build a body holding only toToken. Failure callbacks do nothing and parsing
 * errors appear as a toast. Only getSatisfaction checks iView for null, so the others expect the
 * view to still be set when a response arrives.
 */
package com.evsabex.meetanswer.app.personal;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.app.my.data.SatisfactionData;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;
import com.evsabex.meetanswer.app.personal.iview.IPersonalHomeView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePresenter {

    /**
     * Receives every successful result; it is set once by the constructor.
     */
    private IPersonalHomeView iView;
    private IUserModel iUserModel = new UserModel();
    private IInviteModel iInviteModel = new InviteModel();

    public PersonalHomePresenter(IPersonalHomeView iView) {
        this.iView = iView;
    }


    public void getUserHome(final Context context, JSONObject jsonObject) {
        // Forwards only the inner data object, and only when both the response and its data are
        // non-null.
        iUserModel.getUserHome(context, jsonObject, new AfterRequestSuccessListener<PersonalHomeData>() {
            @Override
            public void success(PersonalHomeData data) {
                if (data != null && data.data != null) {
                    iView.getUserHome(data.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String return_msg) {
                ToastTool.showCustomToast(context, return_msg);
            }
        });
    }

    public void shieldOrCancel(final Context context, JSONObject jsonObject) {
        // The response content is not inspected; any non-null result is reported as true, and no
        // path here reports false.
        iUserModel.shieldOrCancel(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    iView.shieldOrCancelBack(true);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String return_msg) {
                ToastTool.showCustomToast(context, return_msg);
            }
        });
    }

    public void addOrCancelFollow(final Context context, JSONObject jsonObject) {
        // Like shieldOrCancel, any non-null result is reported to the view as true.
        iUserModel.addOrCancelFollow(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    iView.addOrCancelFollowBack(true);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String return_msg) {
                ToastTool.showCustomToast(context, return_msg);
            }
        });
    }

    public void getQuotient(final Context context,String toToken){
        // The body holds a single toToken field; a JSONException is only printed, and the request
        // still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toToken",toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getQuotient(context, jsonObject, new AfterRequestSuccessListener<QuotientData>() {
            @Override
            public void success(QuotientData data) {
                if (data != null) {
                    // Unlike the other calls, this passes the whole QuotientData to the view
                    // rather than an inner data field.
                    iView.getQuotient(data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String return_msg) {
                ToastTool.showCustomToast(context, return_msg);
            }
        });
    }

    public void getSatisfaction(final Context context,String toToken){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toToken",toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This goes through InviteModel rather than UserModel, with the same toToken-only body.
        iInviteModel.getSatisfaction(context, jsonObject, new AfterRequestSuccessListener<SatisfactionData>() {
            @Override
            public void success(SatisfactionData data) {
                // Checks the view for null as well, so a response arriving after the view is gone
                // is dropped.
                if (data != null && data.data != null && iView != null) {
                    iView.getSatisfactionBack(data.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String return_msg) {
                ToastTool.showCustomToast(context, return_msg);
            }
        });
    }

}
