/*
 * Connects the post-question screen to the reward and invite models. Each public method passes a
 * Context and JSON parameters to one model call, and its success callback hands the unwrapped data
 * to the IPostQuestionView given at construction. failure callbacks do nothing, while parsingError
 * shows the returned message as a toast. Data is forwarded only after the null and success checks
 * each method makes.
 */
package com.evsabex.meetanswer.rich;

import android.content.Context;
import android.text.TextUtils;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.UserPushData;

import org.json.JSONObject;

public class PostQuestionPresenter {
    private IPostQuestionView iPostQuestionView;
    /**
     * Only getSysConfigList uses the invite model; every other method goes through the reward
     * model.
     */
    private IInviteModel iInviteModel = new InviteModel();
    private IRewardModel iRewardModel = new RewardModel();

    public PostQuestionPresenter(IPostQuestionView iPostQuestionView) {
        this.iPostQuestionView = iPostQuestionView;
    }

    public void releaseSettop(Context context, JSONObject params) {
        iRewardModel.releaseSettop(context, params, new AfterRequestSuccessListener<ReleaseSettopResultData>() {
            @Override
            public void success(ReleaseSettopResultData o) {
                // o.data is forwarded only when isSuccess holds, and the view treats it as the
                // published id, ignoring it when empty.
                if (o != null && o.isSuccess()) {
                    iPostQuestionView.releaseSettopResult(o.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String o) {
                ToastTool.showCustomToast(context, o);
            }
        });
    }

    public void getUserPushCount(Context context, JSONObject params) {
        iRewardModel.getUserPushCount(context, params, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData o) {
                if (o != null) {
                    // The data field is cast to Double, so the count has to arrive parsed as a
                    // Double; the view then truncates it to int.
                    iPostQuestionView.getUserPushCount((Double) o.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String o) {
                ToastTool.showCustomToast(context, o);
            }
        });
    }

    public void getUserPushDetail(Context context, JSONObject params) {
        iRewardModel.getUserPushDetail(context, params, new AfterRequestSuccessListener<UserPushData>() {
            @Override
            public void success(UserPushData o) {
                // Both the response and its data wrapper must be non-null before the list is
                // forwarded.
                if (o != null && o.data != null) {
                    iPostQuestionView.getUserPushList(o.data.list);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String o) {
                ToastTool.showCustomToast(context, o);
            }
        });
    }

    public void settopPay(Context context, JSONObject params) {
        iRewardModel.settopPay(context, params, new AfterRequestSuccessListener<AliPayResultData>() {
            @Override
            public void success(AliPayResultData o) {
                // After a successful response, the view always gets a callback: it receives the
                // aliPay string, or null when that string is missing or empty.
                if (o != null && o.isSuccess()) {
                    if (o.data != null && !TextUtils.isEmpty(o.data.aliPay)) {
                        iPostQuestionView.settopPayResult(o.data.aliPay);
                    } else {
                        iPostQuestionView.settopPayResult(null);
                    }
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String o) {
                ToastTool.showCustomToast(context, o);
            }
        });
    }

    public void settopPayWX(Context context, JSONObject params) {
        iRewardModel.settopPayWX(context, params, new AfterRequestSuccessListener<WXPayResultData>() {
            @Override
            public void success(WXPayResultData o) {
                // Both the response and its data must be non-null before the WX data is forwarded.
                if (o != null && o.data != null) {
                    iPostQuestionView.settopPayWXResult(o.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String o) {
                ToastTool.showCustomToast(context, o);
            }
        });
    }

    public void getSysConfigList(final Context context) {
        // The config request carries no parameters, only an empty JSON object; context is final so
        // that the anonymous listener can use it.
        final JSONObject params = new JSONObject();
        iInviteModel.getSysConfigList(context, params, new AfterRequestSuccessListener<SysPayConfigData>() {
            @Override
            public void success(SysPayConfigData o) {
                if (o != null && o.data != null) {
                    iPostQuestionView.getSysConfigListResult(o.data);
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String o) {
                ToastTool.showCustomToast(context, o);
            }
        });
    }
}
