/*
 * Turns actions on an answer detail screen into requests on the invite and user models and reports
 * each reply to an IAnswerDetailInfoViewTest. Each public method starts one asynchronous request
 * with a Context and a JSON body. Its anonymous listener checks the reply and then calls a single
 * view method. Most parse errors become a toast with the server message, and failure callbacks
 * leave the view untouched. The view from the constructor is the only shared state and must be
 * non-null, since most success paths call it unchecked; updatePublicity also edits the caller's
 * data object.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.AddUserBuyResultData;
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.invite.iview.IAnswerDetailInfoViewTest;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.share.ShareResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailInfoPresenter2 {
    /**
     * Assigned only by the constructor; every result callback reports here.
     */
    private IAnswerDetailInfoViewTest iView;
    /**
     * Handles every request except getShareInvitationLink.
     */
    private IInviteModel iInviteModel = new InviteModel();

    /**
     * Used only by getShareInvitationLink.
     */
    private IUserModel iUserModel = new UserModel();

    public AnswerDetailInfoPresenter2(IAnswerDetailInfoViewTest iView) {
        this.iView = iView;
    }

    /**
     * 浏览答案接口（浏览完成后，会增加总浏览数，调用接口）
     *
     * @param mContext
     * @param jsonObject
     */
    public void lookAnswer(final Context mContext, final JSONObject jsonObject) {
        // Any non-null reply counts as success. After the view is updated, true is posted on RxBus
        // under REFRESH_SETTOP_INFO for any subscriber to that tag, and parse errors are dropped
        // without a toast.
        iInviteModel.lookAnswer(mContext, jsonObject, new AfterRequestSuccessListener<LookAnswerData>() {
            @Override
            public void success(LookAnswerData result) {
                if (result != null) {
                    iView.lookAnswerResult(result);
                    RxBus.getDefault().post(true,"REFRESH_SETTOP_INFO");
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {

            }
        });
    }

    /**
     * 赏主编辑价格
     *
     * @param mContext
     * @param jsonObject
     */
    public void updatePrice(Context mContext, JSONObject jsonObject, String money) {
        // On success the view receives the money string the caller passed in, not a value from the
        // reply.
        iInviteModel.updatePrice(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData result) {
                if (result != null && result.isSuccess()) {
                    iView.updatePriceResult(money);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 直接购买（官方解析，p课）
     *
     * @param mContext
     * @param jsonObject
     */
    public void addUserBuySettop(Context mContext, JSONObject jsonObject, final boolean free) {
        // free is never sent; the closure captures it and echoes it unchanged to
        // addUserBuySettopBack.
        iInviteModel.addUserBuySettop(mContext, jsonObject, new AfterRequestSuccessListener<AddUserBuyResultData>() {
            @Override
            public void success(AddUserBuyResultData result) {
                if (result != null && result.data != null) {
                    iView.addUserBuySettopBack(result.data, free);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 赏金直接购买
     *
     * @param mContext
     * @param jsonObject
     */
    public void addAnswerReward(Context mContext, JSONObject jsonObject) {
        // Only a non-null data is required; isSuccess is not checked.
        iInviteModel.addAnswerReward(mContext, jsonObject, new AfterRequestSuccessListener<AddUserBuyResultData>() {
            @Override
            public void success(AddUserBuyResultData result) {
                if (result != null && result.data != null) {
                    iView.addAnswerRewardBack(result.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 添加评价
     *
     * @param mContext
     * @param jsonObject
     */
    public void addPingJia(final Context mContext, JSONObject jsonObject) {
        iInviteModel.addPingJia(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData result) {
                // Reports only true; an unsuccessful reply produces no callback, so the view never
                // receives false from here.
                if (result != null && result.isSuccess()) {
                    iView.addPingJiaBack(true);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 支付宝支付（解析）
     *
     * @param mContext
     * @param jsonObject
     */
    public void answerPay(Context mContext, JSONObject jsonObject) {
        // Hands the view only the aliPay string from the reply; answerRewardPayPay calls the same
        // answerPayBack.
        iInviteModel.answerPay(mContext, jsonObject, new AfterRequestSuccessListener<AliPayResultData>() {
            @Override
            public void success(AliPayResultData result) {
                if (result != null && result.isSuccess() && result.data != null) {
                    iView.answerPayBack(result.data.aliPay);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 微信支付（解析）
     *
     * @param mContext
     * @param jsonObject
     */
    public void answerPayWX(Context mContext, JSONObject jsonObject) {
        // The full data object goes to answerPayWXBack, which answerRewardPayWX also calls.
        iInviteModel.answerPayWX(mContext, jsonObject, new AfterRequestSuccessListener<WXPayResultData>() {
            @Override
            public void success(WXPayResultData result) {
                if (result != null && result.isSuccess() && result.data != null) {
                    iView.answerPayWXBack(result.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 采纳答案（赏金回答采纳后变为小秘书解答 p课）
     *
     * @param mContext
     * @param jsonObject
     * @param settop
     */
    public void adoptAnswer(Context mContext, JSONObject jsonObject, final int settop) {
        // settop is not sent by this method; it is echoed to adoptAnswerBack together with true
        // once the server reports success.
        iInviteModel.adoptAnswer(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData dataUpdateData) {
                if (dataUpdateData != null && dataUpdateData.isSuccess()) {
                    iView.adoptAnswerBack(settop, true);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 获取不同配置信息
     *
     * @param mContext
     */
    public void getSysConfigList(Context mContext) {
        // No caller parameters are needed, so the body is an empty JSON object.
        JSONObject jsonObject = new JSONObject();
        iInviteModel.getSysConfigList(mContext, jsonObject, new AfterRequestSuccessListener<SysPayConfigData>() {
            @Override
            public void success(SysPayConfigData result) {
                if (result != null && result.data != null) {
                    iView.getSysConfigListResult(result.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 修改隐私
     *
     * @param mContext
     */
    public void updatePublicity(final Context mContext, final AnswerDetailData data) {
        // With null data nothing is sent and no callback fires.
        if (data != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Only the id is sent; a failed put is logged and the request still goes out
                // without it.
                jsonObject.put("id", data.data.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iInviteModel.updatePublicity(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                @Override
                public void success(CommonResultData result) {
                    if (result != null && result.isSuccess()) {
                        // Flips the caller's object in place once the server reports success: 0
                        // becomes 1, and any other value, such as 1 or 2, becomes 0.
                        if (data.data.isPublicity == 0) {
                            data.data.isPublicity = 1;
                        } else {
                            data.data.isPublicity = 0;
                        }
                        if (iView != null) {
                            iView.updatePublicitySuccess();
                        }
                        // The fixed success toast follows the view callback and appears even when
                        // iView is null.
                        ToastTool.showCustomToast(mContext, "设置成功");
                    }
                }

                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String msg) {
                    ToastTool.showCustomToast(mContext, msg);
                }
            });
        }
    }

    /**
     * 答案详情
     *
     * @param mContext
     * @param jsonObject
     */
    public void getAnswerDetails(Context mContext, JSONObject jsonObject) {
        // isSuccess is not checked; any non-null reply reaches the view.
        iInviteModel.getAnswerDetails(mContext, jsonObject, new AfterRequestSuccessListener<AnswerDetailData>() {
            @Override
            public void success(AnswerDetailData result) {
                if (result != null) {
                    if (iView != null) {
                        iView.getAnswerDetailBack(result);
                    }
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 分享答案
     */
    public void getShareInvitationLink(final Context mContext, JSONObject jsonObject) {
        iUserModel.getShareInvitationLink(mContext, jsonObject, new AfterRequestSuccessListener<ShareResultData>() {
            @Override
            public void success(ShareResultData shareResultData) {
                if (shareResultData != null) {
                    if (iView != null) {
                        // The reply's data field is forwarded as is, even when it is null.
                        iView.getShareDataBack(shareResultData.data);
                    }
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 赏金回答支付宝支付
     *
     * @param mContext
     * @param jsonObject
     */
    public void answerRewardPayPay(Context mContext, JSONObject jsonObject) {
        // Reward payment handled the same way as answerPay, including the shared answerPayBack.
        iInviteModel.answerRewardPay(mContext, jsonObject, new AfterRequestSuccessListener<AliPayResultData>() {
            @Override
            public void success(AliPayResultData result) {
                if (result != null && result.isSuccess() && result.data != null) {
                    iView.answerPayBack(result.data.aliPay);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }

    /**
     * 赏金回答微信支付
     *
     * @param mContext
     * @param jsonObject
     */
    public void answerRewardPayWX(Context mContext, JSONObject jsonObject) {
        // Handled the same way as answerPayWX and reported through the same answerPayWXBack.
        iInviteModel.answerRewardPayWX(mContext, jsonObject, new AfterRequestSuccessListener<WXPayResultData>() {
            @Override
            public void success(WXPayResultData result) {
                if (result != null && result.isSuccess() && result.data != null) {
                    iView.answerPayWXBack(result.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }


}
