/*
 * Sits between the follow-list view and the user model: it hands the request JSON to the model and
 * turns each model callback into a view call. List results reach the view on success with a
 * payload and on failure, as null. Unfollow results reach the view only when the server reports
 * success. Parse errors show the returned message as a toast in both flows.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.app.my.iview.IFollowAndFansView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class MyFollowAndFansPresenter {

    private IUserModel iUserModel;
    private IFollowAndFansView iFollowAndFansView;

    public MyFollowAndFansPresenter(IFollowAndFansView iFollowAndFansView) {
        iUserModel = new UserModel();
        this.iFollowAndFansView = iFollowAndFansView;
    }

    public void getFollowList(final Context context, JSONObject object) {
        iUserModel.getFollowList(context, object, new AfterRequestSuccessListener<FollowData>() {
            @Override
            public void success(FollowData followData) {
                // A null success payload is dropped without calling the view.
                if (followData != null) {
                    iFollowAndFansView.getFollowList(followData);
                }
            }

            // A request failure reaches the view as null: the list stays as it was.
            @Override
            public void failure() {
                iFollowAndFansView.getFollowList(null);
            }

            @Override
            public void parsingError(String result) {
                // Only a toast is shown; the view is not called.
                ToastTool.showCustomToast(context, result);
            }
        });
    }

    public void addOrCancelFollow(final Context context, JSONObject object, final int pos) {
        iUserModel.addOrCancelFollow(context, object, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                if (commonResultData != null) {
                    // Unless the server reports success the row stays; pos is the value captured
                    // when the request was sent.
                    if (commonResultData.isSuccess())
                        iFollowAndFansView.addOrCancelFollow(pos);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String result) {
                ToastTool.showCustomToast(context, result);
            }
        });
    }
}
