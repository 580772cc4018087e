/*
 * Turns actions on an answer detail screen into requests on the invite, reward and user models,
 * and sends each reply to the view interface. Each public method takes a Context and either a
 * prepared JSONObject or ids it packs into one. It then starts one asynchronous request with an
 * anonymous listener that checks the reply before calling a single view method. Most parse errors
 * become a toast carrying the server message, and failure callbacks leave the view untouched. The
 * view passed to the constructor is the only shared state. lookAnswer and updatePublicity also
 * post a refresh event on RxBus, and updatePublicity edits the caller's data object in place.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.text.TextUtils;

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
import com.evsabex.meetanswer.app.invite.iview.IAnswerDetailInfoView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.share.ShareResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailInfoPresenter {
    /**
     * Receives every result callback. It is assigned only in the constructor and never replaced,
     * so a reply that arrives later still reaches this same object; several success paths call it
     * without a null check, so it must be non-null.
     */
    private IAnswerDetailInfoView iView;
    /**
     * Used only by settopPay and settopPayWX; every other request goes through iInviteModel or
     * iUserModel.
     */
    private IRewardModel iRewardModel = new RewardModel();

    /**
     * Backing model for most requests here; each presenter creates its own instance along with its
     * other models.
     */
    private IInviteModel iInviteModel = new InviteModel();

    /**
     * Used only by getShareInvitationLink.
     */
    private IUserModel iUserModel = new UserModel();

    public AnswerDetailInfoPresenter(IAnswerDetailInfoView iView) {
        this.iView = iView;
    }

    /**
     * 浏览答案接口（浏览完成后，会增加总浏览数，调用接口）
     *
     * @param mContext
     * @param jsonObject
     */
    public void lookAnswer(Context mContext, JSONObject jsonObject) {
        // Any non-null reply counts as success, with no isSuccess check, and parse errors are
        // dropped without a toast.
        iInviteModel.lookAnswer(mContext, jsonObject, new AfterRequestSuccessListener<LookAnswerData>() {
            @Override
            public void success(LookAnswerData result) {
                if (result != null) {
                    iView.lookAnswerResult(result);
                    // After the view is updated, posts true under the tag REFRESH_SETTOP_INFO so
                    // any RxBus subscriber on that tag can react; updatePublicity posts the same
                    // tag.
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
        // The reply carries no price back, so on success the view receives the money string the
        // caller passed in; it should match the price already placed in jsonObject.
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
        // free is never sent to the server; the closure captures it and echoes it unchanged to
        // addUserBuySettopBack, so true in gives true out.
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
        // Success is judged only by data being non-null; isSuccess is not consulted.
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
    public void addPingJia(Context mContext, JSONObject jsonObject) {
        // A successful reply triggers no view callback; the only visible outcome of this request
        // is a toast on a parse error.
        iInviteModel.addPingJia(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData result) {
                if (result != null && result.isSuccess()) {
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
        // Hands the view only the aliPay string from the reply; answerRewardPayPay feeds the same
        // answerPayBack, so the view cannot tell which request produced it.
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
        // Passes the whole data object to answerPayWXBack, which answerRewardPayWX also calls.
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
     * 置顶支付购买信息（官方解析，赏金回答）
     *
     * @param mContext
     * @param jsonObject
     */
    public void settopPay(Context mContext, JSONObject jsonObject) {
        // Goes through the reward model rather than the invite model.
        iRewardModel.settopPay(mContext, jsonObject, new AfterRequestSuccessListener<AliPayResultData>() {
            @Override
            public void success(AliPayResultData payResultData) {
                if (payResultData != null && payResultData.isSuccess()) {
                    // A successful reply with null data or an empty aliPay string still reaches
                    // the view as null, so settopPayResult must accept null; an unsuccessful reply
                    // produces no call at all.
                    if (payResultData.data != null && !TextUtils.isEmpty(payResultData.data.aliPay)) {
                        iView.settopPayResult(payResultData.data.aliPay);
                    } else {
                        iView.settopPayResult(null);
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

    public void settopPayWX(Context mContext, JSONObject jsonObject) {
        // Only the presence of data is checked here; unlike settopPay, isSuccess is not consulted.
        iRewardModel.settopPayWX(mContext, jsonObject, new AfterRequestSuccessListener<WXPayResultData>() {
            @Override
            public void success(WXPayResultData payResultData) {
                if (payResultData != null && payResultData.data != null) {
                    iView.settopPayWXResult(payResultData.data);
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
        // settop is not sent by this method; it is captured and echoed to adoptAnswerBack together
        // with true once the server reports success.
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
        // The request needs no caller parameters, so the body is an empty JSON object.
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
    public void updatePublicity(Context mContext, AnswerDetailData data) {
        // With null data nothing is sent and no callback fires.
        if (data != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries only the id, with no target value; the local flag changes only
                // after the server reports success.
                jsonObject.put("id", data.data.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iInviteModel.updatePublicity(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
                @Override
                public void success(CommonResultData result) {
                    if (result != null && result.isSuccess()) {
                        // Flips the caller's own object in place, so whoever holds data sees the
                        // change: 0 becomes 1, and any other value, such as 1 or 2, becomes 0.
                        if (data.data.isPublicity == 0) {
                            data.data.isPublicity = 1;
                        } else {
                            data.data.isPublicity = 0;
                        }
                        if (iView != null) {
                            iView.updatePublicitySuccess();
                        }
                        // Posted after the view callback, under the same refresh tag as
                        // lookAnswer.
                        RxBus.getDefault().post(true,"REFRESH_SETTOP_INFO");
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
        // isSuccess is not checked; any non-null reply is forwarded to the view.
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
        // The reply's data field is forwarded as is, even when it is null.
        iUserModel.getShareInvitationLink(mContext, jsonObject, new AfterRequestSuccessListener<ShareResultData>() {
            @Override
            public void success(ShareResultData shareResultData) {
                if (shareResultData != null) {
                    if (iView != null) {
                        if (iView != null) {
                            iView.getShareDataBack(shareResultData.data);
                        }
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
        // Reward payment through the aliPay route; replies are handled the same way as in
        // answerPay, including the shared answerPayBack.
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

    /**
     * 添加或者删除用户收藏
     */
    public void addOrCancelCollection(final Context mContext, String objectId, int type) {

        // The same request and the same success callback serve both adding and cancelling, so the
        // view learns only that the call succeeded, not which way it went.
        JSONObject jsonObject = new JSONObject();
        try {
            // Under Android's org.json, putting a null objectId removes the key instead of storing
            // null.
            jsonObject.put("objectId", objectId);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        iInviteModel.addOrCancelCollection(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData result) {
                if (result != null && result.isSuccess()) {
                    if (iView != null) {
                        iView.addOrCancelCollectionSuccess();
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
     * 删除答案发布信息
     */
    public void deleteAnswer(final Context mContext, String id) {

        // The body holds only the id, and a failed put is logged before the request is still sent;
        // on success the view gets deleteAnswerSuccess with nothing from the reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        iInviteModel.deleteAnswer(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData result) {
                if (result != null && result.isSuccess()) {
                    if (iView != null) {
                        iView.deleteAnswerSuccess();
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
     * 赏金问答支持或反对操作
     *
     * @param id   问题答案id
     * @param type 1支持 2反对
     */
    public void updateSupportAndOppose(final Context mContext, String id, final int type, final double money) {

        // type is sent as given, and the toasts below cover only 1 and 2, so any other type
        // reaches the view callback without a toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        iInviteModel.updateSupportAndOppose(mContext, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData result) {
                if (result != null && result.isSuccess()) {
                    if (type == 1) {
                        // money is concatenated as Java formats a double, so 2 shows as "+2.0" and
                        // 0.5 as "+0.5".
                        ToastTool.showToast(mContext, "已支持 支持数+" + money);
                    } else if (type == 2) {
                        ToastTool.showToast(mContext, "已反对 反对数+" + money);
                    }
                    if (iView != null) {
                        // Called after the toast for every successful reply, whatever the type.
                        iView.updateSupportAndOpposeSuccess();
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

}
