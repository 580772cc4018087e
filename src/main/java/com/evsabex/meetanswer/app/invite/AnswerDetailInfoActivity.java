/*
 * Shows one answer to a question and drives the buy, adopt, reward, like, report, edit, delete and
 * share actions on it. The launch bundle supplies id, nid, type, ubsId and showNewAnswer;
 * getAnswerDetails sends them to the presenter, and getAnswerDetailBack stores the result in
 * detailData and sets every control's visibility. It compares the login token with stpToken
 * (asker) and roleToken (answerer) to decide what to show. Buying, adopting and rewarding share
 * one payment path: isAdoptPay and isRewardPay pick the flow, getSysConfigListResult opens a
 * PayDialog that sets payType, the presenter creates an order, and Alipay (via mHandler) or WeChat
 * (via the PAY_WEIXIN_SUCCESS bus event) ends in paySuccess. RxBus registration in initView and
 * unregistration in onDestroy bound when those events can arrive.
 */
package com.evsabex.meetanswer.app.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.alipay.sdk.app.PayTask;
import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.OnSetBunderClickListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.RewardDialog;
import com.evsabex.meetanswer.app.invite.data.AddReportData;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.invite.iview.IAnswerDetailInfoView;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.common.Const;
import com.evsabex.meetanswer.model.IMallModel;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.MallModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.pay.PayResult;
import com.evsabex.meetanswer.rich.PayDialog;
import com.evsabex.meetanswer.share.ShareAnswerDialog;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.DesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jingbin.richeditor.preview.PreviewSimpleRichEditor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答详情
 */
public class AnswerDetailInfoActivity extends BaseBackActivity implements IAnswerDetailInfoView {
    //设置支付宝支付的标识码
    private final static int SDK_PAY_FLAG = 1;
    /**
     * More button that opens the report dialog; getAnswerDetailBack hides it when the viewer wrote
     * the answer, unless the screen was opened with showNewAnswer.
     */
    @Bind(R.id.ib_more)
    ImageButton ib_more;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_memo)
    TextView tv_memo;
    @Bind(R.id.iv_hasAuth)
    ImageView iv_hasAuth;
    @Bind(R.id.tv_summary_time)
    TextView tv_summary_time;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_pj_count)
    TextView tv_pj_count;
    @Bind(R.id.tv_like)
    TextView tv_like;
    @Bind(R.id.tv_summary)
    TextView tv_summary;
    @Bind(R.id.tv_answer_time)
    TextView tv_answer_time;
    @Bind(R.id.tv_support_num)
    TextView tv_support_num;
    @Bind(R.id.tv_opposition_num)
    TextView tv_opposition_num;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    /**
     * Read-only preview that renders the decrypted answer HTML; initRichEditorView feeds it and
     * blocks its touches.
     */
    @Bind(R.id.rich_edit)
    PreviewSimpleRichEditor richEditor;
    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @Bind(R.id.tv_buy_answer)
    TextView tv_buy_answer;
    /**
     * Row with purchase and reward counts, shown only once the answer is out of the stpState 0
     * phase.
     */
    @Bind(R.id.layout_buy_and_pay_num)
    LinearLayout layout_buy_and_pay_num;
    @Bind(R.id.tv_buy_and_pay_num)
    TextView tv_buy_and_pay_num;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.layout_state)
    LinearLayout layout_state;
    @Bind(R.id.iv_state)
    ImageView iv_state;
    /**
     * Button shown to the asker while the answer is unviewed or being viewed; tapping it calls
     * lookAnswer, and lookAnswerResult swaps it for the adopt button.
     */
    @Bind(R.id.tv_see_answer)
    TextView tv_see_answer;
    /**
     * Adopt button that starts the adoption payment; paySuccess hides it again after the adoption
     * is paid.
     */
    @Bind(R.id.layout_adopt)
    LinearLayout layout_adopt;
    @Bind(R.id.layout_reward)
    LinearLayout layout_reward;
    @Bind(R.id.tv_edit_answer)
    TextView tv_edit_answer;
    @Bind(R.id.tv_delete_answer)
    TextView tv_delete_answer;
    @Bind(R.id.layout_satisfaction)
    LinearLayout layout_satisfaction;
    @Bind(R.id.layout_my_ans_incomeMoney)
    LinearLayout layout_my_ans_incomeMoney;
    @Bind(R.id.tv_my_ans_incomeMoney)
    TextView tv_my_ans_incomeMoney;
    @Bind(R.id.tv_ques_incomeMoney)
    TextView tv_ques_incomeMoney;
    @Bind(R.id.layout_ques_incomeMoney)
    LinearLayout layout_ques_incomeMoney;
    /**
     * Support/oppose buttons for a viewer with a purchase record (non-empty ubsId); they replace
     * layout_satisfaction in getAnswerDetailBack.
     */
    @Bind(R.id.layout_edit_satisfaction)
    LinearLayout layout_edit_satisfaction;
    @Bind(R.id.layout_edit_support)
    LinearLayout layout_edit_support;
    @Bind(R.id.layout_edit_opposition)
    LinearLayout layout_edit_opposition;
    @Bind(R.id.tv_edit_support_num)
    TextView tv_edit_support_num;
    @Bind(R.id.tv_edit_opposition_num)
    TextView tv_edit_opposition_num;
    @Bind(R.id.layout_share_answer)
    LinearLayout layout_share_answer;
    @Bind(R.id.tv_edit_answer_price)
    TextView tv_edit_answer_price;
    @Bind(R.id.layout_share)
    LinearLayout layout_share;
    /**
     * Badge for public answers; getAnswerDetailBack decides its visibility from newNid, ubsId,
     * viewer role and state.
     */
    @Bind(R.id.layout_free)
    RelativeLayout layout_free;
    @Bind(R.id.tv_my_ans_reward_incomeMoney)
    TextView tv_my_ans_reward_incomeMoney;
    @Bind(R.id.layout_my_ans_reward_incomeMoney)
    LinearLayout layout_my_ans_reward_incomeMoney;
    NestedScrollView nestedScrollView;
    @Bind(R.id.layout_buy_answer)
    RelativeLayout layout_buy_answer;
    @Bind(R.id.layout_detail)
    LinearLayout layout_detail;
    /**
     * Loading placeholders that initRichEditorView hides 500 ms after content is inserted, at the
     * same time as layout_detail and tv_title become visible.
     */
    @Bind(R.id.iv_detal_loading)
    ImageView iv_detal_loading;
    @Bind(R.id.iv_title_loading)
    ImageView iv_title_loading;
    /**
     * Spacer sized to the status bar height in initTitleView, so content starts below the
     * transparent status bar.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    /**
     * 调用其他页面传递的参数
     */
    private String id,nid,ubsId,newNid;
    /**
     * When true, initView shows a one-time notice dialog about reward visibility.
     */
    private boolean isUploadSuccess;
    /**
     * Null until the first successful getAnswerDetailBack; most click handlers check it before
     * acting.
     */
    private AnswerDetailData detailData;
    /**
     * Filled in initView when null. dealMdHtml and getAnswerDetailBack read its token without a
     * null check to tell asker, answerer and others apart.
     */
    private LoginUserBean loginUserBean;
    /**
     * Created in initView, so doBusiness and all click handlers depend on initView having run
     * first.
     */
    private AnswerDetailInfoPresenter presenter;
    private IRewardModel iRewardModel = new RewardModel();
    private boolean answerNoSee = false;
    //3为支付宝；2为微信
    private int payType = 3;
    //type 1为查看作答
    private int type = 0;
    private int pjMark = 5;
    //判断是否是打赏支付
    private boolean isRewardPay = false;
    /**
     * With isRewardPay, selects the payment flow; both false means buying the answer.
     * getSysConfigListResult and paySuccess test isAdoptPay first, so it wins when both are true.
     */
    private boolean isAdoptPay = false;
    //打赏金额
    private int rewardMoney = 0;
    //是否从编辑器的其他回答进入
    private boolean showNewAnswer = false;
    //IMallModel
    private IMallModel iMallModel = new MallModel();


    /**
     * Each string is copied only when present, so missing keys leave the fields null. The boolean
     * and int reads fall back to false and 0 when their keys are absent. A type of 1 marks the
     * view-answer entry, and 2 makes getAnswerDetails also send ubsId.
     */
    @Override
    public void initParms(Bundle parms) {
        if (parms != null && parms.getString("id") != null) {
            id = parms.getString("id");
        }
        if (parms != null && parms.getString("nid") != null) {
            nid = parms.getString("nid");
        }
        if (parms != null && parms.getString("ubsId") != null) {
            ubsId = parms.getString("ubsId");
        }
        if (parms != null && parms.getString("newNid") != null) {
            newNid = parms.getString("newNid");
        }
        isUploadSuccess = parms.getBoolean("isUploadSuccess");
        showNewAnswer = parms.getBoolean("showNewAnswer");
        type = parms.getInt("type");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer_info_detail;
    }

    /**
     * Bus registration must come before any REAWRD_MONEY or PAY_WEIXIN_SUCCESS event can reach
     * this screen. The presenter is built here, before doBusiness issues the first request. Both
     * button listeners of the upload notice are empty, so the dialog only informs.
     */
    @Override
    public void initView(final View view) {
        RxBus.getDefault().register(this);
        if (loginUserBean == null) {
            loginUserBean = UserManager.getInstance().getUserBean();
        }
        presenter = new AnswerDetailInfoPresenter(this);
        initTitleView();
        if (isUploadSuccess) {
            AlertDialogUtil.commonCenterDialog(this, "提示", "悬赏结束后，回答默认公开\n可在回答详情中设置为购买后查看", null, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * From Android M the status strip is white with light-mode status bar icons; below M it is
     * black. The back icon calls onBackPressedSupport.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);

        }else{
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();

        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });

        // The right-hand text appears only for the showNewAnswer entry. It reopens this screen
        // with the question sid as id and newNid as nid, and does nothing until detailData has
        // loaded.
        if (showNewAnswer) {
            topTitleModel.setRightType(TopTitleUtil.TEXT);
            topTitleModel.setRightText("回答最新状态");
            topTitleModel.setRightTextColor("#444444");
            topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
                @Override
                public void onClick(View view) {
                    if (detailData != null) {
                        AnswerDetailInfoActivity.jumpActivity(AnswerDetailInfoActivity.this, detailData.data.sid, detailData.data.newNid, false);
                    }
                }
            });
        }

        View topTitleView = topTitleUtil.getTopTitleView(this, topTitleModel);
        topTitleLayout.addView(topTitleView);
    }


    /**
     * First detail request; later refreshes go through the same method after paying, rewarding,
     * adopting or voting.
     */
    @Override
    public void doBusiness(Context mContext) {
        getAnswerDetails();
    }

    /**
     * Clears the app-wide share fields so a later purchase elsewhere does not send this screen's
     * shareContent through addUserBuySettop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        MyAppliction.shareBuyAnswer = "";
        MyAppliction.shareContent = "";
        MyAppliction.shareBuyAnswerNid = "";
        MyAppliction.shareBuyAnswerSid = "";
    }

    @OnClick({R.id.iv_head, R.id.layout_buy_answer, R.id.tv_pj_count, R.id.tv_like, R.id.ib_more,
            R.id.layout_edit_support, R.id.layout_edit_opposition,
            R.id.tv_edit_answer_price, R.id.tv_see_answer, R.id.tv_edit_answer,
            R.id.tv_delete_answer, R.id.layout_my_ans_incomeMoney,
            R.id.layout_ques_incomeMoney, R.id.layout_adopt, R.id.layout_reward, R.id.layout_share_answer, R.id.layout_my_ans_reward_incomeMoney, R.id.tv_title})
    @Override
    public void widgetClick(View v) {
        // isFastDoubleClick is keyed by view id, so a rapid second tap on the same control is
        // dropped while other controls still respond.
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.iv_head:
                    // Opens the author's profile only for non-anonymous answers, only when logged
                    // in, and only when the viewer is not the author. toToken carries roleToken.
                    if (detailData != null && detailData.data.isAnonymous != 1) {
                        LoginUserBean loginUserBean = null;
                        if (UserManager.getInstance().isLogin()) {
                            loginUserBean = UserManager.getInstance().getUserBean();
                        }
                        if (loginUserBean != null && !loginUserBean.getData().getToken().equals(detailData.data.roleToken)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("toToken", detailData.data.roleToken);
                            bundle.putBoolean("isAnswer", true);
                            Router.build("PersonalHomeActivity").with(bundle).go(
                                    context);
                        }


                    }

                    break;
                case R.id.tv_pj_count:
                    if (detailData != null) {
                        PjConversationDialog.initPjConversationDialog(this, detailData);
                    }
                    break;
                case R.id.layout_buy_answer:
                    if (detailData != null) {
                        // Buying needs a login and an idcardrz level of at least AUTH_DONE. A
                        // lower level sends the user through SignUpAuthActivity step by step.
                        if (!UserManager.getInstance().isLogin()) {
                            Router.build("LoginActivity").go(this);
                        } else {
                            if (UserManager.getInstance().getUserBean().getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
                                ToastTool.showCustomToast(this, "请先进行实名认证");
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("stepByStep", true);
                                Router.build("SignUpAuthActivity").with(bundle).go(this);
                            } else {
                                // Clearing both flags makes getSysConfigListResult take the
                                // purchase branch, which is free for public answers and goes
                                // through a PayDialog otherwise.
                                isAdoptPay = false;
                                isRewardPay = false;
                                presenter.getSysConfigList(this);
                            }
                        }
                    }
                    break;
                case R.id.layout_reward:
                    if (detailData != null) {
                        // Self-reward is blocked by comparing roleToken with the login token. The
                        // amount is then handled by rewardMoney, which reacts to the REAWRD_MONEY
                        // bus event.
                        if (loginUserBean != null && detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                            ToastTool.showToast(this, "不能给自己赞赏~");
                        } else {
                            RewardDialog.showRewardDialog(this);
                        }
                    }
                    break;
                case R.id.tv_like:
                    // Like toggles need nid; the icon and the isCollection flag flip only in
                    // addOrCancelCollectionSuccess, after the presenter reports success.
                    if (!TextUtils.isEmpty(nid)) {
                        presenter.addOrCancelCollection(this, nid, 2);
                    }
                    break;
                case R.id.tv_title:
                    InviteDetailActivity.jumpActivity(this, detailData.data.sid);
                    break;
                case R.id.ib_more:
                    if (detailData != null) {
                        // Report payload: objectId is the launch id, reporteeToken is the answer
                        // author, and type is 1.
                        AddReportData addReportData = new AddReportData();
                        addReportData.objectId = id;
                        addReportData.reporteeToken = detailData.data.roleToken;
                        addReportData.type = 1;
                        ReportTypeDialog.initReplyMoreDialog(this, addReportData);
                    }
                    break;
                case R.id.tv_see_answer:
                    // Confirms first because viewing raises the view count used in the adoption
                    // rate. lookAnswer(1) then asks the server for the answer, and
                    // lookAnswerResult renders it unmasked.
                    AlertDialogUtil.showCustomBottomDialog2(this, null, "查看回答将增加采纳率中的查看数\n确认查看？",
                            "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookAnswer(1);
                                }
                            });
                    break;
                case R.id.tv_edit_answer:
                    if (detailData != null) {
                        editAnswer();
                    }
                    break;
                case R.id.tv_edit_answer_price:
                    if (detailData != null) {
                        // Non-empty input is sent by updatePrice. The dialog also gets isPublicity
                        // and the answer id, and its extra button toggles publicity through the
                        // presenter.
                        AlertDialogUtil.showUpdatePriceDialog(this, new AlertDialogUtil.InputOnCilckListener() {
                            @Override
                            public void onInput(String input) {
                                if (!StringUtils.isEmpty(input)) {
                                    updatePrice(input);
                                }
                            }
                        },detailData.data.isPublicity, detailData.data.id,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.updatePublicity(AnswerDetailInfoActivity.this,detailData);
                            }
                        });
                    }
                    break;
                case R.id.tv_delete_answer:
                    if (detailData != null) {
                        AlertDialogUtil.showCustomBottomDialog2(this, "确认删除该回答？", "",
                                "确定", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteAnswer();
                                    }
                                });
                    }
                    break;
                case R.id.layout_edit_support:
                    // 1 for support and 2 for oppose, passed through to the presenter with the
                    // answer's money.
                    updateSupportAndOppose(1);
                    break;
                case R.id.layout_edit_opposition:
                    updateSupportAndOppose(2);
                    break;

                // Both income rows open the same buyer list and hand it the whole detail object.
                case R.id.layout_my_ans_incomeMoney:
                case R.id.layout_ques_incomeMoney:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailData", detailData);
                    Router.build("SalesUserListActivity").with(bundle).go(context);
                    break;
                case R.id.layout_adopt:
                    // Only isAdoptPay is set here. A leftover isRewardPay does not matter, because
                    // adoption is checked first in getSysConfigListResult and paySuccess.
                    AlertDialogUtil.showCustomBottomDialog2(this, "确认是否采纳该回答？", "采纳回答后，你将支付答谢金\n且采纳回答不可撤销，答谢金无法退回",
                            "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isAdoptPay = true;
                                    presenter.getSysConfigList(AnswerDetailInfoActivity.this);
                                }
                            });
                    break;
                case R.id.layout_my_ans_reward_incomeMoney:
                    // Passes nid and rewardIncomeMoney so the income screen can show the total
                    // without fetching it.
                    Bundle incomBundle = new Bundle();
                    incomBundle.putString("nid", nid);
                    incomBundle.putDouble("totalIncome", detailData.data.rewardIncomeMoney);
                    Router.build("AnsRewardIncomeActivity").with(incomBundle).go(context);
                    break;
                case R.id.layout_share_answer:
                    // Requests a type 2 share link; getShareDataBack receives it and opens the
                    // share dialog.
                    JSONObject objectShare = new JSONObject();
                    try {
                        objectShare.put("type", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    presenter.getShareInvitationLink(this, objectShare);
                    break;
            }
        }
    }

    /**
     * Votes are sent only from a purchase record (non-empty ubsId) and once detail has loaded. The
     * parameter type shadows the field of the same name.
     */
    private void updateSupportAndOppose(int type) {
        if (!TextUtils.isEmpty(ubsId)) {
            if (detailData != null) {
                presenter.updateSupportAndOppose(this, ubsId, type, detailData.data.money);
            }
        }
    }

    /**
     * 删除回答
     */
    private void deleteAnswer() {
        // Deletes by the answer id from detailData; deleteAnswerSuccess then notifies the lists
        // and closes the screen.
        if (detailData != null) {
            presenter.deleteAnswer(this, detailData.data.id);
        }
    }

    /**
     * Loads the question info by sid first, because the editor is opened with that info rather
     * than with this answer. ansState is passed only for state 12. A request failure is ignored,
     * while a parsing error shows a toast.
     */
    private void editAnswer(){
        if(detailData!=null){
            JSONObject object = new JSONObject();
            try {
                object.put("id", detailData.data.sid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iMallModel.getSettopInfo(context, object, new AfterRequestSuccessListener<SettopInfoData>() {
                @Override
                public void success(SettopInfoData data) {
                    if (data != null && data.data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEdit", true);
                        if(detailData.data.state == 12){
                            bundle.putInt("ansState", detailData.data.state);
                        }
                        bundle.putSerializable("settopInfo", data.data);
                        Router.build("InviteRichEditorActivity").with(bundle).go(AnswerDetailInfoActivity.this);
                    }
                }

                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String msg) {
                    ToastTool.showCustomToast(AnswerDetailInfoActivity.this.context, msg);
                }
            });
        }
    }

    /**
     * Charges detailData.data.price. A payWay other than the two known ones keeps the previous
     * payType. addUserBuySettop(false) creates the purchase record before any payment;
     * addUserBuySettopBack then starts payment with that record id.
     */
    private void startPay(List<SysPayConfigData.PayType> configPayType) {
        String tips = "回答购买须知 \n· 由于虚拟知识性质特殊，购买后无法退款，请谨慎购买。 \n· 购买后可随时在平台中查看。";
        PayDialog.initAliWXPayDialog(this, detailData.data.price, "购买回答", tips, configPayType, new OnSetBunderClickListener() {
            @Override
            public void onItemClick(Bundle bundle) {
                if (bundle != null) {
                    if (bundle.getInt("payWay") == PayDialog.PAY_ZFB) {
                        payType = 3;
                    } else if (bundle.getInt("payWay") == PayDialog.PAY_WX) {
                        payType = 2;
                    }
                    addUserBuySettop(false);
                }
            }
        }, false);
    }

    /**
     * Charges detailData.data.money and goes straight to adoptPay, without creating a separate
     * record first.
     */
    private void startAdoptPay(List<SysPayConfigData.PayType> configPayType) {
        String tips = "采纳回答须知 \n· 由于虚拟知识性质特殊，支付答谢金后无法退款，请谨慎支付。 \n· 支付答谢金采纳回答后，可随时在平台中查看。";
        PayDialog.initAliWXPayDialog(this, detailData.data.money, "采纳回答", tips, configPayType, new OnSetBunderClickListener() {
            @Override
            public void onItemClick(Bundle bundle) {
                if (bundle != null) {
                    if (bundle.getInt("payWay") == PayDialog.PAY_ZFB) {
                        payType = 3;
                    } else if (bundle.getInt("payWay") == PayDialog.PAY_WX) {
                        payType = 2;
                    }
                    adoptPay();
                }
            }
        }, false);
    }

    /**
     * 查看全部回答
     */
    private void showAllAnswer() {
        // Marks the answer as purchased locally so the next render is not masked. It then queues a
        // reload on the editor's thread and fetches detail again; paySuccess has already set type
        // to 2, so the request includes ubsId.
        if (detailData != null) {
            if (detailData.data != null) {
                detailData.data.isPurchase = 1;
            }
            richEditor.post(() -> richEditor.reload());
            getAnswerDetails();

        }
    }

    /**
     * The delayed reveal checks isDestroyed and the view reference, because the 500 ms post can
     * run after the activity is gone.
     */
    private void initRichEditorView(String html, final boolean isShare, boolean lookAnswerBack) {
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                if(!isDestroyed && iv_title_loading != null){
                    iv_title_loading.setVisibility(View.GONE);
                    iv_detal_loading.setVisibility(View.GONE);
                    layout_detail.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                }

            }
        }, 500);
        // Masking is decided before line breaks are converted, so the md/span markers dealMdHtml
        // looks for are still intact.
        String dealHtml = dealMdHtml(html, isShare, lookAnswerBack);
        String processHtml = dealHtml;
        // Raw newlines would collapse in HTML, so each becomes a br tag; the contains check only
        // skips the regex when there is nothing to replace.
        if (dealHtml.contains("\n")) {
            processHtml = dealHtml.replaceAll("\n", "<br />");
        }
        richEditor.insertSaveHtml(processHtml);

        // Returning true consumes every touch, so the preview's own touch handling never runs.
        richEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Returns each whole img tag in document order, or an empty list. The lazy middle group stops
     * at the first closing form that matches, tried in the order "/>", "></img>", ">". For
     * example, "<img src=a></img>" yields that full string, and "<p><img src=b/></p>" yields "<img
     * src=b/>". Only all-lower or all-upper tag names match.
     */
    public static List<String> matchImgAddr(String html) {
        List<String> addressList = new ArrayList<>();
        final String regImg = "<(img|IMG)(.*?)(/>|></img>|>)";  //提取图片，这个是大部分图片通过富文本上传到后台后的格式
        Pattern patternImg = Pattern.compile(regImg);  // 生成图片的正则匹配对象
        Matcher m = patternImg.matcher(html); // 一个html页面中的图片集合正则对象
        boolean result = m.find();// 是否找到符合regImge规则的数据
        if (result) {
            while (result) {
                String img = m.group(); // 拿到当前匹配到的一个数据
                addressList.add(img);
                result = m.find(); // 继续循环匹配
            }
        }

        return addressList;
    }


    /**
     * Masks the answer by wrapping each md/span block in fuzzy tags and image blocks in fuzzy-img
     * tags; html comes back unchanged when no rule applies. A shared render (isShare) is always
     * masked. Otherwise the masking depends on isPublicity, stpState, state, the viewer's role,
     * lookAnswerBack, ubsId, type and showNewAnswer.
     */
    private String dealMdHtml(String html, final boolean isShare, boolean lookAnswerBack) {
        if (!isShare) {
            //未公开：
            if(detailData.data.isPublicity == 0){
                // While stpState is 0, the asker and the answerer are masked only during states 3
                // and 10, and the asker is unmasked once lookAnswerResult passes lookAnswerBack
                // true. Any other viewer of a non-public answer is always masked in this phase.
                if (detailData.data.stpState == 0) {
                    //1.提问者本人：未查看或查看中，且未确认查看时隐藏
                    if (detailData.data.stpToken.equals(loginUserBean.getData().getToken()) && (detailData.data.state == 3 || detailData.data.state == 10) && !lookAnswerBack) {
                        // Example: "<md><span>hi</span></md>" becomes
                        // "<fuzzy><md><span>hi</span></md></fuzzy>". The patterns contain no regex
                        // metacharacters, so replaceAll acts as a literal replace here.
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                        // Images are scanned after the text wrap, so an image block ends up nested
                        // as fuzzy, then fuzzy-img, then md/span. Only images that directly follow
                        // an md/span opening are wrapped.
                        List<String> imgHtmls = matchImgAddr(html);
                        for(String img:imgHtmls){
                            if(html.contains("<md><span>"+img)){
                                html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                            }
                        }
                    }else if(!detailData.data.stpToken.equals(loginUserBean.getData().getToken()) && !detailData.data.roleToken.equals(loginUserBean.getData().getToken())){
                        //2.其他人进来的：隐藏
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                        List<String> imgHtmls = matchImgAddr(html);
                        for(String img:imgHtmls){
                            if(html.contains("<md><span>"+img)){
                                html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                            }
                        }
                    } else if (detailData.data.roleToken.equals(loginUserBean.getData().getToken()) && ((detailData.data.stpState == 0 && detailData.data.state == 10) || detailData.data.state == 3)){
                        //3.回答者本人：查看中隐藏；未查看时隐藏
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                        List<String> imgHtmls = matchImgAddr(html);
                        for(String img:imgHtmls){
                            if(html.contains("<md><span>"+img)){
                                html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                            }
                        }
                    }

                } else if (TextUtils.isEmpty(ubsId) && type!=1 && !showNewAnswer) {
                    // After stpState 0, a non-public answer stays masked for anyone who arrives
                    // without a purchase record, outside the view-answer entry (type 1) and
                    // outside the showNewAnswer entry.
                    html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                    List<String> imgHtmls = matchImgAddr(html);
                    for(String img:imgHtmls){
                        if(html.contains("<md><span>"+img)){
                            html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                        }
                    }
                }
            }else{
                //公开：
                if (detailData.data.stpState == 0) {
                    //1.提问者本人：未查看或查看中，且未确认查看时隐藏
                    if (detailData.data.stpToken.equals(loginUserBean.getData().getToken()) && (detailData.data.state == 3 || detailData.data.state == 10) && !lookAnswerBack) {
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                        List<String> imgHtmls = matchImgAddr(html);
                        for(String img:imgHtmls){
                            if(html.contains("<md><span>"+img)){
                                html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                            }
                        }
                    }else if (detailData.data.roleToken.equals(loginUserBean.getData().getToken()) && ((detailData.data.stpState == 0 && detailData.data.state == 10) || detailData.data.state == 3)){
                        //2.回答者本人：查看中隐藏；未查看时隐藏
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                        List<String> imgHtmls = matchImgAddr(html);
                        for(String img:imgHtmls){
                            if(html.contains("<md><span>"+img)){
                                html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                            }
                        }
                    }

                }
                // This check runs whatever the stpState branch above did. For public answers,
                // third parties are masked only while stpState is 0 and state is 3, outside the
                // type 1 and showNewAnswer entries.
                if (!detailData.data.stpToken.equals(loginUserBean.getData().getToken()) && !detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                    //3.其他人进来的：隐藏
                    if (detailData.data.stpState == 0 && detailData.data.state == 3 && type!=1 && !showNewAnswer) {
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
                        List<String> imgHtmls = matchImgAddr(html);
                        for(String img:imgHtmls){
                            if(html.contains("<md><span>"+img)){
                                html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                            }
                        }
                    }
                }
            }
        } else {
            //分享进来的：隐藏
            html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");
            // getShareDataBack uses this branch for non-public answers while the share dialog is
            // built, then renders again unmasked when the dialog is dismissed.
            List<String> imgHtmls = matchImgAddr(html);
            for(String img:imgHtmls){
                if(html.contains("<md><span>"+img)){
                    html = html.replace("<md><span>"+img+"</span></md>","<fuzzy-img><md><span>"+img+"</span></md></fuzzy-img>");
                }
            }
        }
        // Callers insert the returned string; the detailData and loginUserBean fields are never
        // changed by the masking.
        return html;
    }

    /**
     * 详情
     */
    private void getAnswerDetails() {
        // Sends nothing when id or nid is empty, so the screen stays on its loading placeholders.
        // ubsId is added only for type 2, which is set by the launch bundle or by paySuccess after
        // a purchase.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(nid)) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", id);
                object.put("nid", nid);
                object.put("type", type);
                if (type == 2) {
                    object.put("ubsId", ubsId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.getAnswerDetails(this, object);
        }
    }

    //新增评价
    private void addPingJia(float star) {
        // The server gets the star value truncated to an int, while myStar keeps the float and is
        // set before the request completes; for example 4.5 sends 4 and stores 4.5.
        if (detailData != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", detailData.data.id);
                object.put("star", (int) star);
            } catch (Exception e) {
                e.printStackTrace();
            }
            detailData.data.myStar = star;
            presenter.addPingJia(this, object);
        }
    }

    /**
     * 校验评价内容合法性
     */
    private void testingContent(int type, String remarks) {

        JSONObject object = new JSONObject();
        try {
            object.put("content", remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, object, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    if (!StringUtils.isEmpty((String) data.data)) {
                        ToastTool.showCustomToast(AnswerDetailInfoActivity.this, (String) data.data);
                    } else {
                        adoptAnswer(type, remarks);
                    }
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(AnswerDetailInfoActivity.this.context, msg);
            }
        });
    }

    /**
     * 采纳或未采纳
     */
    private void adoptAnswer(int type, String remarks) {
        // Sends the answer id under the nid key. In adoptAnswerBack, type 1 means adopted and 2
        // means not adopted.
        if (detailData != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", type);
                object.put("nid", detailData.data.id);
                object.put("remarks", remarks);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.adoptAnswer(this, object, type);
        }
    }

    /**
     * 修改价格
     */
    private void updatePrice(String money) {
        // The price is DES-encrypted before sending, while the plain value goes to the presenter
        // so updatePriceResult can display it.
        if (detailData != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("money", DesUtil.encrypt(money));
                object.put("id", detailData.data.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.updatePrice(this, object, money);
        }
    }

    /**
     * 添加购买
     */
    private void addUserBuySettop(boolean free) {
        // sid is the question and snid is the answer. shareContent is sent only when the app-wide
        // share field holds text, and onDestroy clears that field. The free flag travels through
        // the presenter to addUserBuySettopBack.
        if (detailData != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("sid", detailData.data.sid);
                object.put("snid", detailData.data.id);
                if (!TextUtils.isEmpty(MyAppliction.shareContent)) {
                    object.put("shareContent", MyAppliction.shareContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.addUserBuySettop(this, object, free);
        }
    }

    /**
     * objectId is the purchase record id from addUserBuySettopBack. payType picks the Alipay or
     * WeChat order request, and any other value sends nothing.
     */
    private void answerPay(String objectId) {
        JSONObject object = new JSONObject();
        try {
            object.put("objectId", objectId);
            object.put("body", "答案支付");
            object.put("payType", payType);
            object.put("branchType", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payType == 3) {
            presenter.answerPay(this, object);
        } else if (payType == 2) {
            presenter.answerPayWX(this, object);
        }

    }

    /**
     * The adoption order is keyed by the launch id and nid, not by the detailData fields.
     */
    private void adoptPay() {
        JSONObject object = new JSONObject();
        try {
            object.put("objectId", id);
            object.put("nid", nid);
            object.put("body", "采纳支付");
            object.put("payType", payType);
            object.put("branchType", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payType == 3) {
            presenter.settopPay(this, object);
        } else if (payType == 2) {
            presenter.settopPayWX(this, object);
        }

    }

    /**
     * 查看回答
     */
    private void lookAnswer(int type) {
        // The type sent matches the one shown for viewing in widgetClick; the result comes back in
        // lookAnswerResult.
        if (detailData != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("nid", detailData.data.id);
                object.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.lookAnswer(this, object);
        }
    }


    /**
     * Same as answerPay with an extra channel of 2; objectId is the reward record from
     * addAnswerRewardBack.
     */
    private void answerRewardPay(String objectId) {
        JSONObject object = new JSONObject();
        try {
            object.put("objectId", objectId);
            object.put("body", "打赏支付");
            object.put("payType", payType);
            object.put("branchType", 2);
            object.put("channel", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(payType == 3) {
            presenter.answerRewardPayPay(this, object);
        }else if(payType == 2){
            presenter.answerRewardPayWX(this, object);
        }

    }

    /**
     * 调起支付宝支付
     */
    private void aliPay(final String orderInfo){
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread, and the result
        // map is handed to mHandler to get back onto the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AnswerDetailInfoActivity.this);
                //获取支付宝支付结果（客户端同步返回，并非真实结果，以异步回调为准）
                Map<String,String> result = alipay.payV2(orderInfo,true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //设置支付宝的返回结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.d("支付回调：",resultInfo+"==="+resultStatus);
                    // Any other resultStatus shows a failure toast and leaves every flag and view
                    // unchanged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess(false);
                    } else {
                        ToastTool.showCustomToast(AnswerDetailInfoActivity.this,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Reads the flags in the same order as getSysConfigListResult. A free purchase sets buyPrice
     * to 0 instead of raising purchaseNum, so the shown count stays the same. Setting type to 2
     * makes the refetch in showAllAnswer send ubsId.
     */
    private void paySuccess(boolean free){
        if(isAdoptPay){
            ToastTool.showCustomSuccessToast(this,"采纳成功");
            // Adoption success hides the adopt button and refetches, so the state label updates
            // from the server.
            layout_adopt.setVisibility(View.GONE);
            RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
            getAnswerDetails();
        }else if(isRewardPay){
            ToastTool.showCustomSuccessToast(this,"赞赏成功");
            // isRewardPay is reset here, so a later purchase tap is not taken as a reward.
            isRewardPay = false;
            getAnswerDetails();
        }else{
            RxBus.getDefault().post(true, "SEARCH_ANSWER_BY_TITLE");
            RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
            ToastTool.showCustomSuccessToast(this,"购买成功");
            detailData.data.isPurchase = 1;
            if(!free) {
                detailData.data.purchaseNum ++;
            }else{
                detailData.data.buyPrice = 0;
            }
            type = 2;
            showAllAnswer();
        }

    }


    @Override
    public void lookAnswerResult(LookAnswerData data) {
        // A response with an empty answer changes nothing, so the see-answer button stays visible.
        if (data != null && data.data != null && !StringUtils.isEmpty(data.data.answer)) {
            tv_see_answer.setVisibility(View.GONE);
            layout_adopt.setVisibility(View.VISIBLE);
            //编辑器异步加载问题
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This answer is DES-decrypted and then Base64-decoded, unlike the detail
                        // answer, which is only decrypted. lookAnswerBack true lifts the asker's
                        // masking in dealMdHtml, and a decode failure leaves the previous content
                        // in place.
                        String model = Base64Util.convertBase64ToStr(DesUtil.decrypt(data.data.answer));
                        initRichEditorView(model, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void updatePriceResult(String money) {
        // The label shows the plain price string sent with the request.
        tv_edit_answer_price.setText("修改售价 ¥" + money);
//修改价格成功后，当天不能再次修改
        SPUtils.setObject("HAS_UPDATE_PRICE_ONE_DAY", detailData.data.id + DateUtil.longToTime(System.currentTimeMillis(), "yyyy-MM-dd"), true);
        ToastTool.showCustomToast(this, "修改价格成功");
        //修改回答最新状态
        RxBus.getDefault().post(true, "SEARCH_ANSWER_BY_TITLE");
        RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
    }

    @Override
    public void updatePublicitySuccess() {
        // The label follows detailData.data.isPublicity as it stands when the presenter reports
        // success.
        if(detailData.data.isPublicity == 1){
            tv_edit_answer_price.setText("修改售价 免费");
        }else{
            tv_edit_answer_price.setText("修改售价 ¥" + detailData.data.price);
        }
        RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
        RxBus.getDefault().post(true, "REFRESH_ANSWER_CONVERSATION_LIST");

    }

    @Override
    public void addUserBuySettopBack(String objectId, boolean free) {
        // A free purchase skips payment and goes straight to paySuccess(true). A paid one stores
        // the new record id in ubsId, which later requests and layouts use, and then pays for that
        // record.
        if (free) {
            paySuccess(true);
        } else {
            this.ubsId = objectId;
            this.answerPay(objectId);
        }
    }

    @Override
    public void addAnswerRewardBack(String objectId) {
        // The reward record id becomes the payment objectId.
        answerRewardPay(objectId);
    }

    @Override
    public void answerPayBack(String aliPay) {
        // An empty order string means no payment is started.
        if(!StringUtils.isEmpty(aliPay)){
            aliPay(aliPay);
        }
    }

    @Override
    public void answerPayWXBack(WXPayResultData.Data wxData) {
        // Null WeChat data means no payment is started.
        if(wxData!=null){
            wxPay(wxData);
        }

    }

    /**
     * 微信支付
     */
    private IWXAPI wxApi;
    /**
     * The server-provided appId is written to the shared Const.WX_APP_ID, registered on a new
     * IWXAPI and copied into the request. The result does not come back here; it arrives later as
     * the PAY_WEIXIN_SUCCESS bus event handled by payWxSusscee.
     */
    private void wxPay(WXPayResultData.Data wxData){
        Const.WX_APP_ID = wxData.appId;
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(wxData.appId);
        PayReq req = new PayReq();
        req.appId = wxData.appId;              //微信开放平台审核通过的应用APPID
        req.partnerId = wxData.partnerId;      //微信支付分配的商户号
        req.prepayId = wxData.prepayId;        //预支付订单号，app服务器调用“统一下单”接口获取
        req.nonceStr = wxData.nonceStr;        //随机字符串
        req.timeStamp = wxData.timeStamp;      //时间戳，app服务器调用“统一下单”接口获取
        // Fixed package value that the WeChat SDK expects for app payment requests.
        req.packageValue = "Sign=WXPay";
        req.sign = wxData.sign;
        wxApi.sendReq(req);

    }

    @Override
    public void adoptAnswerBack(int type, boolean adoptAnswerSuc) {

        // Only a successful adoption or rejection closes the screen, after the settop info refresh
        // is posted; a failure leaves the screen as it is.
        if (adoptAnswerSuc) {
            RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
            if (type == 1) {
                ToastTool.showCustomToast(this, "采纳该回答，评价发布成功！");
            } else if (type == 2) {
                ToastTool.showCustomToast(this, "未采纳该回答，评价发布成功！");
            }
            finish();
        }
    }

    @Override
    public void getSysConfigListResult(List<SysPayConfigData.PayType> configPayType) {
        // A null list or missing detail stops the flow without a dialog. Adoption wins over
        // reward, and reward over purchase; a public answer (isPublicity 1) is bought free without
        // a payment dialog.
        if(configPayType!=null) {
            if (detailData == null) {
                return;
            }
            if (isAdoptPay) {
                if (configPayType == null) {
                    return;
                }
                startAdoptPay(configPayType);
            } else if (isRewardPay) {
                startRewardPay(configPayType);
            } else {
                if (detailData.data.isPublicity == 1) {
                    addUserBuySettop(true);
                } else {
                    startPay(configPayType);

                }
            }
        }
    }

    @Override
    public void getAnswerDetailBack(AnswerDetailData detailData) {
        if (detailData != null && detailData.data != null) {
            // Every later click handler and render reads this new object, so a refetch replaces
            // all local edits, such as isPurchase.
            this.detailData = detailData;
            tv_buy_answer.setText("¥"+detailData.data.price + " 购买");
            if (!showNewAnswer) {
                // The showNewAnswer entry leaves the more button as laid out; otherwise the author
                // cannot report their own answer.
                if (detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                    ib_more.setVisibility(View.GONE);
                } else {
                    ib_more.setVisibility(View.VISIBLE);
                }
            }
            ImageUtils.loadHead(this, detailData.data.userImg, iv_head, R.mipmap.img_default_head_g);
            tv_name.setText(detailData.data.nickName);
            if (!StringUtils.isEmpty(detailData.data.memo)) {
                tv_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(detailData.data.memo);
            } else {
                tv_memo.setVisibility(View.GONE);
            }

            // The server sends times in seconds. The L suffix makes the product a long, so a value
            // of 1,600,000,000 s becomes 1,600,000,000,000 ms without int overflow.
            tv_summary_time.setText(DateUtil.longToTime(detailData.data.releaseTime * 1000L, "yyyy/MM/dd HH:mm"));
            tv_title.setText(detailData.data.title);
            tv_pj_count.setText("评论 " + detailData.data.totalPjNumber);
            tv_like.setText("喜欢 " + detailData.data.totalCNumber);
            // isCollection 1 uses the like_normal icon; addOrCancelCollectionSuccess flips between
            // the same two icons.
            if (detailData.data.isCollection == 1) {
                Drawable top = getResources().getDrawable(R.mipmap.list_icon_like_normal);
                tv_like.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            } else {
                Drawable top = getResources().getDrawable(R.mipmap.list_icon_like);
                tv_like.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            }

            if (!StringUtils.isEmpty(detailData.data.answer)) {
                try {
                    // The detail answer is only decrypted; when masking applies, it is rendered
                    // with lookAnswerBack false.
                    initRichEditorView(DesUtil.decrypt(detailData.data.answer), false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            layout_state.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            // State label mapping: 3 is unviewed; 10 with stpState 0 is being viewed; 7, or 10
            // with stpState above 0, is not adopted; 6 is adopted; anything else hides the row.
            // For example, stpState 2 with state 10 shows the not-adopted label.
            if (detailData.data.state == 3) {
                iv_state.setImageResource(R.mipmap.list_icon_nomark);
                tv_state.setTextColor(Color.parseColor("#868B95"));
                tv_state.setText("未查看");
                tv_state.setTextColor(Color.parseColor("#868B95"));
                //查看中
            } else if (detailData.data.stpState == 0 && detailData.data.state == 10) {
                iv_state.setImageResource(R.mipmap.list_icon_see);
                tv_state.setTextColor(Color.parseColor("#868B95"));
                tv_state.setText("查看中");
            } else if (detailData.data.state == 7 || (detailData.data.stpState > 0 && detailData.data.state == 10)) {
                iv_state.setImageResource(R.mipmap.list_icon_unadopt);
                tv_state.setTextColor(Color.parseColor("#868B95"));
                tv_state.setText("未采纳");
                tv_state.setTextColor(Color.parseColor("#868B95"));
            } else if (detailData.data.state == 6) {
                iv_state.setImageResource(R.mipmap.list_icon_adopt);
                tv_state.setText("已采纳");
                tv_state.setTextColor(Color.parseColor("#0A7BF8"));

            } else {
                layout_state.setVisibility(View.GONE);
                iv_state.setVisibility(View.GONE);
            }

            // Reward and share start hidden on every render and come back only in the stpState
            // non-zero branch. Buying is offered only for an adopted, non-public answer.
            layout_reward.setVisibility(View.GONE);
            layout_share_answer.setVisibility(View.GONE);
            if (detailData.data.state == 6 && detailData.data.isPublicity == 0) {
                layout_buy_answer.setVisibility(View.VISIBLE);
            } else {
                layout_buy_answer.setVisibility(View.GONE);
            }
            // While stpState is 0, the time line shows the answer time and the count and
            // satisfaction rows stay hidden.
            if (detailData.data.stpState == 0) {
                layout_buy_and_pay_num.setVisibility(View.GONE);
                tv_answer_time.setText("回答于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                layout_satisfaction.setVisibility(View.GONE);
                if(detailData.data.stpToken.equals(loginUserBean.getData().getToken())){
                    //悬赏回答未被查看时显示查看按钮
                    if(detailData.data.stpState == 0 && detailData.data.state == 10){
                        lookAnswer(1);
                    }else if(detailData.data.state == 3 || detailData.data.state == 10){
                        tv_see_answer.setVisibility(View.VISIBLE);
                    }else{
                        tv_see_answer.setVisibility(View.GONE);
                    }


                }
                // The answerer can edit and delete during this phase.
                if (detailData.data.roleToken.equals(this.loginUserBean.getData().getToken())) {
                    this.tv_edit_answer.setVisibility(View.VISIBLE);
                    this.tv_delete_answer.setVisibility(View.VISIBLE);
                }
            } else {
                // The adoption price prefix appears only for the asker of an adopted public
                // answer; everyone else sees the plain answer time.
                if (detailData.data.isPublicity == 1) {
                    if (detailData.data.stpToken.equals(this.loginUserBean.getData().getToken()) && detailData.data.state == 6) {
                        tv_answer_time.setText(detailData.data.money +"元采纳于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                    } else {
                        tv_answer_time.setText("回答于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                    }
                } else {
                    tv_answer_time.setText("回答于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                }
                layout_satisfaction.setVisibility(View.VISIBLE);
                tv_support_num.setText(detailData.data.totalSupportNumber + "");
                tv_opposition_num.setText(detailData.data.totalOppositionNumber + "");
                layout_share_answer.setVisibility(View.VISIBLE);
                this.layout_reward.setVisibility(View.VISIBLE);
                if (detailData.data.rewardMoney > 0) {
                    tv_reward.setText("已赞赏 ¥" + detailData.data.rewardMoney);
                } else {
                    tv_reward.setText("赞赏");
                }
                layout_buy_and_pay_num.setVisibility(View.VISIBLE);
                tv_buy_and_pay_num.setText(detailData.data.purchaseNum + " 个购买 · " + detailData.data.rewardNum + " 个赞赏");

                // Asker view: the income row appears only for an adopted answer outside the type 1
                // and showNewAnswer entries. A purchase record overrides the time line with the
                // purchase price.
                if (this.detailData.data.stpToken.equals(this.loginUserBean.getData().getToken())) {
                    if(type!=1 && !showNewAnswer) {
                        if (detailData.data.state == 6) {
                            this.layout_ques_incomeMoney.setVisibility(View.VISIBLE);
                            this.tv_ques_incomeMoney.setText("¥" + detailData.data.incomeMoney);
                        }
                    }
                    // The type 1 plus showNewAnswer entry strips like, share, counts and the free
                    // badge.
                    if (type == 1 && showNewAnswer) {
                        tv_like.setVisibility(View.GONE);
                        layout_share_answer.setVisibility(View.GONE);
                        tv_buy_and_pay_num.setVisibility(View.GONE);
                        layout_free.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(ubsId)) {
                        tv_answer_time.setText(detailData.data.money + "元购买于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                    } else if (detailData.data.state == 6) {
                        tv_answer_time.setText(detailData.data.money + "元采纳于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                    }
                } else {
                    this.layout_ques_incomeMoney.setVisibility(View.GONE);
                }

                //我的回答：查看全部
                if (this.detailData.data.roleToken.equals(this.loginUserBean.getData().getToken())) {
                    this.tv_edit_answer.setVisibility(View.VISIBLE);
                    if (detailData.data.state == 12) {
                        this.tv_opposition_num.setVisibility(View.GONE);
                        this.layout_ques_incomeMoney.setVisibility(View.GONE);
                        tv_buy_and_pay_num.setText(detailData.data.rewardNum + " 个赞赏");
                    }else{
                        this.tv_edit_answer_price.setVisibility(View.VISIBLE);
                        if (detailData.data.isPublicity == 0) {
                            this.tv_edit_answer_price.setText("修改售价 ¥" + detailData.data.price);
                        } else if (detailData.data.isPublicity == 1) {
                            this.tv_edit_answer_price.setText("修改售价 免费");
                        }
                        this.tv_edit_answer.setVisibility(View.VISIBLE);
                        layout_my_ans_incomeMoney.setVisibility(View.VISIBLE);
                        tv_my_ans_incomeMoney.setText("¥" + detailData.data.incomeMoney);
                    }
                    // Reward income is shown to the answerer only for an adopted answer.
                    if (detailData.data.state == 6) {
                        layout_my_ans_reward_incomeMoney.setVisibility(View.VISIBLE);
                        tv_my_ans_reward_incomeMoney.setText("¥" + detailData.data.rewardIncomeMoney);
                    }
                    this.layout_satisfaction.setVisibility(View.VISIBLE);
                    this.tv_delete_answer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(ubsId)) {
                        tv_answer_time.setText(detailData.data.money + "元购买于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                    }
                } else {
                    if (!detailData.data.stpToken.equals(this.loginUserBean.getData().getToken())) {
                        if (detailData.data.state == 12) {
                            this.tv_buy_and_pay_num.setText(detailData.data.rewardNum + " 个赞赏");
                            this.tv_opposition_num.setVisibility(View.GONE);
                        }
                        layout_my_ans_incomeMoney.setVisibility(View.GONE);
                        layout_my_ans_reward_incomeMoney.setVisibility(View.GONE);
                        this.tv_edit_answer_price.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(ubsId)) {
                        tv_answer_time.setText(detailData.data.money + "元购买于 " + DateUtil.longToTime(detailData.data.time * 1000L, "yyyy/MM/dd HH:mm"));
                    }
                }

                // With a newNid set to something other than "0", the free badge follows
                // isPublicity, outside the type 1 and showNewAnswer entries. Without it, a viewer
                // with no purchase record sees the badge only for public answers they did not
                // write.
                if (!TextUtils.isEmpty(newNid) && !newNid.equals("0")) {
                    if(type!=1 && !showNewAnswer) {
                        if (detailData.data.isPublicity == 1) {
                            layout_free.setVisibility(View.VISIBLE);
                        } else {
                            layout_free.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(ubsId)) {
                        if (detailData.data.isPublicity == 1) {
                            if(!detailData.data.roleToken.equals(this.loginUserBean.getData().getToken())) {
                                if(type!=1 && !showNewAnswer) {
                                    layout_free.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            layout_free.setVisibility(View.GONE);
                        }
                    } else {
                        // A purchase record swaps the read-only satisfaction counts for the
                        // votable buttons.
                        layout_edit_satisfaction.setVisibility(View.VISIBLE);
                        layout_satisfaction.setVisibility(View.GONE);

                        // isSupport 1 highlights support; any other value highlights oppose,
                        // swapping the filled and light backgrounds and icons.
                        if (detailData.data.isSupport == 1) {
                            tv_edit_support_num.setText(detailData.data.totalSupportNumber + " 支持");
                            tv_edit_opposition_num.setText(detailData.data.totalOppositionNumber + "");
                            Drawable drawable_top = getResources().getDrawable(R.mipmap.list_icon_up_w);
                            tv_edit_support_num.setCompoundDrawablesWithIntrinsicBounds(drawable_top, null, null, null);
                            layout_edit_support.setBackgroundResource(R.drawable.btn_blue_bg50);
                            tv_edit_support_num.setTextColor(Color.parseColor("#ffffff"));

                            Drawable drawable_bottom = getResources().getDrawable(R.mipmap.list_icon_down_b);
                            tv_edit_opposition_num.setCompoundDrawablesWithIntrinsicBounds(drawable_bottom, null, null, null);
                            layout_edit_opposition.setBackgroundResource(R.drawable.blue_light_corner_bg50);
                            tv_edit_opposition_num.setTextColor(Color.parseColor("#0A7BF8"));
                        } else {
                            tv_edit_support_num.setText(detailData.data.totalSupportNumber + "");
                            tv_edit_opposition_num.setText(detailData.data.totalOppositionNumber + " 反对");
                            Drawable drawable_top = getResources().getDrawable(R.mipmap.list_icon_down_w);
                            tv_edit_opposition_num.setCompoundDrawablesWithIntrinsicBounds(drawable_top, null, null, null);
                            layout_edit_opposition.setBackgroundResource(R.drawable.btn_blue_bg50);
                            tv_edit_opposition_num.setTextColor(Color.parseColor("#ffffff"));

                            Drawable drawable_bottom = getResources().getDrawable(R.mipmap.list_icon_up_b);
                            tv_edit_support_num.setCompoundDrawablesWithIntrinsicBounds(drawable_bottom, null, null, null);
                            layout_edit_support.setBackgroundResource(R.drawable.blue_light_corner_bg50);
                            tv_edit_support_num.setTextColor(Color.parseColor("#0A7BF8"));
                        }
                        // The showNewAnswer entry hides like, share and counts for buyers as well.
                        if (showNewAnswer) {
                            tv_like.setVisibility(View.GONE);
                            layout_share_answer.setVisibility(View.GONE);
                            tv_buy_and_pay_num.setVisibility(View.GONE);
                        }
                    }
                }

                // State 12 runs last so it overrides the earlier choices: only the reward count is
                // shown, and the free badge and question income are hidden for every viewer.
                if (detailData.data.state == 12) {
                    if (detailData.data.stpToken.equals(this.loginUserBean.getData().getToken()) || detailData.data.roleToken.equals(this.loginUserBean.getData().getToken())) {
                        tv_buy_and_pay_num.setText(detailData.data.rewardNum + " 个赞赏");
                        layout_free.setVisibility(View.GONE);
                        layout_ques_incomeMoney.setVisibility(View.GONE);
                        if (detailData.data.roleToken.equals(this.loginUserBean.getData().getToken())) {
                            if (detailData.data.state == 6) {
                                layout_my_ans_reward_incomeMoney.setVisibility(View.VISIBLE);
                                tv_my_ans_reward_incomeMoney.setText("¥" + detailData.data.rewardIncomeMoney);
                            }
                        }
                    } else {
                        tv_buy_and_pay_num.setText(detailData.data.rewardNum + " 个赞赏");
                        layout_free.setVisibility(View.GONE);
                        layout_ques_incomeMoney.setVisibility(View.GONE);
                        layout_my_ans_reward_incomeMoney.setVisibility(View.GONE);
                    }


                }
            }
        }
    }

    @Override
    public void addOrCancelCollectionSuccess() {
        // Only the flag and icon change; the count in tv_like keeps the fetched number until the
        // next refresh.
        if (detailData != null) {
            if (detailData.data.isCollection == 1) {
                detailData.data.isCollection = 0;
                Drawable top = getResources().getDrawable(R.mipmap.list_icon_like);
                tv_like.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            } else {
                ToastTool.showToast(this, "已喜欢");
                detailData.data.isCollection = 1;
                Drawable top = getResources().getDrawable(R.mipmap.list_icon_like_normal);
                tv_like.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);

            }

        }
    }




    @Override
    public void deleteAnswerSuccess() {
        // Both list screens are told to refresh before this screen closes, since the answer no
        // longer exists.
        RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
        RxBus.getDefault().post(true, "REFRESH_MY_ANSWER_LIST");

        this.finish();
    }

    @Override
    public void updateSupportAndOpposeSuccess() {
        // Refetches instead of patching counts locally, so the vote buttons' highlight follows the
        // server's isSupport.
        getAnswerDetails();
    }


    @Override
    public void settopPayResult(String aliPay) {
        // Adoption orders reuse the same Alipay launch and result handling as purchases.
        if(!StringUtils.isEmpty(aliPay)){
            aliPay(aliPay);
        }
    }

    @Override
    public void settopPayWXResult(WXPayResultData.Data wxData) {
        // Adoption orders reuse the same WeChat launch as purchases; the result comes back through
        // the same bus event.
        if(wxData!=null){
            wxPay(wxData);
        }
    }

    @Override
    public void getShareDataBack(final String data) {

        // The answer is first rendered masked when it is not public. The 500 ms delay matches
        // initRichEditorView's reveal delay before the share dialog reads layout_share, and
        // dismissing the dialog renders the answer again unmasked.
        if (!StringUtils.isEmpty(data)) {
            if (!StringUtils.isEmpty(detailData.data.answer)) {
                try {
                    initRichEditorView(DesUtil.decrypt(detailData.data.answer), detailData.data.isPublicity!=1, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ShareAnswerDialog.showShareViewDialog(AnswerDetailInfoActivity.this, detailData, data,layout_share,new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (!StringUtils.isEmpty(detailData.data.answer)) {
                                try {
                                    initRichEditorView(DesUtil.decrypt(detailData.data.answer), false, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }, 500);

        }
    }

    /**
     * 接收支付完成的回调，进行一系列的操作
     */
    @RxBusReact(clazz = Boolean.class, tag = "PAY_WEIXIN_SUCCESS")
    public void payWxSusscee(boolean paySuccess, String tag) {
        // Only a true value continues; paySuccess then uses the current flags to tell a purchase,
        // adoption or reward apart.
        if (paySuccess) {
            paySuccess(false);
        }
    }

    /**
     * rewardMoney must already hold the amount, set by rewardMoney() before it requested the pay
     * config. The chosen payType goes to the reward record request.
     */
    private void startRewardPay(List<SysPayConfigData.PayType> configPayType) {
        String tips = "";
        PayDialog.initAliWXPayDialog(this, rewardMoney, "打赏", tips, configPayType, new OnSetBunderClickListener() {
            @Override
            public void onItemClick(Bundle bundle) {
                if (bundle != null) {
                    if (bundle.getInt("payWay") == PayDialog.PAY_ZFB) {
                        payType = 3;
                    } else if (bundle.getInt("payWay") == PayDialog.PAY_WX) {
                        payType = 2;
                    }
                    addAnswerReward(rewardMoney);
                }
            }
        }, false);
    }

    /**
     * 打赏审核接口
     */
    private void addAnswerReward(final int money) {
        // The reward amount is DES-encrypted as a decimal string; addAnswerRewardBack then pays
        // for the returned record.
        JSONObject object = new JSONObject();
        try {
            object.put("sid", detailData.data.sid);
            object.put("snid", detailData.data.id);
            object.put("money", DesUtil.encrypt(String.valueOf(money)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.addAnswerReward(this, object);
    }


    @RxBusReact(clazz = Integer.class, tag = "REAWRD_MONEY")
    public void rewardMoney(int money, String tag) {
        // Same login and idcardrz gate as buying. The amount is stored before the pay config
        // request, because startRewardPay reads it from the field.
        if (!UserManager.getInstance().isLogin()) {
            Router.build("LoginActivity").go(this);
            return;
        }
        if (UserManager.getInstance().getUserBean().getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
            ToastTool.showCustomToast(this, "请先进行实名认证");
            Bundle bundle = new Bundle();
            bundle.putBoolean("stepByStep", true);
            Router.build("SignUpAuthActivity").with(bundle).go(this);
        } else {
            isAdoptPay = false;
            isRewardPay = true;
            rewardMoney = money;
            presenter.getSysConfigList(this);

        }
    }

    /**
     * isUploadSuccess true makes initView show the reward-visibility notice.
     */
    public static void jumpActivity(Context context, String id, String nid, boolean isUploadSuccess) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("nid", nid);
        bundle.putBoolean("isUploadSuccess", isUploadSuccess);

        Router.build("AnswerDetailInfoActivity").with(bundle).go(context);
    }

    /**
     * Launches with only id and nid, so type is 0, and ubsId, newNid and showNewAnswer are unset.
     */
    public static void jumpActivity(Context context, String id, String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("nid", nid);

        Router.build("AnswerDetailInfoActivity").with(bundle).go(context);
    }

    /**
     * type=1 查看作答
     *
     * @param showNewAnswer true：从编辑器的其他回答进入
     */
    public static void jumpActivity(Context context, String id, String nid, int type, boolean showNewAnswer) {
        // type 1 enables the view-answer behaviour in dealMdHtml and getAnswerDetailBack.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("nid", nid);
        bundle.putInt("type", type);
        bundle.putBoolean("showNewAnswer", showNewAnswer);

        Router.build("AnswerDetailInfoActivity").with(bundle).go(context);
    }

    public static void jumpActivityNew(Context context, String id, String nid, boolean showNewAnswer) {
        // Sets showNewAnswer without a type, so type is 0.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("nid", nid);
        bundle.putBoolean("showNewAnswer", showNewAnswer);

        Router.build("AnswerDetailInfoActivity").with(bundle).go(context);
    }

    /**
     * 从我的购买进入
     */
    public static void jumpActivityFromMyBuy(Context context, String id, String nid, int type, String ubsId, boolean showNewAnswer) {
        // A non-empty ubsId switches the screen to the purchase-record layout, and with type 2 it
        // is also sent in the detail request.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("nid", nid);
        bundle.putInt("type", type);
        bundle.putString("ubsId", ubsId);
        bundle.putBoolean("showNewAnswer", showNewAnswer);

        Router.build("AnswerDetailInfoActivity").with(bundle).go(context);
    }
}
