/*
 * Wraps the invite and user models behind three request methods and passes their results to
 * whichever view interface the instance was built with. Each request sends a JSONObject and gets a
 * typed callback. The view is called only after null checks, so an instance built for one view
 * ignores the other view's results. Parse errors are shown as a toast carrying the model's
 * message.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.RewardLibraryData;
import com.evsabex.meetanswer.app.invite.iview.IInviteFragmentView;
import com.evsabex.meetanswer.app.invite.iview.IInviteIndexFragmentView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserManager;

import org.json.JSONObject;

/**
 * Requests of the invite (reward library) screens. The list pages (InviteChildFragment) build it
 * with their IInviteFragmentView, the index with its IInviteIndexFragmentView; each request
 * answers only the view it was built for.
 */
public class InviteIndexFragmentPresenter {
    private IInviteModel iInviteModel = new InviteModel();
    private IUserModel iUserModel = new UserModel();
    /**
     * Only one of iView and iIndexView is set, depending on the constructor used; the other stays
     * null.
     */
    private IInviteFragmentView iView;
    private IInviteIndexFragmentView iIndexView;

    public InviteIndexFragmentPresenter(IInviteFragmentView iView) {
        this.iView = iView;
    }

    public InviteIndexFragmentPresenter(IInviteIndexFragmentView iIndexView) {
        this.iIndexView = iIndexView;
    }

    /**
     * 悬赏列表. Any failure, parse errors included, ends in onFail so the list stops refreshing.
     */
    public void getRewardLibrary(Context context, JSONObject jsonObject) {
        // The caller's JSONObject goes to the model as is; this class adds no parameters of its
        // own.
        iInviteModel.getRewardLibrary(context, jsonObject, new AfterRequestSuccessListener<RewardLibraryData>() {
            @Override
            public void success(RewardLibraryData data) {
                if (iView != null) {
                    iView.getRewardLibrary(data);
                }
            }

            @Override
            public void failure() {
                if (iView != null) {
                    iView.onFail();
                }
            }

            @Override
            public void parsingError(String msg) {
                // The toast is shown whichever view this instance serves.
                ToastTool.showCustomToast(context, msg);
                if (iView != null) {
                    iView.onFail();
                }
            }
        });
    }

    /**
     * 个人信息. Sent only while logged in; the view hears only of a response with data.
     */
    public void getPersonalInformation(Context context) {
        // When logged out, nothing is sent and the view keeps its current name and head.
        if (UserManager.getInstance().isLogin()) {
            iUserModel.getUserInformation(context, new JSONObject(), new AfterRequestSuccessListener<SimpleUserInfoBean>() {
                @Override
                public void success(SimpleUserInfoBean data) {
                    if (data != null && data.getData() != null && iIndexView != null) {
                        iIndexView.getPersonalInformation(data);
                    }
                }

                // A failed request leaves the view as it is.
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

    /**
     * 已公示的悬赏总额. The reply's data is the total, as a number or a numeric string; anything
     * else, or an unsuccessful reply, leaves the view untold.
     */
    public void announceTotalAmount(Context context) {
        iInviteModel.announceTotalAmount(context, new JSONObject(), new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // An unsuccessful or empty reply stops here, and so does any reply on an instance
                // built for the list view.
                if (data == null || !data.isSuccess() || data.data == null || iIndexView == null) {
                    return;
                }
                // Numbers are converted directly; an Integer 1500 becomes 1500.0.
                if (data.data instanceof Number) {
                    iIndexView.announceTotalAmountBack(((Number) data.data).doubleValue());
                } else {
                    try {
                        // Anything else is read through toString: "88.5" gives 88.5, while "abc"
                        // throws and the error is only printed.
                        iIndexView.announceTotalAmountBack(Double.parseDouble(data.data.toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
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
