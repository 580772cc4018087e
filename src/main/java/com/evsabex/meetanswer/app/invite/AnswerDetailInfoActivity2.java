/*
 * Shows one answer in detail and drives what the current user can do with it: buy or view it for
 * free, rate it, adopt or reject it, edit its price or hidden content, tip its author, report it
 * or share it. Launch arguments (id, nid, type, ubsId) feed getAnswerDetails, and the presenter's
 * reply arrives in getAnswerDetailBack, which stores detailData, fills the header and price texts,
 * chooses the bottom bar, and renders the decrypted answer HTML with blur tags wherever the viewer
 * is not entitled to see it. The viewer's role comes from comparing the login token with the
 * answer's stpToken and roleToken, together with the numeric state, stpState, isPurchase and
 * isPublicity fields. Buying and tipping share one path: presenter.getSysConfigList →
 * getSysConfigListResult, where the isRewardPay flag picks the branch; then an order request, then
 * an Alipay call on a worker thread or a WeChat PayReq, and finally paySuccess, reached through
 * mHandler or the PAY_WEIXIN_SUCCESS RxBus event.
 */
package com.evsabex.meetanswer.app.invite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.alipay.sdk.app.PayTask;
import com.chenenyu.router.Router;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.OnSetBunderClickListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.Base64;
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
import com.evsabex.meetanswer.app.customView.Star;
import com.evsabex.meetanswer.app.customView.dialog.RewardDialog;
import com.evsabex.meetanswer.app.invite.data.AddReportData;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.invite.iview.IAnswerDetailInfoViewTest;
import com.evsabex.meetanswer.app.mall.data.ConversationData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.common.Const;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.pay.PayResult;
import com.evsabex.meetanswer.rich.PayDialog;
import com.evsabex.meetanswer.rich.data.AnswerDraftData;
import com.evsabex.meetanswer.share.ShareAnswerDialog;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.DesUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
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
 * Serves as the view for AnswerDetailInfoPresenter2: the methods below build JSON request bodies
 * and pass them to the presenter, and results come back through the overridden interface methods.
 * detailData is assigned only in getAnswerDetailBack, so handlers that run before the first detail
 * reply see null, and many of them guard against that.
 */
public class AnswerDetailInfoActivity2 extends BaseBackActivity implements IAnswerDetailInfoViewTest {

    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.iv_hasAuth)
    ImageView iv_hasAuth;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_memo)
    TextView tv_memo;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_answer_time)
    TextView tv_answer_time;
    @Bind(R.id.tv_summary)
    TextView tv_summary;
    @Bind(R.id.rich_edit)
    PreviewSimpleRichEditor richEditor;
    @Bind(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @Bind(R.id.tv_edit_price)
    TextView tv_edit_price;
    @Bind(R.id.layout_pay)
    LinearLayout layout_pay;
    @Bind(R.id.tv_pay_answer_price)
    TextView tv_pay_answer_price;
    @Bind(R.id.tv_incomeMoney)
    TextView tv_incomeMoney;
    @Bind(R.id.tv_pj_count)
    TextView tv_pj_count;
    @Bind(R.id.layout_post_pj)
    LinearLayout layout_post_pj;
    @Bind(R.id.ratingBar_post_pj)
    Star ratingBar_post_pj;
    @Bind(R.id.layout_has_pj)
    LinearLayout layout_has_pj;
    @Bind(R.id.tv_my_post_star)
    TextView tv_my_post_star;
    @Bind(R.id.layout_adoptAnswer)
    LinearLayout layout_adoptAnswer;
    @Bind(R.id.layout_bottom2)
    LinearLayout layout_bottom2;
    @Bind(R.id.layout_time)
    LinearLayout layout_time;
    @Bind(R.id.layout_star_buynum)
    LinearLayout layout_star_buynum;
    @Bind(R.id.tv_summary_time)
    TextView tv_summary_time;
    @Bind(R.id.layout_state)
    LinearLayout layout_state;
    @Bind(R.id.iv_state)
    ImageView iv_state;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_star)
    TextView tv_star;
    @Bind(R.id.tv_buy_num)
    TextView tv_buy_num;
    @Bind(R.id.ib_more)
    ImageButton ib_more;
    @Bind(R.id.iv_title_loading)
    ImageView iv_title_loading;
    @Bind(R.id.iv_detal_loading)
    ImageView iv_detal_loading;
    @Bind(R.id.layout_detail)
    LinearLayout layout_detail;
    @Bind(R.id.tv_isreport)
    TextView tv_isreport;
    @Bind(R.id.tv_share)
    TextView tv_share;

    /**
     * Used only by testingContent, which checks the adopt or reject remark with the server before
     * adoptAnswer is called.
     */
    private IRewardModel iRewardModel = new RewardModel();

    private AnswerDetailInfoPresenter2 presenter;
    /**
     * Holds the last successful detail reply. Rendering, pricing, rating and payment code all read
     * this object and change it in place, for example isPurchase, purchaseNum, buyPrice and
     * myStar.
     */
    private AnswerDetailData detailData;

    private boolean answerNoSee = false;
    /**
     * Set from the pay dialog's choice (PAY_ZFB gives 3, PAY_WX gives 2). It is sent as "payType"
     * in the order body and picks the Alipay or WeChat presenter call. If the dialog returns any
     * other payWay, the previous value stays.
     */
    private int payType = 3; //3支付宝，2微信
    List<ConversationData.Conversation> conversationList = new ArrayList<>();

    AnswerConversationAdapter answerConversationAdapter; //留言adapter

    /**
     * The rating the user has chosen so far. It starts at 5 to match ratingBar_post_pj.setMark(5)
     * in initView, is updated by the star listener and is sent by addPingJia when tv_post_pj is
     * tapped.
     */
    private int pjMark = 5;

    private LoginUserBean loginUserBean;
    @Bind(R.id.tv_reward)
    TextView tv_reward;
    @Bind(R.id.layout_share)
    LinearLayout layout_share;
    private IWXAPI wxApi;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Routes getSysConfigListResult and paySuccess between tipping (true) and buying (false).
     * rewardMoney sets it to true, the layout_pay click sets it to false, and paySuccess clears it
     * after a successful tip.
     */
    private boolean isRewardPay = false;
    /**
     * The tip amount received with the REAWRD_MONEY event. It is shown in the tip pay dialog and
     * sent, encrypted, by addAnswerReward.
     */
    private int rewardMoney = 0;

    /**
     * Request keys for getAnswerDetails; ubsId is sent only when type is 2.
     */
    private String id;
    private String nid;
    private int type;
    private String ubsId;

    @Override
    public void initParms(Bundle parms) {
        // Each string is copied only when present, so missing keys leave the field null. type is
        // read directly, and Bundle.getInt returns 0 when the key is absent, as happens for
        // launches through jumpActivity.
        if (parms != null && parms.getString("id") != null) {
            id = parms.getString("id");
        }
        if (parms != null && parms.getString("nid") != null) {
            nid = parms.getString("nid");
        }
        if (parms != null && parms.getString("ubsId") != null) {
            ubsId = parms.getString("ubsId");
        }
        type = parms.getInt("type");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_answer_info_detail_test;
    }

    @Override
    public void initView(View view) {
        // Registration is needed for the @RxBusReact methods payWxSusscee and rewardMoney to
        // receive events; onDestroy unregisters.
        RxBus.getDefault().register(this);
        // Snapshot of the logged-in user. Its token is compared with stpToken and roleToken
        // throughout, to decide what this viewer may see and do.
        if (loginUserBean == null) {
            loginUserBean = UserManager.getInstance().getUserBean();
        }

        presenter = new AnswerDetailInfoPresenter2(this);

        initTitleView();

        // Each star change overwrites pjMark, so the value sent by addPingJia is the last mark the
        // user tapped, or 5 if the stars were never touched.
        ratingBar_post_pj.setMark(5);
        ratingBar_post_pj.setStarChangeLister(new Star.OnStarChangeListener() {
            @Override
            public void onStarChange(int mark) {
                pjMark = mark;
            }
        });
    }

    /**
     * 初始化状态
     */
    private void initState() {
        // Sets the share and tip buttons and the status badge from detailData. It runs only when
        // the answer is not reported (isReport 0); otherwise the badge is hidden. Besides the
        // badge it can hide tv_pj_count and set answerNoSee for viewers who may not see the
        // content.
        if (detailData != null) {

            if (detailData.data.isReport == 0) {
                if (detailData.data.stpState != 0) {
                    // Share is offered only when stpState is non-zero; in every other case it
                    // stays hidden.
                    tv_share.setVisibility(View.VISIBLE);
                } else {
                    tv_share.setVisibility(View.GONE);
                }

                tv_reward.setVisibility(View.GONE);
                // The tip button starts hidden. A user whose token equals stpToken can tip only
                // when state is 6 (shown as adopted); any other user needs isPurchase == 1.
                if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())) {
                    //报名答题者，已采纳才能打赏
                    if (detailData.data.state == 6) {
                        tv_reward.setVisibility(View.VISIBLE);
                    }
                } else {
                    //非报名答题者，已购买才能打赏
                    if (detailData.data.isPurchase == 1) {
                        tv_reward.setVisibility(View.VISIBLE);
                    }
                }

                layout_state.setVisibility(View.VISIBLE);
                iv_state.setVisibility(View.VISIBLE);
                // Maps state to the badge: 7 gives "未采纳", 6 gives "已采纳", 4 gives "待查看", 10 and 3
                // give "查看中" or "未查看", 0 gives "编辑中" or "未回答", 1 gives "编辑中" or "回答超时". Any other
                // value hides the badge. The stpState == 0 checks split each pair.
                if (detailData.data.state == 7) {
                    iv_state.setImageResource(R.mipmap.list_icon_unadopt);
                    tv_state.setText("未采纳");
                    tv_state.setTextColor(Color.parseColor("#868B95"));

                    // With stpState 0, a rejected answer hides the comment count from users who
                    // match neither stpToken nor roleToken.
                    if (detailData.data.stpState == 0
                            && !detailData.data.stpToken.equals(loginUserBean.getData().getToken())
                            && !detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                        tv_pj_count.setVisibility(View.GONE);
                    }
                } else if (detailData.data.state == 6) {
                    iv_state.setImageResource(R.mipmap.list_icon_adopt);
                    tv_state.setText("已采纳");
                    tv_state.setTextColor(Color.parseColor("#0A7BF8"));
                } else if (detailData.data.state == 4) {
                    iv_state.setImageResource(R.mipmap.list_icon_nomark);
                    tv_state.setText("待查看");
                    tv_state.setTextColor(Color.parseColor("#868B95"));
                } else if (detailData.data.state == 10) {
                    // States 10 and 3 are handled the same way. With stpState 0, only the stpToken
                    // user sees "查看中"; everyone else gets "未查看", answerNoSee = true and a hidden
                    // comment count. With a non-zero stpState, all viewers get "未查看" while the
                    // count stays visible.
                    if (detailData.data.stpState == 0) {
                        if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())) {
                            iv_state.setImageResource(R.mipmap.list_icon_see);
                            tv_state.setText("查看中");
                            tv_state.setTextColor(Color.parseColor("#0A7BF8"));
                        } else {
                            iv_state.setImageResource(R.mipmap.list_icon_nomark);
                            tv_state.setText("未查看");
                            tv_state.setTextColor(Color.parseColor("#868B95"));
                            answerNoSee = true;
                            tv_pj_count.setVisibility(View.GONE);
                        }
                    } else {
                        iv_state.setImageResource(R.mipmap.list_icon_nomark);
                        tv_state.setText("未查看");
                        tv_state.setTextColor(Color.parseColor("#868B95"));
                        answerNoSee = true;
                    }
                } else if (detailData.data.state == 0) {
                    if (detailData.data.stpState == 0) {
                        iv_state.setImageResource(R.mipmap.list_icon_edit2);
                        tv_state.setText("编辑中");
                        tv_state.setTextColor(Color.parseColor("#868B95"));
                        tv_pj_count.setVisibility(View.GONE);
                    } else {
                        iv_state.setImageResource(R.mipmap.list_icon_unreply);
                        tv_state.setText("未回答");
                        tv_state.setTextColor(Color.parseColor("#868B95"));
                    }
                } else if (detailData.data.state == 1) {
                    if (detailData.data.stpState == 0) {
                        iv_state.setImageResource(R.mipmap.list_icon_edit2);
                        tv_state.setText("编辑中");
                        tv_state.setTextColor(Color.parseColor("#868B95"));
                        tv_pj_count.setVisibility(View.GONE);
                    } else {
                        iv_state.setImageResource(R.mipmap.list_icon_overtime);
                        tv_state.setText("回答超时");
                        tv_state.setTextColor(Color.parseColor("#868B95"));
                    }
                } else if (detailData.data.state == 3) {
                    if (detailData.data.stpState == 0) {
                        if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())) {
                            iv_state.setImageResource(R.mipmap.list_icon_see);
                            tv_state.setText("查看中");
                            tv_state.setTextColor(Color.parseColor("#0A7BF8"));
                        } else {
                            iv_state.setImageResource(R.mipmap.list_icon_nomark);
                            tv_state.setText("未查看");
                            tv_state.setTextColor(Color.parseColor("#868B95"));
                            answerNoSee = true;
                            tv_pj_count.setVisibility(View.GONE);
                        }
                    } else {
                        iv_state.setImageResource(R.mipmap.list_icon_nomark);
                        tv_state.setText("未查看");
                        tv_state.setTextColor(Color.parseColor("#868B95"));
                        answerNoSee = true;
                    }
                } else {
                    layout_state.setVisibility(View.GONE);
                    iv_state.setVisibility(View.GONE);
                }
            } else {
                layout_state.setVisibility(View.GONE);
                iv_state.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // Makes the status bar transparent and sizes status_tx to the status bar height, so the
        // custom title bar starts below it.
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);

        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // On API 23 and above, a light status bar is requested and the filler is white. Older
        // versions get a black filler instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });

        // The back icon calls onBackPressedSupport, so it behaves like the system back key.
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {
        getAnswerDetails();
    }

    /**
     * 根据回答类型进行查看。
     */
    private void lookAnswerByType() {
        // Sends lookAnswer(1) only when stpState is 0, the viewer's token equals stpToken, and the
        // answer is not in state 7. getAnswerDetailBack calls this only for answers that are not
        // reported.
        if (detailData != null) {
            if (detailData.data.stpState == 0 && detailData.data.stpToken.equals(loginUserBean.getData().getToken())) {  //报名答题者,查看中
                if (detailData.data.state != 7) {//未采纳的不需要进行查看操作
                    lookAnswer(1);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);

        // These application-wide share values are cleared when the screen closes, so
        // addUserBuySettop on a later screen sees an empty shareContent and does not send it.
        MyAppliction.shareBuyAnswer = "";
        MyAppliction.shareContent = "";
        MyAppliction.shareBuyAnswerNid = "";
        MyAppliction.shareBuyAnswerSid = "";
    }

    @Override
    @OnClick({R.id.tv_share, R.id.tv_reward, R.id.tv_edit_price, R.id.layout_pay, R.id.tv_incomeMoney,
            R.id.tv_pj_count, R.id.tv_post_pj, R.id.layout_unadopt, R.id.layout_adopt, R.id.ib_more})
    public void widgetClick(View v) {
        // isFastDoubleClick, from the base activity, is checked per view id. A repeated tap within
        // its window is dropped before any dialog or request starts.
        if (isFastDoubleClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            // Builds a report of type 3 for this answer's id against the roleToken user, and opens
            // the report type dialog only after the one-item "举报该回答" menu is confirmed.
            case R.id.ib_more:  //更多操作
                if (detailData != null) {
                    AddReportData addReportData = new AddReportData();
                    addReportData.objectId = detailData.data.id;
                    addReportData.reporteeToken = detailData.data.roleToken;
                    addReportData.type = 3;

                    AlertDialogUtil.showCustomOneViewDialog(this, "举报该回答", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportTypeDialog.initReplyMoreDialog(AnswerDetailInfoActivity2.this, addReportData);
                        }
                    });
                }
                break;
            case R.id.layout_adopt: //采纳答案
                // Adopting (type 1) and rejecting (type 2) both collect a remark in a dialog.
                // testingContent then checks it with the server before the verdict is sent.
                AlertDialogUtil.showAdoptDialog(context, 1, (s) -> {
                    testingContent(1, s);
                });
                break;
            case R.id.layout_pay: //购买或免费查看
                if (detailData != null) {
                    // A logged-out user is routed to login, but the code continues to the
                    // real-name check. Users below Idcardrz.AUTH_DONE are sent to
                    // SignUpAuthActivity with stepByStep = true and go no further.
                    if (!UserManager.getInstance().isLogin()) {
                        Router.build("LoginActivity").go(this);
                    }

                    if (UserManager.getInstance().getUserBean().getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
                        ToastTool.showCustomToast(this, "请先进行实名认证");

                        Bundle authBundle = new Bundle();
                        authBundle.putBoolean("stepByStep", true);
                        Router.build("SignUpAuthActivity").with(authBundle).go(this);
                        return;
                    }

                    // Clearing the tip flag before asking for pay config makes
                    // getSysConfigListResult take the purchase path, even if a tip was started
                    // earlier.
                    isRewardPay = false;
                    presenter.getSysConfigList(this);
                }
                break;
            case R.id.layout_unadopt: //未采纳
                AlertDialogUtil.showAdoptDialog(context, 2, (s) -> {
                    testingContent(2, s);
                });
                break;
            case R.id.tv_edit_price: {  //编辑回答
                if (detailData != null) {
                    // Offers two choices. "编辑价格" opens the price dialog, whose non-empty input
                    // goes to updatePrice and whose publicity toggle calls
                    // presenter.updatePublicity. "编辑隐藏内容" opens the answer editor through
                    // editAnswer.
                    AlertDialogUtil.showCustomBottomTwoViewDialog(this, "编辑价格", "编辑隐藏内容", (it) -> {
                        //编辑价格
                        AlertDialogUtil.showUpdatePriceDialog(this, new AlertDialogUtil.InputOnCilckListener() {
                            @Override
                            public void onInput(String content) {
                                if (!StringUtils.isEmpty(content)) {
                                    updatePrice(content);
                                }
                            }
                        }, detailData.data.isPublicity, detailData.data.id, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.updatePublicity(AnswerDetailInfoActivity2.this, detailData);
                            }
                        });
                    }, view -> {
                        editAnswer();
                    });

                }
            }
            break;
            // Opens the sales list and passes the whole detail object under "detailData".
            case R.id.tv_incomeMoney: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailData", detailData);
                Router.build("SalesUserListActivity").with(bundle).go(context);
            }
            break;
            case R.id.tv_pj_count: {
                if (detailData != null) {
                    PjConversationDialog.initPjConversationDialog(this, detailData);
                }
            }
            break;
            case R.id.tv_post_pj: { //发表评价
                addPingJia(pjMark);
            }
            break;
            case R.id.tv_reward: {
                RewardDialog.showRewardDialog(this);
            }
            break;
            case R.id.tv_share: {
                // Requests a share link with type 2 in the body.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.getShareInvitationLink(this, jsonObject);
            }
            break;
        }

    }

    /**
     * 编辑答案草稿、修改当前回答
     */
    private void editAnswer() {
        // Re-encodes the answer for the editor: the DES-decrypted text is turned into bytes with
        // the platform charset and Base64-encoded. If decryption throws, answerDraft.answer stays
        // unset, and the editor still opens with the title, id and sid and with isEdit = true.
        if (detailData != null) {
            AnswerDraftData.AnswerDraft answerDraft = new AnswerDraftData.AnswerDraft();
            answerDraft.title = detailData.data.title;
            try {
                answerDraft.answer = Base64.encodeBytes(DesUtil.decrypt(detailData.data.answer).getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            answerDraft.id = detailData.data.id;
            answerDraft.sid = detailData.data.sid;
            answerDraft.isEdit = true;

            Bundle bundle = new Bundle();
            bundle.putSerializable("answerDraft", answerDraft);
            Router.build("PostAnswerActivity").with(bundle).go(this);
        }
    }

    /**
     * Shows the purchase pay dialog at detailData.data.price, with a fixed no-refund notice.
     * Confirming stores the chosen channel in payType and then creates the order with
     * addUserBuySettop(false); the payment itself starts later, in addUserBuySettopBack.
     */
    private void startPay(List<SysPayConfigData.PayType> configPayType) {

        String tips = "回答购买须知" +
                " " +
                "\n" +
                "·" +
                " " +
                "由于虚拟知识性质特殊，购买后无法退款，请谨慎购买。" +
                " " +
                "\n" +
                "·" +
                " " +
                "购买后可随时在平台中查看。";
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

    private void initAdoptAnswerView() {
        layout_adoptAnswer.setVisibility(View.VISIBLE);
        layout_bottom2.setVisibility(View.GONE);
    }

    private void initMyAnswerBottom() {
        tv_edit_price.setVisibility(View.VISIBLE);
        tv_incomeMoney.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom bar after a successful view. For free = true both rating areas are hidden and the pay
     * button is greyed and made unclickable. For a paid view the pay button is hidden, its price
     * text is un-bolded, and the rating form layout_post_pj is shown.
     */
    private void initPostPj(boolean free) {
        if (free) {
            layout_post_pj.setVisibility(View.GONE);
            layout_has_pj.setVisibility(View.GONE);
            layout_pay.setClickable(false);
            layout_pay.setBackgroundResource(R.drawable.gray_corner_bg50);
            tv_pay_answer_price.setTextColor(Color.parseColor("#868B95"));
        } else {
            layout_pay.setVisibility(View.GONE);
            layout_pay.setClickable(false);
            layout_pay.setBackgroundResource(R.drawable.gray_corner_bg50);
            tv_pay_answer_price.setTextColor(Color.parseColor("#868B95"));

            TextPaint tp = tv_pay_answer_price.getPaint();
            tp.setFakeBoldText(false);

            layout_post_pj.setVisibility(View.VISIBLE);
            layout_has_pj.setVisibility(View.GONE);
            ratingBar_post_pj.setClickable(false);
        }
    }

    /**
     * Shows the user's own rating as "已评分 N". When the answer's overall star value is 0, tv_star
     * shows the user's own myStar instead. For example, star 0 and myStar 4.0 show "4.0 评分".
     */
    private void initHasPj() {
        layout_post_pj.setVisibility(View.GONE);
        layout_has_pj.setVisibility(View.VISIBLE);
        tv_my_post_star.setText("已评分 " + detailData.data.myStar);

        if (detailData.data.star == 0f) { //没有带星星，只显示评分几颗星
            tv_star.setText(detailData.data.myStar + " 评分");
        }

        if (detailData.data.state == 3 && detailData.data.state == 10) {
        }
    }

    /**
     * Marks the pay button as active: clickable, blue background, blue bold price.
     * getAnswerDetailBack uses this when the viewer has not bought the answer.
     */
    private void initPayBottom() {
        layout_pay.setClickable(true);
        layout_pay.setBackgroundResource(R.drawable.blue_light_corner_bg50);

        tv_pay_answer_price.setTextColor(Color.parseColor("#0A7BF8"));
        TextPaint tp = tv_pay_answer_price.getPaint();
        tp.setFakeBoldText(true);
    }

    /**
     * 查看回答
     */
    private void showAllAnswer() {
        // Marks the answer as purchased locally, reloads the editor on its own message queue, and
        // fetches the details again. The new reply then re-renders the content with the viewer's
        // new rights.
        if (detailData != null) {
            if (detailData.data != null) {
                detailData.data.isPurchase = 1;
            }
            richEditor.post(() -> {
                richEditor.reload();
            });
            getAnswerDetails();
        }
    }

    /**
     * 配置富文本显示
     */
    private void initRichEditorView(String html, boolean isShare) {

        // After 500 ms the loading placeholders are swapped for the content. The check on
        // isDestroyed and the bound view keeps a late run from touching a destroyed screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed && iv_title_loading != null) {
                    iv_title_loading.setVisibility(View.GONE);
                    iv_detal_loading.setVisibility(View.GONE);

                    layout_detail.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);

                }
            }
        }, 500L);

        String mdHtml = dealMdHtml(html, isShare);

        // Line breaks in the decrypted text would not show as breaks in HTML, so each "\n" becomes
        // "<br />". For example, "a\nb" becomes "a<br />b".
        if (mdHtml.contains("\n")) {
            mdHtml = mdHtml.replaceAll("\n", "<br />");
        }
        richEditor.insertSaveHtml(mdHtml);

        // Returning true consumes every touch, so the rich editor view itself never handles taps
        // or gestures in the preview.
        richEditor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * 正则匹配html中的<img>标签
     */
    public static List<String> matchImgAddr(String html) {
        // Returns the full text of each <img> or <IMG> tag in document order, not just its
        // address. A string with no such tag gives an empty list. Mixed-case forms such as "<Img"
        // are not matched.
        List<String> addressList = new ArrayList<String>();
        String imgTag = "";
        // The lazy middle group stops at the first "/>", "></img>" or ">" after the tag name. For
        // example, <img src="a.png"/> is matched as a whole, ending at "/>".
        String regexImg = "<(img|IMG)(.*?)(/>|></img>|>)";//一般img 的pattern
        Pattern imgPattern = Pattern.compile(regexImg);
        Matcher imgMatcher = imgPattern.matcher(html);
        boolean result = imgMatcher.find();
        if (result) {
            while (result) {
                imgTag = imgMatcher.group();
                addressList.add(imgTag);
                result = imgMatcher.find();
            }
        }
        return addressList;
    }

    /**
     * 富文本html处理
     */
    private String dealMdHtml(String html, boolean isShare) {
        // Adds blur markers to the answer HTML. isShare = true blurs everything. Otherwise
        // blurring depends on stpState, on whether the viewer's token equals stpToken or
        // roleToken, on state and on isPurchase. If no branch applies, the HTML is returned
        // unchanged.
        if (!isShare) {
            if (detailData.data.stpState == 0) {
                if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())
                        && detailData.data.state == 7) { //报名答题者，如果已被采纳就去掉fuzzy
                    // Wraps each hidden block in <fuzzy>. For example, "<md><span>x</span></md>"
                    // becomes "<fuzzy><md><span>x</span></md></fuzzy>". Only exact "<md><span>"
                    // and "</span></md>" sequences are touched.
                    html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");

                    // Image blocks get an extra wrapper. For example, with imgHtml <img src="a"/>,
                    // the text "<md><span><img src="a"/></span></md>" inside the fuzzy wrapper
                    // becomes "<fuzzy-img><md><span><img src="a"/></span></md></fuzzy-img>". The
                    // contains check skips images outside hidden blocks.
                    List<String> imgHtmlList = matchImgAddr(html);
                    for (String imgHtml : imgHtmlList) {
                        if (html.contains("<md><span>" + imgHtml)) {
                            html = html.replace("<md><span>" + imgHtml + "</span></md>", "<fuzzy-img><md><span>" + imgHtml + "</span></md></fuzzy-img>");
                        }
                    }
                } else {
                    // With stpState 0, a viewer who matches neither stpToken nor roleToken gets
                    // the blur, whatever the purchase state.
                    if (!detailData.data.stpToken.equals(loginUserBean.getData().getToken())
                            && !detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");

                        List<String> imgHtmlList = matchImgAddr(html);
                        for (String imgHtml : imgHtmlList) {
                            if (html.contains("<md><span>" + imgHtml)) {
                                html = html.replace("<md><span>" + imgHtml + "</span></md>", "<fuzzy-img><md><span>" + imgHtml + "</span></md></fuzzy-img>");
                            }
                        }
                    }
                }
            } else {
                // With a non-zero stpState, the stpToken user sees blur until the answer reaches
                // state 6 or is purchased. Users matching neither token see blur until they
                // purchase. The roleToken user is never blurred in this branch.
                if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())
                        && detailData.data.state != 6
                        && detailData.data.isPurchase != 1) {  //报名答题者，如果已被采纳就去掉fuzzy
                    html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");

                    List<String> imgHtmlList = matchImgAddr(html);
                    for (String imgHtml : imgHtmlList) {
                        if (html.contains("<md><span>" + imgHtml)) {
                            html = html.replace("<md><span>" + imgHtml + "</span></md>", "<fuzzy-img><md><span>" + imgHtml + "</span></md></fuzzy-img>");
                        }
                    }
                } else {  //非报名答题者
                    if (!detailData.data.stpToken.equals(loginUserBean.getData().getToken())
                            && !detailData.data.roleToken.equals(loginUserBean.getData().getToken())
                            && detailData.data.isPurchase != 1) {
                        html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");

                        List<String> imgHtmlList = matchImgAddr(html);
                        for (String imgHtml : imgHtmlList) {
                            if (html.contains("<md><span>" + imgHtml)) {
                                html = html.replace("<md><span>" + imgHtml + "</span></md>", "<fuzzy-img><md><span>" + imgHtml + "</span></md></fuzzy-img>");
                            }
                        }
                    }
                }
            }
        } else {
            // Share rendering blurs every hidden block and image, whatever the viewer's role or
            // purchase.
            html = html.replaceAll("<md><span>", "<fuzzy><md><span>").replaceAll("</span></md>", "</span></md></fuzzy>");

            List<String> imgHtmlList = matchImgAddr(html);
            for (String imgHtml : imgHtmlList) {
                if (html.contains("<md><span>" + imgHtml)) {
                    html = html.replace("<md><span>" + imgHtml + "</span></md>", "<fuzzy-img><md><span>" + imgHtml + "</span></md></fuzzy-img>");
                }
            }
        }
        return html;
    }

    /**
     * 获取答题详情
     */
    private void getAnswerDetails() {
        // Nothing is requested unless both id and nid are non-empty. ubsId is added only when type
        // is 2.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(nid)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
                jsonObject.put("nid", nid);
                jsonObject.put("type", type);
                if (type == 2) {
                    jsonObject.put("ubsId", ubsId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            presenter.getAnswerDetails(this, jsonObject);
        }
    }

    /**
     * 发布评价
     */
    private void addPingJia(float star) {
        // myStar is set before the request is sent, so the "已评分" text shown by initHasPj after
        // success carries the submitted value. The star count is cast to int before sending, so a
        // value such as 4.0 goes out as 4.
        if (detailData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", detailData.data.id);
                jsonObject.put("star", (int) star);
            } catch (Exception e) {
                e.printStackTrace();
            }

            detailData.data.myStar = star;
            presenter.addPingJia(this, jsonObject);
        }

    }

    /**
     * The remark is checked by the server first. A non-empty string in data.data is a rejection
     * message and is shown as a toast. An empty one lets adoptAnswer send the verdict. A failure
     * callback does nothing.
     */
    private void testingContent(int type, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (data != null) {
                    if (!StringUtils.isEmpty((String) data.data)) {  //文本不合法，data字段有字符串值返回
                        ToastTool.showCustomToast(AnswerDetailInfoActivity2.this, (String) data.data);
                    } else {
                        adoptAnswer(type, content);
                    }
                }

            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String message) {
                ToastTool.showCustomToast(context, message);
            }
        });
    }

    /**
     * 采纳答案、未采纳
     */
    private void adoptAnswer(int type, String remarks) {
        // Sends the verdict (1 adopt, 2 reject) with the remark. The body puts the answer's id
        // under the "nid" key.
        if (detailData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
                jsonObject.put("nid", detailData.data.id);
                jsonObject.put("remarks", remarks);
            } catch (Exception e) {
                e.printStackTrace();
            }

            presenter.adoptAnswer(this, jsonObject, type);
        }
    }

    /**
     * The new price is DES-encrypted before sending. The plain value is passed to the presenter so
     * updatePriceResult can display it.
     */
    private void updatePrice(String money) {
        if (detailData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("money", DesUtil.encrypt(money));
                jsonObject.put("id", detailData.data.id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            presenter.updatePrice(this, jsonObject, money);
        }
    }

    /**
     * 购买和免费查看
     */
    private void addUserBuySettop(boolean free) {
        // Creates the purchase record for this answer (sid, and the answer id as snid) for both
        // paid and free views. A stored shareContent is attached when non-empty. The free flag is
        // handed on unchanged to addUserBuySettopBack.
        if (detailData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sid", detailData.data.sid);
                jsonObject.put("snid", detailData.data.id);
                if (!TextUtils.isEmpty(MyAppliction.shareContent)) {
                    jsonObject.put("shareContent", MyAppliction.shareContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            presenter.addUserBuySettop(this, jsonObject, free);
        }
    }

    /**
     * Builds the payment request for the order returned by addUserBuySettop. payType 3 asks the
     * presenter for an Alipay order string and 2 for WeChat parameters; any other value sends
     * nothing.
     */
    private void answerPay(String objectId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("objectId", objectId);
            jsonObject.put("body", "答案支付");
            jsonObject.put("payType", payType);
            jsonObject.put("branchType", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payType == 3) {
            presenter.answerPay(this, jsonObject);
        } else if (payType == 2) {
            presenter.answerPayWX(this, jsonObject);
        }
    }

    /**
     * 对该回答进行查看
     */
    private void lookAnswer(int type) {
        // Reports a view action of the given type for this answer. lookAnswerResult then receives
        // the answer content.
        if (detailData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nid", detailData.data.id);
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.lookAnswer(this, jsonObject);
        }
    }

    /**
     * 答案打赏支付
     */
    private void answerRewardPay(String objectId) {
        // Same as answerPay but for a tip order, with "channel" 2 added to the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("objectId", objectId);
            jsonObject.put("body", "打赏支付");
            jsonObject.put("payType", payType);
            jsonObject.put("branchType", 2);
            jsonObject.put("channel", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (payType == 3) {
            presenter.answerRewardPayPay(this, jsonObject);
        } else if (payType == 2) {
            presenter.answerRewardPayWX(this, jsonObject);
        }
    }

    /**
     * 支付宝付款
     */
    private void aliPay(String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to mHandler to be handled on the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created in a field initializer, so it binds to the thread constructing the activity, the
     * main thread, and its handleMessage can update the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.d("支付回调：", resultInfo + "===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess(false);
                    } else {
                        ToastTool.showCustomToast(AnswerDetailInfoActivity2.this, "支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * A successful tip only shows a toast and clears isRewardPay. A purchase tells the lists to
     * refresh, marks the answer as bought, updates the local purchase count or zeroes buyPrice for
     * a free view, switches the bottom bar, and reloads the answer.
     */
    private void paySuccess(boolean free) {

        if (isRewardPay) {
            ToastTool.showCustomSuccessToast(this, "打赏成功");
            isRewardPay = false;
        } else {
            RxBus.getDefault().post(true, "SEARCH_ANSWER_BY_TITLE");
            RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");

            ToastTool.showCustomSuccessToast(this, "购买成功");
            detailData.data.isPurchase = 1;
            if (!free) { //购买
                // For example, purchaseNum 12 becomes 13 and tv_buy_num shows "13 购买", before the
                // reload replaces it with the server's value.
                detailData.data.purchaseNum++;
                tv_buy_num.setText(detailData.data.purchaseNum + " 购买");
            } else {//是免费查看
                detailData.data.buyPrice = 0;
            }

            initPostPj(free);
            //查看回答
            showAllAnswer();
        }
    }

    @Override
    public void lookAnswerResult(LookAnswerData data) {
        // The content is decoded here in two steps, DES decryption and then Base64 decoding,
        // whereas getAnswerDetailBack only decrypts. Rendering waits 300 ms on the main looper,
        // and an empty answer renders nothing.
        if (data != null && data.data != null && !StringUtils.isEmpty(data.data.answer)) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        String htmlUedit = Base64Util.convertBase64ToStr(DesUtil.decrypt(data.data.answer));
                        initRichEditorView(htmlUedit, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 300);
        }
    }

    @Override
    public void updatePriceResult(String money) {
        // The visible price text changes only while the answer is not public; a public answer
        // keeps its blank price.
        if (detailData.data.isPublicity == 0) {
            tv_pay_answer_price.setText("¥" + money + " 购买");
        }

        // Records true in SPUtils under "HAS_UPDATE_PRICE_ONE_DAY", keyed by the login token
        // followed by today's date in yyyy-MM-dd form.
        SPUtils.setObject("HAS_UPDATE_PRICE_ONE_DAY", loginUserBean.getData().getToken() + DateUtil.longToTime(System.currentTimeMillis(), "yyyy-MM-dd"), true);

        ToastTool.showCustomToast(this, "修改价格成功");

        RxBus.getDefault().post(true, "SEARCH_ANSWER_BY_TITLE");
        RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
    }

    @Override
    public void addUserBuySettopBack(String objectId, boolean free) {
        // A free view needs no payment, so it goes straight to paySuccess(true). A paid order
        // continues to answerPay with the returned object id.
        if (free) { //免费查看
            paySuccess(true);
        } else {
            //去付款
            answerPay(objectId);
        }
    }

    @Override
    public void addAnswerRewardBack(String objectId) {
        answerRewardPay(objectId);
    }

    @Override
    public void addPingJiaBack(boolean addPingJiaSuc) {
        if (addPingJiaSuc) {
            ToastTool.showCustomToast(this, "评价成功！");
            initHasPj();
            RxBus.getDefault().post(true, "SEARCH_ANSWER_BY_TITLE");
            RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
        }
    }

    /**
     * 支付宝支付返回
     */
    @Override
    public void answerPayBack(String aliPay) {
        if (!StringUtils.isEmpty(aliPay)) {
            aliPay(aliPay);
        }
    }

    @Override
    public void answerPayWXBack(WXPayResultData.Data wxData) {
        // A null WeChat payload ends the flow silently, with no toast.
        if (wxData != null) {
            wxPay(wxData);
        }
    }

    private void wxPay(WXPayResultData.Data wxData) {
        // The app id from the server reply is written to the global Const.WX_APP_ID and registered
        // before the request is sent. The payment outcome comes back through the
        // PAY_WEIXIN_SUCCESS event handled by payWxSusscee.
        Const.WX_APP_ID = wxData.appId;

        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(wxData.appId);
        PayReq req = new PayReq();
        req.appId = wxData.appId;
        req.partnerId = wxData.partnerId;
        req.prepayId = wxData.prepayId;
        req.nonceStr = wxData.nonceStr;
        req.timeStamp = wxData.timeStamp;
        // "Sign=WXPay" is the fixed package value the WeChat SDK uses for app payments. The other
        // fields are copied unchanged from the server reply.
        req.packageValue = "Sign=WXPay";
        req.sign = wxData.sign;
        wxApi.sendReq(req);
    }

    @Override
    public void adoptAnswerBack(int type, boolean adoptAnswerSuc) {
        // After a successful adopt or reject, the list refresh event is posted, a confirmation is
        // shown for type 1 or 2, and the screen closes. On failure the screen stays open.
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
        // A null config list or a missing detailData stops here. Otherwise the tip flag is checked
        // first, then isPublicity == 1 gives a free view without any dialog, and any other case
        // opens the purchase pay dialog.
        if (configPayType != null && detailData != null) {
            if (isRewardPay) {
                startRewardPay(configPayType);
            } else if (detailData.data.isPublicity == 1) { //免费查看
                addUserBuySettop(true);
            } else {
                startPay(configPayType);
            }
        }
    }

    @Override
    public void updatePublicitySuccess() {
        // Rebuilds the price text with the same rules as getAnswerDetailBack: a buyer sees the
        // price paid (blank if 0), and anyone else sees the list price unless the answer is
        // public, which gives a blank text.
        if (detailData.data.isPurchase == 1) {  //购买过的
            if (detailData.data.buyPrice == 0d) {
                tv_pay_answer_price.setText("");
            } else {
                tv_pay_answer_price.setText("¥" + detailData.data.buyPrice + " 购买");
            }

        } else {    //非购买者
            if (detailData.data.isPublicity == 1) {
                tv_pay_answer_price.setText("");

            } else {
                tv_pay_answer_price.setText("¥" + detailData.data.price + " 购买");
            }

        }

        RxBus.getDefault().post(true, "REFRESH_ANSWER_CONVERSATION_LIST");
    }

    @Override
    public void getAnswerDetailBack(AnswerDetailData detailData) {
        // Applies a detail reply: header, times, price and counters, then initState, then the
        // bottom bar by role and state, then the answer content and report handling. Replies
        // without data are ignored and leave the previous detailData in place.
        if (detailData != null && detailData.data != null) {
            this.detailData = detailData;

            ImageUtils.loadHead(this, detailData.data.userImg, iv_head, R.mipmap.img_default_head_g);

            tv_name.setText(detailData.data.nickName);

            if (!StringUtils.isEmpty(detailData.data.memo)) {
                tv_memo.setVisibility(View.VISIBLE);
                tv_memo.setText(detailData.data.memo);
            } else {
                tv_memo.setVisibility(View.GONE);
            }

            // The server times are in seconds and are multiplied by 1000 to get the milliseconds
            // DateUtil expects. For example, 60 becomes 60000.
            tv_answer_time.setText("回答于 " + DateUtil.longToTime((detailData.data.time * 1000l), "yyyy/MM/dd HH:mm"));

            tv_summary_time.setText(DateUtil.longToTime((detailData.data.releaseTime * 1000l), "yyyy/MM/dd HH:mm"));
            // For example, a non-buyer of a non-public answer priced 9.9 sees "¥9.9 购买", while a
            // buyer with buyPrice 0 sees an empty price.
            if (detailData.data.isPurchase == 1) {  //购买过的
                if (detailData.data.buyPrice == 0d) {
                    tv_pay_answer_price.setText("");
                } else {
                    tv_pay_answer_price.setText("¥" + detailData.data.buyPrice + " 购买");
                }
            } else {    //非购买者
                if (detailData.data.isPublicity == 1) {
                    tv_pay_answer_price.setText("");
                } else {
                    tv_pay_answer_price.setText("¥" + detailData.data.price + " 购买");
                }
            }
            tv_incomeMoney.setText("分红¥" + detailData.data.incomeMoney);
            tv_pj_count.setText("评论 " + detailData.data.totalPjNumber);
            tv_buy_num.setText(detailData.data.purchaseNum + " 购买");
            tv_star.setText(detailData.data.star + " 评分");
            tv_my_post_star.setText("已评分 " + detailData.data.myStar);
            initState();

            tv_title.setText(detailData.data.title);

            // The pay button is reset to inactive first. Only initPayBottom turns it back on, so a
            // reload after purchase leaves it disabled.
            layout_pay.setClickable(false);
            TextPaint tp = tv_pay_answer_price.getPaint();
            tp.setFakeBoldText(false);

            //显示底部
            if (detailData != null) {
                // With stpState 0 there is no buy bar. The roleToken user sees layout_bottom2 only
                // for states 6 and 7. The stpToken user gets the adopt buttons unless the answer
                // is already in state 7. Everyone else sees no bottom bar.
                if (detailData.data.stpState == 0) {
                    layout_star_buynum.setVisibility(View.GONE);
                    layout_pay.setVisibility(View.GONE);

                    if (detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                        if (detailData.data.state == 6 ||
                                detailData.data.state == 7) {  //如果采纳了,或者未采纳
                            layout_bottom2.setVisibility(View.VISIBLE);
                            tv_pj_count.setVisibility(View.VISIBLE);
                        } else {
                            layout_bottom2.setVisibility(View.GONE);
                        }

                    } else {
                        if (detailData.data.stpToken.equals(loginUserBean.getData().getToken())) {
                            if (detailData.data.state != 7) {
                                initAdoptAnswerView();
                            }
                        } else {
                            layout_bottom2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    layout_star_buynum.setVisibility(View.VISIBLE);
                    layout_pay.setVisibility(View.VISIBLE);

                    // State 1 (shown as timed out) hides the bottom bar and the editor and shows a
                    // fixed notice in their place.
                    if (detailData.data.state == 1) { //回答超时
                        layout_bottom.setVisibility(View.GONE);
                        richEditor.setVisibility(View.GONE);
                        tv_summary.setVisibility(View.VISIBLE);
                        tv_summary.setText("超时未上传回答，请规范行为。");

                        tv_summary_time.setVisibility(View.VISIBLE);
                        layout_time.setVisibility(View.GONE);
                    } else {
                        layout_bottom.setVisibility(View.VISIBLE);

                        // The roleToken user gets the price editing and income buttons. Every
                        // other viewer gets the report menu, and then one of these: the income
                        // view for the stpToken user on an adopted answer, the rating areas for a
                        // buyer, or the active buy button.
                        if (detailData.data.roleToken.equals(loginUserBean.getData().getToken())) {
                            initMyAnswerBottom();
                        } else {

                            ib_more.setVisibility(View.VISIBLE);

                            if (detailData.data.stpToken.equals(loginUserBean.getData().getToken()) && detailData.data.state == 6) {  //采纳者
                                tv_incomeMoney.setVisibility(View.VISIBLE);
                                layout_pay.setClickable(false);
                                layout_pay.setBackgroundResource(R.drawable.gray_corner_bg50);
                            } else if (detailData.data.isPurchase == 1) { //是购买者
                                if (detailData.data.isPingjia == 1) {  //已评价
                                    initHasPj();
                                } else {
                                    if (detailData.data.buyPrice == 0d) { //免费查看
                                        initPostPj(true);
                                    } else {
                                        initPostPj(false);
                                    }
                                }
                            } else {
                                initPayBottom();
                            }
                        }
                    }
                }
            }

            // Forces the comment count visible after all role branches, so earlier hides from
            // initState are undone. The reported branch below hides it again.
            tv_pj_count.setVisibility(View.VISIBLE);

            // Only DES decryption is applied here. If it throws, the content stays unrendered and
            // the loading placeholders stay in place.
            if (!StringUtils.isEmpty(detailData.data.answer)) {
                try {
                    initRichEditorView(DesUtil.decrypt(detailData.data.answer), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A reported answer shows the reported label and loses the bottom actions, report menu
            // and comment count, and lookAnswerByType is skipped.
            if (detailData.data.isReport == 1) {
                tv_isreport.setVisibility(View.VISIBLE);
                layout_bottom2.setVisibility(View.GONE);
                ib_more.setVisibility(View.GONE);
                tv_pj_count.setVisibility(View.GONE);
            } else {
                tv_isreport.setVisibility(View.GONE);
                lookAnswerByType();
            }

        }


    }

    @Override
    public void getShareDataBack(String data) {
        // An empty link does nothing. Otherwise the answer is re-rendered with full blur for the
        // share image, the conversation items are flagged as shared, and the share dialog opens
        // after 500 ms.
        if (!StringUtils.isEmpty(data)) {

            if (!StringUtils.isEmpty(detailData.data.answer)) {
                try {
                    initRichEditorView(DesUtil.decrypt(detailData.data.answer), true);
                    for (ConversationData.Conversation conversation : conversationList) {
                        conversation.isShare = true;
                    }
                    answerConversationAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    ShareAnswerDialog.showShareViewDialog(AnswerDetailInfoActivity2.this, detailData, data, layout_share, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When the share dialog closes, the normal, role-based rendering and
                            // the conversation flags are restored.
                            if (!StringUtils.isEmpty(detailData.data.answer)) {
                                try {
                                    initRichEditorView(DesUtil.decrypt(detailData.data.answer), false);
                                    for (ConversationData.Conversation conversation : conversationList) {
                                        conversation.isShare = false;
                                    }
                                    answerConversationAdapter.notifyDataSetChanged();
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
     * Passed to the picker as its preselected list. The picker result comes back under request
     * code 102.
     */
    ArrayList<Media> defaultSelect = new ArrayList<>();
    ArrayList<Media> select;

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Asks for both storage permissions. On grant it opens the media picker with a limit of
        // one item. On denial, API 23 and above, the settings dialog appears when the system would
        // not show a rationale for either permission, which includes permanent denial.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(context, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("default_list", defaultSelect);
                        intent.putExtra("SINGLE_ELECTION", false);
                        startActivityForResult(intent, 102);
                    } else {
                        // 权限被拒绝
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")
                                    || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.READ_EXTERNAL_STORAGE")) {
                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "请前往觅答-应用详情-权限管理，打开读写手机存储权限", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens this app's own details page in the system
                                        // settings, where the storage permission can be turned on.
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                });
    }


    /**
     * The WeChat success event leads to the same paySuccess(false) path as an Alipay "9000"
     * result, so it is also used when the flag is set for a tip.
     */
    @RxBusReact(clazz = Boolean.class, tag = "PAY_WEIXIN_SUCCESS")
    public void payWxSusscee(boolean payWxSusscee, String tag) {
        if (payWxSusscee) {
            paySuccess(false);
        }
    }


    /**
     * Shows the tip pay dialog at rewardMoney with no notice text. Confirming sets payType and
     * then creates the tip order through addAnswerReward.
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
     * 打赏金额
     */
    private void addAnswerReward(int money) {
        // The amount is turned into a decimal string and DES-encrypted before sending. For
        // example, 5 is sent as the encrypted form of "5".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", detailData.data.sid);
            jsonObject.put("snid", detailData.data.id);
            jsonObject.put("money", DesUtil.encrypt(String.valueOf(money)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.addAnswerReward(this, jsonObject);
    }

    /**
     * Runs when a tip amount is chosen. It applies the same login and real-name checks as buying,
     * then sets isRewardPay and rewardMoney before asking for the pay config, so
     * getSysConfigListResult opens the tip dialog.
     */
    @RxBusReact(clazz = Integer.class, tag = "REAWRD_MONEY")
    public void rewardMoney(int money, String tag) {
        if (!UserManager.getInstance().isLogin()) {
            Router.build("LoginActivity").go(this);
        }

        if (UserManager.getInstance().getUserBean().getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
            ToastTool.showCustomToast(this, "请先进行实名认证");

            Bundle authBundle = new Bundle();
            authBundle.putBoolean("stepByStep", true);
            Router.build("SignUpAuthActivity").with(authBundle).go(this);
            return;
        }

        isRewardPay = true;
        rewardMoney = money;

        presenter.getSysConfigList(this);
    }

    /**
     * Routes to "AnswerDetailInfoActivity" with only id and nid. Since type is absent, initParms
     * reads 0, and getAnswerDetails sends type 0 without ubsId.
     */
    public static void jumpActivity(Context context, String id, String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("nid", nid);
        Router.build("AnswerDetailInfoActivity").with(bundle).go(context);
    }
}
