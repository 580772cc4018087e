/*
 * Shows one reward question with its answers, and routes the viewer to answer, report, close,
 * share or revoke. The question id arrives in the bundle. When online, doBusiness starts
 * getSettopInfo. Its result comes back in getSettopInfoBack, which fills the header, keywords,
 * body preview, countdown and bottom buttons, then asks for the asker's quotient. getQuotientBack
 * requests the answer list unless the question is reported, and getSettopAnswerListBack ends the
 * loading state. settopInfo is the state the click handlers and callbacks read, and it stays null
 * until the first detail arrives. The answer flow runs toAnswer, then presenter.answerCheck, then
 * answerCheckBack, which opens the editor or shows the refusal reason. A close, a revoke, a login
 * or a bus refresh each re-run getSettopInfo.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.customView.IndexOutTryCatchLineraLayoutManager;
import com.rallavel.interfaces.OnItemClickListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.MyScrollView;
import com.evsabex.meetanswer.app.invite.data.AddReportData;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerListData;
import com.evsabex.meetanswer.app.mall.DetailPresenter;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.app.mall.iview.IMallDetailView;
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.event.LoginSuccessEvent;
import com.evsabex.meetanswer.rich.InJavaScriptLocalObj;
import com.evsabex.meetanswer.share.ShareInviteDialog;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.PayUtils;
import com.evsabex.meetanswer.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jingbin.richeditor.preview.PreviewSimpleRichEditor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求助详情
 */
public class InviteDetailActivity extends BaseBackActivity implements IMallDetailView {

    /**
     * Spacer under the transparent status bar. initTitleView sets its height to the status bar
     * height, so the content starts below the system icons.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;        // 沉浸式状态栏
    /**
     * Answer list. setAdapter turns off its nested scrolling so it moves together with the outer
     * scrollView.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Main content. It is hidden for a reported question seen by anyone but its asker, and
     * layout_beenReport is shown in its place.
     */
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.layout_beenReport)
    RelativeLayout layout_beenReport;
    /**
     * Banner shown only to the asker of a reported question. For the asker, the question content
     * stays visible underneath.
     */
    @Bind(R.id.tv_question_beenReport)
    TextView tv_question_beenReport;

    /**
     * getQuotientBack sets this to the fixed anonymous-user label. Tapping it or the avatar opens
     * the asker's profile.
     */
    @Bind(R.id.tv_name)
    TextView tv_name;

    /**
     * One of three ratio labels filled from quotientData by getQuotientBack, each guarded against
     * a zero denominator.
     */
    @Bind(R.id.tv_quotient_finishs)
    TextView tv_quotient_finishs;
    @Bind(R.id.tv_quotient_acceptances)
    TextView tv_quotient_acceptances;
    @Bind(R.id.tv_quotient_reward)
    TextView tv_quotient_reward;

    @Bind(R.id.tv_title)
    TextView tv_title;                             // 标题

    @Bind(R.id.ib_more)
    ImageButton ib_more;

    /**
     * Full rich-text view of the body. The tv_show_all toggle swaps it with the two-line text
     * preview in layout_text_webview.
     */
    @Bind(R.id.layout_webivew)
    RelativeLayout layout_webivew;                         // rich editor
    @Bind(R.id.layout_text_webview)
    RelativeLayout layout_text_webview;
    @Bind(R.id.rich_edit)
    PreviewSimpleRichEditor richEditor;
    @Bind(R.id.tv_show_all)
    TextView tv_show_all;
    @Bind(R.id.tv_webview)
    TextView tv_webview;

    @Bind(R.id.layout_keyword)
    LinearLayout layout_keyword;                  // 关键字
    /**
     * Holds one chip per invited user for question types 4 and 5. addExpertUserView fills it.
     */
    @Bind(R.id.layout_expert_user)
    LinearLayout layout_expert_user;                                  // 专家邀请-开多个子view，显示多个
    @Bind(R.id.layout_expert_user_all)
    HorizontalScrollView layout_expert_user_all;

    /**
     * Toolbar title that fades in as the page scrolls; the listener installed in initView controls
     * its alpha.
     */
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Bind(R.id.layout_special_invite_user_nickname)
    RelativeLayout layout_special_invite_user_nickname;          // 特别邀请用户
    @Bind(R.id.tv_special_invite_user_nickname)
    TextView tv_special_invite_user_nickname;

    /**
     * Question id from the bundle. When it is missing, initView closes the page. The detail,
     * answer-list and answer-check requests all send it.
     */
    private String id;                                   // 悬赏id
    private String answerId;                             // 回答id

    /**
     * Read from the bundle without a presence check. Bundle.getInt gives 0 when the key is absent,
     * as happens when jumpActivity starts the page.
     */
    private int msgtype = 0;                             // 消息类型


    /**
     * Loading, finished and network-error layouts. doBusiness shows the loading layout.
     * getSettopAnswerListBack switches to the finished layout, or getSettopInfoBack does so for a
     * reported question.
     */
    @Bind(R.id.layout_loading)
    LinearLayout layout_loading;
    @Bind(R.id.layout_loading_finish)
    RelativeLayout layout_loading_finish;
    @Bind(R.id.layout_net_error)
    LinearLayout layout_net_error;

    // 悬赏按钮-底部
    private LoginUserBean loginUserBean;
    @Bind(R.id.tv_post_answer)
    TextView tv_post_answer;                      // 上传回答
    @Bind(R.id.tv_close_ques)
    TextView tv_close_ques;                      // 关闭提问
    @Bind(R.id.tv_invite_to_answer)
    TextView tv_invite_to_answer;                 // 分享-邀请别人回答
    @Bind(R.id.tv_my_answer)
    TextView tv_my_answer;                     // 查看我的回答
    @Bind(R.id.tv_rollback_delete_answer)
    TextView tv_rollback_delete_answer;       // 是否撤销删除回答

    @Bind(R.id.layout_question_state)
    LinearLayout layout_question_state;           // 提问中... 提问完成 提问关闭
    @Bind(R.id.tv_question_state)
    TextView tv_question_state;

    @Bind(R.id.tv_money)
    TextView tv_money;
    /**
     * Remaining-time text. It is shown only to a logged-in viewer while stpState is 0.
     */
    @Bind(R.id.tv_ques_less_time)
    TextView tv_ques_less_time;

    // 请求
    private DetailPresenter presenter;

    /**
     * Set by getQuotientBack and handed to the editor when the user resumes their own answer from
     * the list. It is null until that callback runs.
     */
    private QuotientData.Quotient quotientData;       // 商值

    /**
     * Latest question detail. It is null until getSettopInfoBack runs, so handlers check it before
     * use.
     */
    private SettopInfoData.SettopInfo settopInfo;     // 悬赏
    private boolean isQuestionUser = false;           // 是否是提问人

    /**
     * List passed to the adapter. getSettopAnswerListBack clears and refills this same instance,
     * and item clicks look up entries in it by position.
     */
    List<SettopAnswerListData.SettopAnswer> answerList = new ArrayList<>();
    SettopAnswerAdapter adapter;

    /**
     * True while the full rich view is shown; each tv_show_all click flips it.
     */
    private boolean isSHowAllHtml = false;            // 是否是显示全部内容-html
    /**
     * Set once the preview is found to need folding and never cleared in this class. A later body
     * that fits in two lines therefore still keeps the toggle visible.
     */
    private boolean isSHowAllText = false;            // 是否是显示全部内容-text
    /**
     * One-shot flag set by addAnnounceBack. The next getSettopInfoBack clears it and opens the
     * editor with the refreshed detail.
     */
    boolean refreshSettopAndToAnswer = false;         // 刷新悬赏&&跳转回答

    /**
     * id and answerId are copied only when present, so a missing key keeps the field's current
     * value. msgtype is read unconditionally.
     */
    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getString("id") != null) {
                id = parms.getString("id");
            }
            msgtype = parms.getInt("msgtype");
            if (parms.getString("answerId") != null) {
                answerId = parms.getString("answerId");
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_detail;
    }

    /**
     * Expects initParms to have stored id; with an empty id the page just finishes and nothing is
     * registered. Otherwise it registers with both buses, caches the user, creates the presenter
     * and wires the title, adapter and scroll fade. linkJSInterface is called here, before
     * initWebView later inserts html from a callback.
     */
    @Override
    public void initView(final View view) {

        if (TextUtils.isEmpty(id)) {
            finish();
        } else {
            RxBus.getDefault().register(this);
            EventBus.getDefault().register(this);
            if (null == loginUserBean) {
                loginUserBean = UserManager.getInstance().getUserBean();
            }
            // Must exist before doBusiness and the click handlers run, because they send every
            // request through it.
            presenter = new DetailPresenter(this);

            richEditor.linkJSInterface();

            initTitleView();
            setAdapter();

            // 标题随滚动渐显
            scrollView.setmOnScrollViewListenner(new MyScrollView.OnScrollViewListenner() {
                @Override
                public void onScrollChanged(MyScrollView mMyScrollView, int l, int t, int oldl, int oldt) {

                    // Alpha grows linearly over the first 100 of scroll offset. For example, t =
                    // 40 gives scale 0.4 and alpha 102. From t = 100 on the title is fully opaque,
                    // and at t <= 0 it is hidden.
                    float scale = 0f;
                    if (t <= 0) {
                        titleText.setVisibility(View.GONE);

                    } else if (t > 0 && t <= 100) {
                        titleText.setVisibility(View.VISIBLE);
                        scale = (float) t / 100;
                        float alpha = (255 * scale);
                        titleText.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    } else if (t >= 100 && t <= 600) {
                        titleText.setVisibility(View.VISIBLE);
                        scale = 1;
                        float alpha = (255 * scale);
                        titleText.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    } else if (t > 600) {
                        titleText.setVisibility(View.VISIBLE);
                        scale = 1;
                        float alpha = (255 * scale);
                        titleText.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    }
                }
            });
        }
    }

    /**
     * 初始化标题栏--native
     */
    private void initTitleView() {
        // The status bar is made transparent, so status_tx must fill its height to keep content
        // clear of it. The platform's light status bar flag exists only from API 23, so those
        // versions get a white strip with StatusBarLightMode, and older versions get a black
        // strip.
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);   // 透明状态栏
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(0xFFFFFFFF);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(0xFF000000);
        }
    }

    /**
     * 增加专家selectUsers-当成关键字
     */
    private void addExpertUserView(String invitationUserName) {
        // Both containers become visible even when the name string is empty, which leaves an empty
        // row. Names are split on the ASCII comma only, and each chip gets a 15-pixel right
        // margin.
        layout_expert_user_all.setVisibility(View.VISIBLE);
        layout_expert_user.setVisibility(View.VISIBLE);
        // Cleared first so that each detail refresh replaces the chips instead of appending to
        // them.
        layout_expert_user.removeAllViews();
        if (!TextUtils.isEmpty(invitationUserName)) {
            List<String> userList = new ArrayList<>();
            // 特别邀请---所选用户
            if (invitationUserName.contains(",")) {
                // String.split drops trailing empty strings but keeps inner ones. So "a,,b" yields
                // an empty chip between a and b, while "a,b," yields just two chips.
                String[] invitationNickNameStr = invitationUserName.split(",");
                for (String name : invitationNickNameStr) {
                    userList.add(name);
                }
            } else {
                userList.add(invitationUserName);
            }
            for (String nickName : userList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_user_choose, null);
                TextView tv_user = (TextView) itemView.findViewById(R.id.tv_user);
                tv_user.setText(nickName);
                mParams.rightMargin = 15; //设置间隔
                layout_expert_user.addView(itemView, mParams);
            }
        }
    }

    /**
     * Collects keywords from four fields. Each field is split on the full-width comma if it
     * contains one, otherwise on the ASCII comma. A mixed value such as "A，B,C" splits only on the
     * full-width comma, giving "A" and "B,C". The city keyword is read from the settopInfo field,
     * which getSettopInfoBack sets to this same object beforehand, and is split on the ASCII comma
     * only.
     */
    private void addKeyWordView(SettopInfoData.SettopInfo data) {
        layout_keyword.removeAllViews();
        List<String> keywordList = new ArrayList<>();
        if (!StringUtils.isEmpty(data.occupationThresholdNames)) {
            if (data.occupationThresholdNames.contains("，")) {
                String[] occupationThresholdNamesArr = data.occupationThresholdNames.split("，");
                for (String m : occupationThresholdNamesArr) {
                    keywordList.add(m);
                }
            } else if (data.occupationThresholdNames.contains(",")) {
                String[] occupationThresholdNamesArr = data.occupationThresholdNames.split(",");
                for (String m : occupationThresholdNamesArr) {
                    keywordList.add(m);
                }
            } else {
                keywordList.add(data.occupationThresholdNames);
            }
        }
        if (!StringUtils.isEmpty(data.leaningCateName)) {
            if (data.leaningCateName.contains("，")) {
                String[] leaningCateNameArr = data.leaningCateName.split("，");
                for (String m : leaningCateNameArr) {
                    keywordList.add(m);
                }
            } else if (data.leaningCateName.contains(",")) {
                String[] leaningCateNameArr = data.leaningCateName.split(",");
                for (String m : leaningCateNameArr) {
                    keywordList.add(m);
                }
            } else {
                keywordList.add(data.leaningCateName);
            }
        }
        if (!StringUtils.isEmpty(data.opName)) {
            if (data.opName.contains("，")) {
                String[] opNameArr = data.opName.split("，");
                for (String m : opNameArr) {
                    keywordList.add(m);
                }
            } else if (data.opName.contains(",")) {
                String[] opNameArr = data.opName.split(",");
                for (String m : opNameArr) {
                    keywordList.add(m);
                }
            } else {
                keywordList.add(data.opName);
            }
        }
        if (!StringUtils.isEmpty(data.hotName)) {
            if (data.hotName.contains("，")) {
                String[] opNameArr = data.hotName.split("，");
                for (String m : opNameArr) {
                    keywordList.add(m);
                }
            } else if (data.hotName.contains(",")) {
                String[] opNameArr = data.hotName.split(",");
                for (String m : opNameArr) {
                    keywordList.add(m);
                }
            } else {
                keywordList.add(data.hotName);
            }
        }
        // For every type except 4 and 5, this runs after getSettopInfoBack's own visibility choice
        // and overrides it. The row is hidden only when there are neither keywords nor a city.
        if (CommonUtil.isListEmpty(keywordList) && StringUtils.isEmpty(settopInfo.cityNameKeyWord)) {
            layout_keyword.setVisibility(View.GONE);
        } else {
            layout_keyword.setVisibility(View.VISIBLE);
            for (String memo : keywordList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_small, null);
                TextView tv_memo = (TextView) itemView.findViewById(R.id.tv_memo);
                tv_memo.setText(memo);
                mParams.rightMargin = 15; //设置间隔
                layout_keyword.addView(itemView, mParams);
            }
            // Cities are appended after the other keywords, so they always appear last in the row.
            if (!StringUtils.isEmpty(settopInfo.cityNameKeyWord)) {
                if (settopInfo.cityNameKeyWord.contains(",")) {
                    String[] cityArr = settopInfo.cityNameKeyWord.split(",");
                    for (String city : cityArr) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_small, null);
                        TextView tv_memo = (TextView) itemView.findViewById(R.id.tv_memo);
                        tv_memo.setText(city);
                        mParams.rightMargin = 15; //设置间隔
                        layout_keyword.addView(itemView, mParams);
                    }
                } else {
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_small, null);
                    TextView tv_memo = (TextView) itemView.findViewById(R.id.tv_memo);
                    tv_memo.setText(settopInfo.cityNameKeyWord);
                    mParams.rightMargin = 15; //设置间隔
                    layout_keyword.addView(itemView, mParams);
                }
            }

        }
    }

    /**
     * html must not be null, because contains is called on it first. Newlines are stripped before
     * the html reaches the rich editor. Then a text marker is put in front of each "<img", so the
     * plain-text preview built by InJavaScriptLocalObj.getSource shows where images were. The fold
     * decision waits for a pre-draw pass, because TextView.getLineCount only counts once the text
     * has been laid out.
     */
    public void initWebView(String html) {

        if (html.contains("\n")) {
            html = (html).replaceAll("\n", "");
        }
        // The editor gets the html before the image markers are added, so the markers appear only
        // in the preview.
        richEditor.insertSaveHtml(html);
        if (html.contains("<img")) {
            html = html.replaceAll("<img", "【图片】<img");
        }
        String finalText = InJavaScriptLocalObj.getSource(html);
        tv_webview.setText(finalText);

        final String finalHtml = html;
        ViewTreeObserver vto2 = tv_webview.getViewTreeObserver();
        vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the check runs for a single pre-draw only, not on every
                // frame.
                tv_webview.getViewTreeObserver().removeOnPreDrawListener(this);
                int line = tv_webview.getLineCount();
                // 超过两行或含图片时折叠并显示"全部"
                if (line > 2 || finalHtml.contains("<img")) {
                    tv_webview.setMaxLines(2);
                    isSHowAllText = true;
                    tv_show_all.setVisibility(View.VISIBLE);
                } else {
                    if (!isSHowAllText) {
                        tv_show_all.setVisibility(View.INVISIBLE);
                    }
                }
                // Returning false cancels this frame, so the view is drawn again with the new line
                // limit applied.
                return false;
            }
        });

    }

    /**
     * settopInfo is still null when initView calls this. The adapter gets the loaded detail later,
     * from getSettopAnswerListBack.
     */
    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SettopAnswerAdapter(this, answerList);
        adapter.setSettopInfo(settopInfo);
        adapter.setItemCilckListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The position indexes answerList directly, so this relies on the adapter showing
                // that same list in the same order.
                SettopAnswerListData.SettopAnswer data = answerList.get(pos);
                toAnswerInfo(data);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new IndexOutTryCatchLineraLayoutManager(this));
        adapter.notifyDataSetChanged();
    }


    /**
     * Offline, the error layout is shown over the loading layout and no request is sent; the
     * reload button retries later. Online, the loading layout stays up until the callback chain
     * ends it.
     */
    @Override
    public void doBusiness(Context mContext) {

        if (!NetUtils.isNetConnected(this)) {
            layout_net_error.setVisibility(View.VISIBLE);
            layout_loading.setVisibility(View.VISIBLE);
            layout_loading_finish.setVisibility(View.GONE);
        } else {
            layout_loading.setVisibility(View.VISIBLE);
            layout_loading_finish.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.GONE);
            getSettopInfo();
        }
    }

    @OnClick({R.id.ib_back, R.id.ib_back_loading, R.id.ib_more,R.id.tv_name, R.id.iv_head,
            R.id.layout_question_state, R.id.tv_close_ques,
            R.id.tv_invite_to_answer, R.id.tv_my_answer,
            R.id.tv_net_error_reload,
            R.id.tv_post_answer, R.id.tv_rollback_delete_answer,
            R.id.ib_beenReport_back,
            R.id.tv_show_all})
    @Override
    public void widgetClick(View v) {
        //防止快速点击
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_beenReport_back:
            case R.id.ib_back:
            case R.id.ib_back_loading:
                onBackPressedSupport();
                break;

            case R.id.ib_more:
                // Offered only once settopInfo has loaded, because the report needs the asker's
                // token from it.
                if (null != settopInfo) {
                    AddReportData addReportData = new AddReportData();
                    addReportData.objectId = id;                             // 问题
                    addReportData.reporteeToken = settopInfo.token;          // 被举报人token
                    addReportData.type = 1;                                  // 举报类型: 1:问题

                    ReportTypeDialog.initReplyMoreDialog(this, addReportData);
                }
                break;
            case R.id.iv_head:
            case R.id.tv_name:
                // Logged-out viewers are sent to login with isStayLastPage set. Logged-in viewers
                // reach the profile only when the asker is someone else, so tapping one's own name
                // does nothing.
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(context, "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(context);
                } else {
                    if (null != loginUserBean && settopInfo != null
                            && !loginUserBean.getData().getToken().equals(settopInfo.token)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("toToken", settopInfo.token);                  // 被关注人token
                        bundle.putBoolean("isAnswer", false);                  // 用户-透传
                        Router.build("PersonalHomeActivity").with(bundle).go(this);
                    }
                }
                break;
            case R.id.tv_show_all:
                // Expanding swaps the views at once. Collapsing first posts a scroll to the top
                // and swaps the views 100 ms later, so the page is back at the top before the long
                // rich view is removed.
                if (!isSHowAllHtml) {
                    isSHowAllHtml = true;
                    tv_show_all.setText("收起");
                    layout_webivew.setVisibility(View.VISIBLE);
                    layout_text_webview.setVisibility(View.GONE);
                } else {
                    isSHowAllHtml = false;
                    tv_show_all.setText("全部");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_webivew.setVisibility(View.GONE);
                            layout_text_webview.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                }
                break;
            case R.id.tv_post_answer:
                // 上传回答
                toAnswer();
                break;
            case R.id.tv_my_answer:
                // 查看我的回答
                if (settopInfo != null) {
                    // Uses the question's nid as the answer id, and does nothing when nid is empty
                    // or "0".
                    if (!TextUtils.isEmpty(settopInfo.nid) && !settopInfo.nid.equals("0")) {
                        AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, settopInfo.nid);
                    }
                }
                break;
            case R.id.tv_rollback_delete_answer:
                if (settopInfo != null) {
                    // 撤销删除回答
                    AlertDialogUtil.showCustomBottomDialog2(InviteDetailActivity.this, "确定撤销删除你的回答吗？", "", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.revokeDelete(InviteDetailActivity.this, settopInfo.nid);
                        }
                    });
                }
                break;
            // 邀请别人回答——分享
            case R.id.tv_invite_to_answer:
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(context, "请先登录");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStayLastPage", true);
                    Router.build("LoginActivity").with(bundle).go(context);
                } else {
                    if (settopInfo != null) {
                        // 举报
                        if (settopInfo != null && settopInfo.beenReport == 1) {
                            ToastTool.showCustomToast(this, "该提问因涉及违规被举报，已被屏蔽");
                        } else {
                            ShareInviteDialog.showShareViewDialog(this, settopInfo);
                        }
                    }
                }
                break;
            case R.id.tv_close_ques:
                if (settopInfo != null) {
                    if (settopInfo != null && settopInfo.beenReport == 1) {
                        ToastTool.showCustomToast(this, "该提问因涉及违规被举报，已被屏蔽");
                    } else {
                        // The dialog text depends on the counts. answerNum 3 with unReadNum 3
                        // warns that every answer is unreviewed; unReadNum 1 warns that some are;
                        // unReadNum 0 gives the plain quotient warning. answerNum 0 says closing
                        // costs nothing.
                        final int answerNum = settopInfo.answerNum;
                        final int unReadNum = settopInfo.unReadNum;
                        String content = "";
                        if (answerNum > 0) {
                            content = "提前关闭提问，将会影响你的问商值，是否要提前关闭提问？";
                            if (unReadNum > 0) {
                                // 未读>0
                                // 若回答数==未批阅总数
                                if (unReadNum == answerNum) {
                                    content = "当前收到的回答均未批阅，提前关闭提问，将会影响你的问商值，是否要提前关闭提问？";
                                } else {
                                    // 部分回答未批阅
                                    content = "当前收到的回答尚未批阅完毕，提前关闭提问，将会影响你的问商值，是否要提前关闭提问？";
                                }
                            }
                        } else {
                            content = "当前尚未有人参与回答，关闭提问不会影响你的问商，是否要提前关闭提问？";
                        }
                        final String finalContent = content;
                        AlertDialogUtil.showCustomBottomDialog(this, "是否提前关闭悬赏吗？", finalContent, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // After the close request, the closeStp callback tells other lists
                                // to refresh and reloads this page.
                                presenter.closeStp(InviteDetailActivity.this, settopInfo.id);
                            }
                        });
                    }
                }
                break;

            case R.id.layout_question_state:

                Bundle bundle = new Bundle();
                // Passes settopInfo as it is, which is null if the detail has not loaded yet.
                bundle.putSerializable("settopInfo", settopInfo);
                Router.build("QuestionProgressActivity").with(bundle).go(this);

                break;

            case R.id.tv_net_error_reload:
                // getSettopInfo does nothing offline without telling the user, so this path checks
                // the network itself in order to show a toast.
                if (!NetUtils.isNetConnected(this)) {
                    ToastTool.showCustomToast(this, "没有网络连接");
                    return;
                }
                getSettopInfo();
                break;

        }
    }

    /**
     * 跳转回答详情
     */
    private void toAnswerInfo(SettopAnswerListData.SettopAnswer data) {
        // A null item, user or detail makes the tap do nothing. A reported answer opens only for
        // its own author.
        if (null == data || null == loginUserBean || null == settopInfo) {
            return;
        }
        // 如果是被举报，且不是自己，就不能查看
        if (data.isReport == 1 && !data.roleToken.equals(loginUserBean.getData().getToken())) {
            ToastTool.showCustomToast(this, "该回答因涉及违规，已被屏蔽");
            return;
        }
        // 悬赏进行中
        if (settopInfo.stpState == 0) {
            // For an active question (stpState 0), the viewer's own answers are handled by their
            // state and the time left. Other people's answers open only in states 3, 4, 6, 7 and
            // 10; other states are ignored.
            Log.d("toAnswerInfo:", "进行中");
            if (data.roleToken.equals(loginUserBean.getData().getToken())) {
                // 自己的回答
                if (data.state >= 3 || (settopInfo.stpState <= 0 && settopInfo.sysTime <= settopInfo.endTime - 24 * 60 * 60)) {
                    // The enclosing check lets the viewer's own answers through only when their
                    // state is at least 3 or at least a day remains. Times are in seconds: with
                    // endTime - sysTime = 90000 the check passes since 90000 >= 86400, while 80000
                    // does nothing. State 1 reopens the editor with the answer and quotientData.
                    if (data.state == 1) {
                        // 继续回答-我的悬赏-草稿与本地草稿箱合并
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("settopInfo", settopInfo);
                        bundle.putSerializable("quotientData", quotientData);
                        bundle.putSerializable("answer", data);
                        if (settopInfo.stpState != 0) {
                            bundle.putInt("ansState", 12);
                        }
                        Router.build("InviteRichEditorActivity").with(bundle).go(this);
                    } else if (data.state == 0) {
                        // 继续回答-我的悬赏-草稿与本地草稿箱合并
                        if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1) && settopInfo.flag == 1) {
                            // An answer in state 0 reopens in the editor only before endTime,
                            // while the question state is 0 or 1 and flag is 1. Otherwise the
                            // upload-deadline toast is shown.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("settopInfo", settopInfo);
                            bundle.putSerializable("quotientData", quotientData);
                            bundle.putSerializable("answer", data);
                            if (settopInfo.stpState != 0) {
                                bundle.putInt("ansState", 12);
                            }
                            Router.build("InviteRichEditorActivity").with(bundle).go(this);
                        } else {
                            // 超时未上传
                            ToastTool.showCustomToast(this, "超时未上传回答");
                        }
                    } else {
                        // The viewer's own answers in any other state open the answer detail page.
                        AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, data.id);
                    }
                }
            } else {
                if (data.state == 10) {
                    AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, data.id);
                } else if (data.state == 3 || data.state == 4 || data.state == 6) {
                    AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, data.id);
                } else {
                    if (data.state == 7) {
                        AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, data.id);
                    }
                }
            }
        } else {
            // 悬赏已结束
            if (data.roleToken.equals(loginUserBean.getData().getToken())) {
                // Once the question has ended, answers in state 0 or 1 never open. Others open;
                // reported answers from other people were already stopped at the top of the
                // method.
                if (data.state != 0 && data.state != 1) {
                    AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, data.id);
                }
            } else {
                if (data.isReport != 1 && (data.state != 0 && data.state != 1)) {
                    AnswerDetailInfoActivity.jumpActivity(this, settopInfo.id, data.id);
                }
            }
        }
    }

    /**
     * Balances the bus registrations made in initView, so neither bus delivers events to this page
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the answer entry checks in order. It checks login, then whether the question is
     * reported. An unfinished own answer (nid not "0" and nstate below 3) goes straight to the
     * editor, and identity verification below AUTH_DONE goes to verification. Otherwise, for types
     * other than 2 to 5, the viewer's stored keywords must match the question before
     * presenter.answerCheck runs. Types 2 to 5, or a null detail, skip the match. A missing stored
     * profile stops the flow silently.
     */
    private void toAnswer() {
        // 回答事件
        if (!UserManager.getInstance().isLogin()) {
            ToastTool.showCustomToast(context, "请先登录");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isStayLastPage", true);
            Router.build("LoginActivity").with(bundle).go(context);
        } else {
            if (settopInfo != null && settopInfo.beenReport == 1) {
                ToastTool.showCustomToast(this, "该提问因涉及违规被举报，已被屏蔽");
            } else {
                // Re-read so the verification check below uses the current user, not the one
                // cached in initView.
                loginUserBean = UserManager.getInstance().getUserBean();
                if (settopInfo != null && !settopInfo.nid.equals("0") && settopInfo.nstate < 3) {
                    // 继续回答-我的悬赏-草稿与本地草稿箱合并
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("settopInfo", settopInfo);
                    if (settopInfo.stpState != 0) {
                        bundle.putInt("ansState", 12);
                    }
                    Router.build("InviteRichEditorActivity").with(bundle).go(this);
                } else if (loginUserBean != null && loginUserBean.getData() != null) {
                    if (loginUserBean.getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
                        Router.build("SignUpAuthActivity").go(this);
                    } else {
                        if (settopInfo != null && settopInfo.type != 2 && settopInfo.type != 3 && settopInfo.type != 4 && settopInfo.type != 5) {
                            SimpleUserInfoBean userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
                            if (userInfoBean != null && userInfoBean.getData() != null) {
                                List<SimpleUserInfoBean.Keyword> keywordList = new ArrayList<>();   // 用户关键字
                                if (userInfoBean.getData().getPositions() != null) {
                                    keywordList.addAll(userInfoBean.getData().getPositions());
                                }
                                if (userInfoBean.getData().getLearnings() != null) {
                                    keywordList.addAll(userInfoBean.getData().getLearnings());
                                }
                                if (userInfoBean.getData().getOps() != null) {
                                    keywordList.addAll(userInfoBean.getData().getOps());
                                }

                                // 判断用户的关键字与悬赏的关键字是否有匹配，则可以回答
                                boolean isContainsKeyword = false;
                                if (settopInfo != null) {
                                    for (SimpleUserInfoBean.Keyword keyword : keywordList) {
                                        // The match is a substring test. Keyword "Java" matches
                                        // occupationThresholdNames "Java,Android", and would also
                                        // match "JavaScript". One match in any of the three fields
                                        // is enough.
                                        if (!StringUtils.isEmpty(settopInfo.occupationThreshold) && settopInfo.occupationThreshold.contains(keyword.getName())) {
                                            isContainsKeyword = true;
                                            break;
                                        } else if (!StringUtils.isEmpty(settopInfo.leaningCateName) && settopInfo.leaningCateName.contains(keyword.getName())) {
                                            isContainsKeyword = true;
                                            break;
                                        } else if (!StringUtils.isEmpty(settopInfo.occupationThresholdNames) && settopInfo.occupationThresholdNames.contains(keyword.getName())) {
                                            isContainsKeyword = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isContainsKeyword) {
                                    String tips = "您尚未添加与悬赏相关的领域\n无法回答该提问";
                                    AlertDialogUtil.showCustomBottomDialog2(this, null, tips, "去添加", "暂不", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Router.build("KeywordAddNewActivity").go(context);
                                        }
                                    });

                                } else {
                                    // 检查是否可回答
                                    presenter.answerCheck(this, id);
                                }
                            }
                        } else {
                            // 检查是否可回答
                            presenter.answerCheck(this, id);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the question id to the detail request. Offline it does nothing, so callers that need
     * to give feedback check the network themselves.
     */
    private void getSettopInfo() {
        if (NetUtils.isNetConnected(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.getSettopInfo(this, jsonObject);
        }
    }

    ////////////////////////////////////////////// Presenter相关实现 //////////////////////////////////////////////////////////

    @Override
    public void getSettopInfoBack(SettopInfoData.SettopInfo data) {
        // A null result is ignored, and the last detail stays on screen. Otherwise the labels and
        // buttons are recomputed from the new data, so this can run again after closes, revokes,
        // logins and bus refreshes.
        if (data != null) {
            settopInfo = data;

            // For a reported question, its asker keeps the content plus a banner. Everyone else,
            // including logged-out viewers, sees only the reported layout. Loading ends here
            // because getQuotientBack requests answers only when beenReport is 0.
            if (loginUserBean != null) {
                if (settopInfo.token.equals(loginUserBean.getData().getToken())) {
                    // 自己的求助-放开
                    if (data.beenReport == 1) {
                        tv_question_beenReport.setVisibility(View.VISIBLE);
                        layout_loading.setVisibility(View.GONE);
                        layout_loading_finish.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 别人的
                    if (data.beenReport == 1) {
                        layout.setVisibility(View.GONE);
                        layout_beenReport.setVisibility(View.VISIBLE);
                        layout_loading.setVisibility(View.GONE);
                        layout_loading_finish.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (data.beenReport == 1) {
                    layout.setVisibility(View.GONE);
                    layout_beenReport.setVisibility(View.VISIBLE);
                    layout_loading.setVisibility(View.GONE);
                    layout_loading_finish.setVisibility(View.VISIBLE);
                }
            }


            // Type 2 shows the invited-nickname line. Types 4 and 5 leave the keyword row's
            // visibility unchanged here and show user chips below.
            if (settopInfo != null && settopInfo.type == 2) {   // 特别邀请
                tv_special_invite_user_nickname.setText("特别邀请：" + settopInfo.invitationUserName);
                layout_special_invite_user_nickname.setVisibility(View.VISIBLE);
                layout_keyword.setVisibility(View.GONE);
            } else {
                layout_special_invite_user_nickname.setVisibility(View.GONE);
                if (settopInfo.type != 4 && settopInfo.type != 5) {
                    layout_keyword.setVisibility(View.VISIBLE);
                }
            }

            settopInfo = data;
            // 提问者--商值数据(quotientData)
            presenter.getQuotient(this, data.token);

            // getQuotient, started just above, leads to getQuotientBack, which fetches the answer
            // list. Meanwhile the rest of this method fills the page.
            tv_title.setText(data.title);
            titleText.setText(data.title);

            if (null != settopInfo) {
                if (settopInfo.type == 4 || settopInfo.type == 5) {
                    // 显示所选用户
                    addExpertUserView(data.invitationUserName);
                } else {
                    addKeyWordView(data);
                }
            }

            // memo holds the body in Base64. The decoded html feeds both the rich view and the
            // folded text preview.
            initWebView(Base64Util.convertBase64ToStr(data.memo));

            // 邀请回答按钮是否可用
            if (loginUserBean != null) {
                // Inviting others is greyed out and made unclickable for types 2, 4 and 5 and for
                // logged-out viewers.
                if (settopInfo.type == 2 || settopInfo.type == 4 || settopInfo.type == 5) {
                    tv_invite_to_answer.setTextColor(Color.parseColor("#CFCFCF"));
                    tv_invite_to_answer.setClickable(false);
                } else {
                    tv_invite_to_answer.setTextColor(Color.parseColor("#0A7BF8"));
                    tv_invite_to_answer.setClickable(true);
                }
            } else {
                tv_invite_to_answer.setTextColor(Color.parseColor("#CFCFCF"));
                tv_invite_to_answer.setClickable(false);
            }

            // 剩余多少小时/天等
            tv_ques_less_time.setVisibility(View.GONE);
            if (loginUserBean != null) {
                // Times arrive in seconds and are multiplied by 1000L to make millisecond dates.
                // With at least one day left, days and hours are shown; with less, a countdown to
                // endDay, which is cut to minute precision.
                if (settopInfo.stpState == 0) {
                    tv_ques_less_time.setVisibility(View.VISIBLE);
                    DateUtil.stringToDate(DateUtil.longToTime(settopInfo.createTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                    Date sysDate = DateUtil.stringToDate(DateUtil.longToTime(settopInfo.sysTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");  // 当前时间
                    Date endTime = DateUtil.addDate(DateUtil.stringToDate(DateUtil.longToTime(settopInfo.endTime * 1000L, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"), 0);   // 结束时间
                    Date endDay = DateUtil.stringToDate(DateUtil.longToTime(settopInfo.endTime * 1000L, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");   // 倒计时
                    if (TimeUtil.getDatePoorLongDay(endTime, sysDate) >= 1) {
                        tv_ques_less_time.setText("(悬赏剩余 " + TimeUtil.getDatePoorDay(endTime, sysDate) + " 天 " + TimeUtil.getDatePoorHour(endTime, sysDate) + " 时)");
                    } else {
                        tv_ques_less_time.setText("(悬赏剩余 " + TimeUtil.getTwoDateCountDown(endDay, sysDate) + ")");
                    }
                }
            }
            // 悬赏 snState 0-待回答 1-回答保存 2-已回答 3-自己的回答
            if (loginUserBean != null) {
                // All four buttons are hidden first, then at most one is shown. The viewer's own
                // active question shows close. Otherwise snState 0 or 1 shows upload (with the
                // draft label for 1), 2 shows revoke, and 3 shows my answer.
                tv_post_answer.setVisibility(View.GONE);
                tv_rollback_delete_answer.setVisibility(View.GONE);
                tv_my_answer.setVisibility(View.GONE);
                tv_close_ques.setVisibility(View.GONE);
                if (settopInfo.stpState == 0 && settopInfo.token.equals(loginUserBean.getData().getToken())) {
                    // 自己进行中的提问
                    tv_close_ques.setVisibility(View.VISIBLE);       // 关闭提问
                } else {
                    if (settopInfo.snState == 0) {
                        tv_post_answer.setVisibility(View.VISIBLE);
                        tv_post_answer.setText("上传回答");
                    } else if (settopInfo.snState == 1) {
                        tv_post_answer.setVisibility(View.VISIBLE);     // 有草稿的回答
                        tv_post_answer.setText("上传回答（草稿）");
                    } else if (settopInfo.snState == 2) {
                        tv_rollback_delete_answer.setVisibility(View.VISIBLE);          // 撤销删除回答
                    } else if (settopInfo.snState == 3) {
                        tv_my_answer.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Logged-out viewers always see upload, and toAnswer then sends them to login.
                tv_post_answer.setVisibility(View.VISIBLE);
                tv_post_answer.setText("上传回答");
            }

            // When an active question names an invited uid, any other logged-in viewer gets a
            // disabled upload button. This overrides the button choice made above.
            if (null != settopInfo && !TextUtils.isEmpty(settopInfo.invitationUid) && settopInfo.stpState == 0) {
                // 指定用户才可以回答
                if (loginUserBean != null && !settopInfo.invitationUid.equals(loginUserBean.getData().getToken())) {
                    // 上传回答
                    tv_post_answer.setVisibility(View.VISIBLE);
                    tv_post_answer.setText("上传回答");
                    tv_post_answer.setEnabled(false);
                    tv_post_answer.setTextColor(Color.parseColor("#CFCFCF"));
                    tv_post_answer.setClickable(false);
                }
            }
            tv_money.setText(" ¥ " + PayUtils.formatPrice(data.money));
            tv_money.setTextColor(Color.parseColor("#868B95"));

            // 这里要判断悬赏是否关闭
            if (settopInfo.stpState == 0) {
                tv_money.setTextColor(Color.parseColor("#0A7BF8"));
                tv_question_state.setText("悬赏进行中");
            } else if (settopInfo.stpState == 1) {
                tv_question_state.setText("悬赏成功");
            } else if (settopInfo.stpState == 4) {
                tv_question_state.setText("悬赏失效");
            } else {
                tv_question_state.setText("悬赏失败");
            }


            // 刷新求助后跳转回答
            if (refreshSettopAndToAnswer) {
                refreshSettopAndToAnswer = false;
                Bundle bundle = new Bundle();
                bundle.putSerializable("settopInfo", settopInfo);
                if (settopInfo.stpState != 0) {
                    bundle.putInt("ansState", 12);
                }
                Router.build("InviteRichEditorActivity").with(bundle).go(this);
            }

            if (loginUserBean != null) {
                // The report menu is hidden on the viewer's own question. For logged-out viewers
                // it keeps whatever visibility the layout gave it.
                if (settopInfo.token.equals(loginUserBean.getData().getToken())) {
                    // 自己的求助
                    ib_more.setVisibility(View.GONE);
                } else {
                    ib_more.setVisibility(View.VISIBLE);
                }
            }

            // 刷新消息列表
            RxBus.getDefault().post(true, "REFRESH_MSG_LIST");
        }
    }

    /**
     * Asks for the first page with pageSize 100, so up to 100 answers come back in one request. A
     * JSON error skips the request.
     */
    public void getSettopInfoAnswerList(Context context) {
        JSONObject str = new JSONObject();
        try {
            str.put("id", id);
            str.put("page", 1);
            str.put("pageSize", 100);
            presenter.getSettopInfoAnswerList(context, str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the asker's stats and guards each ratio against a zero denominator. For example,
     * questions 0 shows "0%" instead of calling getPercentByInteger with 0. The answer-list fetch
     * then runs for any unreported question, even when quotientData came back null, which keeps
     * the loading chain going.
     */
    @Override
    public void getQuotientBack(QuotientData.Quotient quotientData) {
        if (quotientData != null) {
            this.quotientData = quotientData;
            tv_name.setText("匿名用户");

            tv_quotient_finishs.setText(quotientData.questions == 0 ? "0%" : "" + AppUtil.getPercentByInteger(quotientData.finishs, quotientData.questions));
            tv_quotient_acceptances.setText(quotientData.views == 0 ? "0%" : "" + AppUtil.getPercentByInteger(quotientData.acceptances, quotientData.views));
            tv_quotient_reward.setText(quotientData.rewardMoney == 0 ? "0%" : "" + AppUtil.getPercentByDouble(quotientData.rewardFinishMoney, quotientData.rewardMoney));
        }
        if (settopInfo != null && settopInfo.beenReport == 0) {
            getSettopInfoAnswerList(this);
        }
    }

    /**
     * resultData is the code from the answer check. 0 means the user may answer, 2 shows nothing,
     * and 5 with an unfinished own answer resumes it directly. Every other code shows a tip dialog
     * whose text names the reason; for 5 without such an answer, confirming opens the user's
     * answer list. A code with no tip shows an empty one.
     */
    @Override
    public void answerCheckBack(final double resultData) {
        if (resultData == 0) {
            // 可回答
            if (settopInfo != null && !StringUtils.isEmpty(settopInfo.answer)) {
                // A non-empty settopInfo.answer skips the profile check and opens the editor
                // directly.
                Bundle bundle = new Bundle();
                bundle.putSerializable("settopInfo", settopInfo);
                if (settopInfo.stpState != 0) {
                    bundle.putInt("ansState", 12);
                }
                Router.build("InviteRichEditorActivity").with(bundle).go(this);
            } else {
                // 资料不完整时先去完善
                String head = null;
                // Profile completeness is judged from the copies stored through SPUtils. A missing
                // avatar or memo blocks answering and shows a prompt to complete the profile.
                String memo = null;
                SimpleUserInfoBean userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getData() != null) {
                    head = userInfoBean.getData().getUserImg();
                }
                UserHomeBean userHomeBean = SPUtils.getObject("user_data", "myUserHomeBean", UserHomeBean.class);
                if (userHomeBean != null && userHomeBean.getData() != null) {
                    memo = userHomeBean.getData().getMemo();
                }
                if (TextUtils.isEmpty(head) || TextUtils.isEmpty(memo)) {
                    AlertDialogUtil.showCustomBottomDialog2(InviteDetailActivity.this, null, "回答提问需要先完善个人信息\n立即去完善吧", "去完善", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 完善个人资料
                            Router.build("UpdateMineInfoActivity").go(InviteDetailActivity.this);
                        }
                    });

                } else {
                    Bundle bundle = new Bundle();
                    // isOverUpload and ansState 12 are both set only when the question is no
                    // longer active.
                    if (settopInfo.stpState != 0) {
                        bundle.putBoolean("isOverUpload", true);
                    }
                    bundle.putSerializable("settopInfo", settopInfo);
                    if (settopInfo.stpState != 0) {
                        bundle.putInt("ansState", 12);
                    }
                    Router.build("InviteRichEditorActivity").with(bundle).go(this);
                }
            }
        } else if (resultData == 2.0) {
            // 2:不作提示
        } else if (resultData == 5.0 && !settopInfo.nid.equals("0") && settopInfo.nstate < 3) {
            // 继续回答
            Bundle bundle = new Bundle();
            bundle.putSerializable("settopInfo", settopInfo);
            if (settopInfo.stpState != 0) {
                bundle.putInt("ansState", 12);
            }
            Router.build("InviteRichEditorActivity").with(bundle).go(this);
        } else {
            String tips = "";
            if (resultData == 1.0) {
                tips = "提问已超过参与人数，你无法回答该问题";
            } else if (resultData == 2.0) {
                tips = "已有人赶在你之前参与回答，请在倒计时后重新参与";
            } else if (resultData == 3.0) {
                tips = "该提问需交流后，由提问者邀请后方可作答，赶快来交流吧";
            } else if (resultData == 4.0) {
                tips = "回答上传时间已截止，无法进行回答";
            } else if (resultData == 5.0) {
                if (!settopInfo.nid.equals("0") && settopInfo.nstate < 3) {
                    tips = "是否继续回答该问题？";
                } else {
                    tips = "你还有未上传的回答，请先上传";
                }
            } else if (resultData == 6.0) {
                tips = "你已被提问者屏蔽，无法回答该提问";
            } else if (resultData == 7.0) {
                tips = "自己的提问无法进行回答";
            } else if (resultData == 8.0) {
                tips = "该提问已完结";
            }
            // The dialog's confirm button acts only for code 5: it resumes the unfinished answer
            // or opens the user's answer list. For other codes it does nothing.
            AlertDialogUtil.showCustomBottomDialog(InviteDetailActivity.this, null, tips, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultData == 5.0) {
                        if (!settopInfo.nid.equals("0") && settopInfo.nstate < 3) {
                            // 继续回答-我的悬赏-草稿与本地草稿箱合并
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("settopInfo", settopInfo);
                            if (settopInfo.stpState != 0) {
                                bundle.putBoolean("isOverUpload", true);
                            }
                            if (settopInfo.stpState != 0) {
                                bundle.putInt("ansState", 12);
                            }
                            Router.build("InviteRichEditorActivity").with(bundle).go(InviteDetailActivity.this);
                        } else {
                            // 跳转到我的回答界面
                            Router.build("MyAnswerActivity").go(InviteDetailActivity.this);
                        }
                    }
                }
            });
        }
    }

    /**
     * On success, flags the next getSettopInfoBack to open the editor and reloads, so the editor
     * gets the refreshed detail rather than the stale one.
     */
    @Override
    public void addAnnounceBack(boolean addAnnounceSuc) {
        if (addAnnounceSuc) {
            // 刷新悬赏
            refreshSettopAndToAnswer = true;
            getSettopInfo();
        }
    }


    /**
     * Ends loading even when the response is empty. Only a response with a list replaces
     * answerList, so a null list keeps the previous answers and the empty label as they were. The
     * adapter gets settopInfo here, because setAdapter ran before it existed.
     */
    @Override
    public void getSettopAnswerListBack(SettopAnswerListData data) {
        layout_loading.setVisibility(View.GONE);
        layout_loading_finish.setVisibility(View.VISIBLE);
        if (data != null && data.data != null && data.data.list != null) {
            answerList.clear();
            answerList.addAll(data.data.list);
            adapter.setSettopInfo(settopInfo);
            adapter.notifyDataSetChanged();

            if (!CommonUtil.isListEmpty(answerList)) {
                tv_empty.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("没有回答哦~");
            }
        }
    }

    /**
     * Posts REFRESH_MY_QUESTION_LIST for other screens and reloads, so this page shows the
     * question's new state.
     */
    @Override
    public void closeStp(boolean isClose) {
        if (isClose) {
            // 刷新我的提问
            RxBus.getDefault().post(true, "REFRESH_MY_QUESTION_LIST");
            getSettopInfo();
        }
    }

    /**
     * Same refresh as a successful close, but with no success flag to check first.
     */
    @Override
    public void revokeDeleteSuccess() {
        // 刷新我的提问
        RxBus.getDefault().post(true, "REFRESH_MY_QUESTION_LIST");
        getSettopInfo();
    }


    /**
     * RxBus delivers Boolean posts tagged REFRESH_SETTOP_INFO here, and a false value is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "REFRESH_SETTOP_INFO")
    public void refreshSettop(final boolean refreshSettop, String tag) {
        if (refreshSettop) {
            getSettopInfo();
        }
    }

    /**
     * Runs on the main thread. An existing bean is kept, and one is loaded only if none was
     * cached. The page then reloads so the buttons and report menu reflect the logged-in viewer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (event != null) {
            if (null == loginUserBean) {
                loginUserBean = UserManager.getInstance().getUserBean();
            }
            getSettopInfo();
        }
    }


    /**
     * Entry point for other screens. Only id is set, so initParms reads msgtype as 0 and answerId
     * stays null.
     */
    public static void jumpActivity(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Router.build("InviteDetailActivity").with(bundle).go(context);
    }
}
