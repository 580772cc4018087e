/*
 * Runs the profile screen's requests through UserModel and passes results to an IMyFragmentView.
 * Each method builds a JSON body and sends it. On a usable reply it either caches the data in the
 * "user_data" preference store and then calls the view, or calls the view directly. Failures are
 * ignored, and parse errors become a toast. The cached simpleUserInfoBean entry is what
 * MyFragment.addKeywordView reads back.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.data.QuotientAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyFragmentView;
import com.evsabex.meetanswer.app.my.message.data.UnreadConversationMsgData;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragmentPresenter {
    /**
     * Null when the no-argument constructor is used.
     */
    private IMyFragmentView iMyFragmentView;
    /**
     * Each presenter creates its own model, and every request below goes through it.
     */
    private IUserModel iUserModel = new UserModel();

    public MyFragmentPresenter(IMyFragmentView iMyFragmentView) {
        this.iMyFragmentView = iMyFragmentView;
    }

    /**
     * With no view, getMyUserHome and getUserInformation still cache their replies but report to
     * nothing.
     */
    public MyFragmentPresenter() {

    }

    /**
     * 获取我的个人中心信息
     */
    public void getMyUserHome(final Context context) {
        // A null context means no request is sent and no callback ever arrives.
        if (context != null) {
            // The body is an empty JSON object.
            JSONObject jsonObject = new JSONObject();
            iUserModel.getMyUserHome(context, jsonObject, new AfterRequestSuccessListener<UserHomeBean>() {
                @Override
                public void success(UserHomeBean data) {
                    if (data != null && data.getData() != null) {
                        // The reply is cached under myUserHomeBean before the view is called, so
                        // the stored copy is current by the time the header updates.
                        SPUtils.setObject("user_data", "myUserHomeBean", data);
                        if (iMyFragmentView != null) {
                            iMyFragmentView.getMyUserHomeBack(data);
                        }
                    }
                }

                @Override
                public void failure() {
                }

                @Override
                public void parsingError(String msg) {
                    // Parse errors are shown as a toast with the returned message, using the
                    // context captured when the request started.
                    ToastTool.showCustomToast(context, msg);
                }
            });
        }
    }

    /**
     * “我”收到的所有回答
     *
     * @param toToken 加载“我”的商数需要的 ToToken
     */
    public void getMyQuotientAnswer(final Context context, String toToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries toToken. If toToken is null, org.json's put removes the key, so an
            // empty object is sent.
            jsonObject.put("toToken", toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getMyQuotientAnswer(context, jsonObject, new AfterRequestSuccessListener<QuotientAnswerData>() {
            @Override
            public void success(QuotientAnswerData data) {
                // Only replies whose code is 200 reach the view; any other code is dropped
                // silently.
                if (data != null && data.code == 200) {
                    iMyFragmentView.getMyQuotientAnswerBack(data.data);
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
     * 我所有的未读对话
     */
    public void getMyUnreadConversation(final Context context, int isRewardIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            // isRewardIndex is sent unchanged as an int.
            jsonObject.put("isRewardIndex", isRewardIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getMyUnreadConversation(context, jsonObject, new AfterRequestSuccessListener<UnreadConversationMsgData>() {
            @Override
            public void success(UnreadConversationMsgData data) {
                // Unlike getMyQuotientAnswer, this checks only that data.data is present and does
                // not look at a status code.
                if (data != null && data.data != null) {
                    iMyFragmentView.getMyUnreadConversationBack(data.data);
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
     * 获取关键字
     */
    public void getUserInformation(final Context context) {
        // As in getMyUserHome, a null context skips the request entirely.
        if (context != null) {
            JSONObject jsonObject = new JSONObject();
            iUserModel.getUserInformation(context, jsonObject, new AfterRequestSuccessListener<SimpleUserInfoBean>() {
                @Override
                public void success(SimpleUserInfoBean data) {
                    // A reply without data is neither cached nor reported, so the previously
                    // cached keywords stay in place.
                    if (data != null && data.getData() != null) {
                        // Cached first, so the view reads the new data in getUserInformationBack.
                        SPUtils.setObject("user_data", "simpleUserInfoBean", data);
                        if (iMyFragmentView != null) {
                            iMyFragmentView.getUserInformationBack(true);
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
}
