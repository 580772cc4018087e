/*
 * Screen for writing a paid question to chosen users: a title, a reward amount, a list of invitees
 * and a rich HTML editor with a formatting toolbar. Reading the editor is asynchronous. toPreview
 * and toSaveDraft each set a flag and call richEditor.getData(); the GetResultListener then
 * validates the HTML and either saves a draft through RichTextEditorPresenter or has IRewardModel
 * check the text before routing to PostQuestionActivity. On start, a logged-in user's pinned draft
 * is loaded. A scan launch carrying shareTk instead clears the form and auto-invites the shared
 * user. Invitees are added and removed through RxBus events.
 */
package com.evsabex.meetanswer.app.question;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.rallavel.base.BaseActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.Base64;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.LogTool;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;
import com.evsabex.meetanswer.app.customView.dialog.LoadingDialog;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.downupload.DownUploadPresenter;
import com.evsabex.meetanswer.downupload.IDownUpLoadView;
import com.evsabex.meetanswer.downupload.UploadFileResp;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.IRichTextEditorView;
import com.evsabex.meetanswer.rich.InJavaScriptLocalObj;
import com.evsabex.meetanswer.rich.RichTextEditorPresenter;
import com.evsabex.meetanswer.rich.RichUtils;
import com.evsabex.meetanswer.rich.data.SettopDraftData;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.CameraUtil;
import com.evsabex.meetanswer.utils.CustomInputFilter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jingbin.richeditor.bottomlayout.LuBottomMenu;
import me.jingbin.richeditor.editor.mark.NewRichEditorAction;
import me.jingbin.richeditor.editor.mark.NewSimpleRichEditorAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IDownUpLoadView receives the photo upload callbacks (UploadSuc, UploadFai). IRichTextEditorView
 * receives the draft, save, follow and block-check callbacks that come back after requests made
 * through the two presenters.
 */
public class AskExpertActivity extends BaseActivity implements IDownUpLoadView, IRichTextEditorView {
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_choose_user_tips)
    TextView tv_choose_user_tips;
    @Bind(R.id.rich_edit)
    NewSimpleRichEditorAction richEditor;
    @Bind(R.id.layout_bottom_menu_child)
    RelativeLayout layout_bottom_menu_child;
    @Bind(R.id.lu_bottom_menu)
    LuBottomMenu luBottomMenu;
    @Bind(R.id.btn_menu_a)
    ImageButton btn_menu_a;
    @Bind(R.id.btn_menu_clear)
    ImageButton btn_menu_clear;
    @Bind(R.id.btn_menu_image)
    ImageButton btn_menu_image;
    @Bind(R.id.btn_menu_undo)
    ImageButton btn_menu_undo;
    @Bind(R.id.btn_menu_redo)
    ImageButton btn_menu_redo;
    @Bind(R.id.btn_menu_bold)
    ImageButton btn_menu_bold;
    @Bind(R.id.btn_menu_italic)
    ImageButton btn_menu_italic;
    @Bind(R.id.btn_menu_headline)
    ImageButton btn_menu_headline;
    @Bind(R.id.btn_menu_quote)
    ImageButton btn_menu_quote;
    @Bind(R.id.btn_menu_ordered)
    ImageButton btn_menu_ordered;
    @Bind(R.id.btn_menu_unordered)
    ImageButton btn_menu_unordered;
    @Bind(R.id.btn_menu_hr)
    ImageButton btn_menu_hr;
    @Bind(R.id.btn_menu_underline)
    ImageButton btn_menu_underline;
    @Bind(R.id.btn_menu_code)
    ImageButton btn_menu_code;
    @Bind(R.id.tv_title_count)
    TextView tv_title_count;
    @Bind(R.id.ba_choose_user)
    BamAutoLineList ba_choose_user;
    @Bind(R.id.tv_save)
    TextView tv_save;
    /**
     * Copied from a loaded draft. It is sent unchanged in the draft save and in the preview draft.
     */
    private String addrThreshold;
    /**
     * Sent as type with saves and in the preview draft. init sets it to 5 for a scan launch and to
     * 4 otherwise, and the pinned draft is always requested with type 4.
     */
    private int inviteType = 4;
    LoginUserBean loginUserBean;
    /**
     * id stays null until a draft loads and is then sent with every save. title is re-read from
     * et_title before each check. invitationUid holds the comma-joined tokens of chooseUserList
     * and is rebuilt each time the editor returns its HTML.
     */
    private String id, title, invitationUid = "", opId, occupationThreshold, learingCateId, photo;
    DownUploadPresenter downUploadPresenter;
    /**
     * Re-parsed from et_money before each use. Integer.parseInt throws NumberFormatException on
     * text that is not a whole number or does not fit in an int.
     */
    private int money = 0;
    RichTextEditorPresenter richTextEditorPresenter;
    /**
     * Marks that toSaveDraft requested the editor's HTML. The result listener clears the flag
     * before it saves.
     */
    private boolean isSaveToDraft = false;
    /**
     * Marks that toPreview requested the HTML. The result listener clears it and runs the preview
     * checks. Since getData returns through one shared callback, these two flags are the only
     * thing telling it which action to finish.
     */
    private boolean isToPreview;
    private boolean isFirstIn = true;
    private CameraUtil cameraUtil;
    /**
     * The file returned by cameraUtil.startCamera. onActivityResult reads it when the camera
     * request comes back.
     */
    private File mFile;
    private IRewardModel iRewardModel;
    private String invitationNickName;
    private String provinceCity = "";
    /**
     * Whether the formatting sub-menu is open. It is kept in step with btn_menu_a's icon and
     * layout_bottom_menu_child's visibility.
     */
    private boolean isShowMenuChildView = false;
    /**
     * Read from the isScan extra. A scan launch is a fixed invitation: type 5, no save button, no
     * invitee chooser and no draft saved on exit.
     */
    private boolean isScan;
    /**
     * 专家分享连接
     */
    private String shareTk;
    /**
     * Set when initParms consumed a shareTk. The next onNewIntent that carries extras only clears
     * this flag instead of re-initialising the screen.
     */
    private boolean hasParam = false;

    /**
     * The current invitees. chooseSpecialInvite keeps it unique by toToken, and the result
     * listener turns it into invitationUid and invitationNickName.
     */
    private List<FollowData.Follow> chooseUserList = new ArrayList<>();

    /**
     * Reads shareTk and isScan only when the bundle has a non-null shareTk. Otherwise both keep
     * their defaults, null and false, and the screen opens as a normal question.
     */
    @Override
    public void initParms(Bundle parms) {
        if (parms != null && parms.getString("shareTk") != null) {
            hasParam = true;
            if (parms.getString("shareTk") != null) {//快登分享邀请专家
                shareTk = parms.getString("shareTk");
            }
            isScan = parms.getBoolean("isScan");
        }
    }

    /**
     * Lets a running instance take a new invitation. When the extras carry shareTk and hasParam is
     * false, it re-runs init and doBusiness so the form resets for that invitee. A bundle without
     * shareTk changes nothing. A null bundle leaves hasParam as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (!hasParam) {
                if (bundle.getString("shareTk") != null) {//快登分享邀请专家
                    if (bundle.getString("shareTk") != null) {
                        shareTk = bundle.getString("shareTk");
                    }
                    isScan = bundle.getBoolean("isScan");
                    init();
                    doBusiness(context);
                }
            } else {
                hasParam = false;
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_expert;
    }

    /**
     * Set by back() just before it saves on exit. It makes the result listener and saveToServer
     * skip their validation toasts, and it suppresses the success toast in releaseSettop.
     */
    private boolean isBack = false;

    /**
     * Registers with RxBus and publishes itself on MyAppliction.editQuestionActivity, and
     * onDestroy undoes both. The presenters and the reward model are created before init, and
     * doBusiness later calls them.
     */
    @Override
    public void initView(View view) {
        RxBus.getDefault().register(this);
        MyAppliction.editQuestionActivity = this;
        cameraUtil = new CameraUtil();
        if (loginUserBean == null) {
            loginUserBean = UserManager.getInstance().getUserBean();
        }
        iRewardModel = new RewardModel();
        downUploadPresenter = new DownUploadPresenter(this);
        richTextEditorPresenter = new RichTextEditorPresenter(this);
        init();
    }

    /**
     * Runs on first creation and again from onNewIntent. It resets the type, the save button and
     * the listeners for the new launch.
     */
    private void init() {
        initTitleView();
        initRichEditorView();
        richEditor.linkJSInterface();
        // For a scan launch the save button is hidden, so preview is the only way forward, and
        // back() closes without saving.
        if (isScan) {
            inviteType = 5;
            tv_save.setVisibility(View.GONE);
        } else {
            inviteType = 4;
            tv_save.setVisibility(View.VISIBLE);
        }
        // The editor-action listener set next returns true only for a non-null key event with
        // KEYCODE_ENTER. That consumes a hardware Enter, while soft-keyboard actions that arrive
        // with a null event return false.
        et_title.setFilters(new InputFilter[]{new CustomInputFilter()});

        /*键盘的回车键的点击事件*/
        et_title.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

        // While the title or reward field has focus, the editor toolbar is disabled. It is
        // re-enabled when focus leaves, so image, undo and formatting buttons cannot act on the
        // editor while the user types elsewhere.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { // 此处为得到焦点时的处理内容
                    setMenuClickable(false);
                    Log.d("onFocusChange", "获得焦点");
                } else { // 此处为失去焦点时的处理内容
                    setMenuClickable(true);
                    Log.d("onFocusChange", "失去焦点");
                }
            }
        });


        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { // 此处为得到焦点时的处理内容
                    setMenuClickable(false);
                    Log.d("onFocusChange", "获得焦点");
                } else { // 此处为失去焦点时的处理内容
                    setMenuClickable(true);
                    Log.d("onFocusChange", "失去焦点");
                }
            }
        });
        // Clears the application-wide shareTk so later screens do not pick it up. The local
        // shareTk field still holds the value for doBusiness.
        MyAppliction.shareTk = "";
        // The toolbar starts disabled. A blur of the two text fields or a sendFormat report from
        // the editor enables it.
        setMenuClickable(false);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The status bar is made transparent, so status_tx is sized to the bar's height to keep
        // the layout below it.
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);
        // From API 23 the status bar can use dark icons, so the strip is white. Below that, a
        // black strip keeps the default light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            // 改变顶部字为黑色
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }


    /**
     * Does nothing when no user is logged in. Otherwise it either ends an attempt to ask oneself,
     * clears the form for a scan invitation, or requests the pinned draft of type 4, which arrives
     * in getSettopDraft.
     */
    @Override
    public void doBusiness(Context mContext) {
        if (UserManager.getInstance().isLogin()) {
            // shareTk is compared with the logged-in user's own token. If they match, the shared
            // link points at this user, so the screen closes after the toast.
            if (!TextUtils.isEmpty(shareTk) && shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                ToastTool.showCustomToast(this, "不能向自己提问");
                finish();
            } else {
                // A scan launch starts from an empty form. The title, reward, invitees, draft id
                // and optional thresholds are all cleared, and isShield asks the server whether
                // the shared user may be asked.
                if (isScan) {
                    money = 10;
                    isShield();
                    et_title.setText(null);
                    id = null;
                    money = 0;
                    addrThreshold = null;
                    provinceCity = null;
                    photo = null;
                    et_money.setText("0");
                    ba_choose_user.removeAllViews();
                    chooseUserList.clear();

                    occupationThreshold = null;
                    learingCateId = null;
                    opId = null;

                    // The editor is emptied after 300 ms, the same delay getSettopDraft uses
                    // before inserting HTML. The null check covers richEditor being cleared by
                    // unbind in the meantime.
                    richEditor.postDelayed(() -> {
                        if (richEditor != null) {
                            richEditor.insertSaveHtml("");
                        }
                    }, 300);

                } else {
                    richTextEditorPresenter.getSettopDraft(this, 4);
                }
            }
        }
    }

    /**
     * Sends the user's token and shareTk. The reply is handled by isShield(boolean), which either
     * follows and invites the shared user or closes the screen. Nothing is sent when shareTk is
     * empty or no one is logged in. JSONObject.put throws only for a null key or a non-finite
     * number, so the catch is not reached with these values.
     */
    private void isShield() {
        if (!TextUtils.isEmpty(shareTk) && UserManager.getInstance().isLogin()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", UserManager.getInstance().getUserBean().getData().getToken());
                jsonObject.put("toToken", shareTk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            richTextEditorPresenter.isShield(this, jsonObject);
        }
    }

    /**
     * 自动添加被邀请人
     */
    private void autoFosuc() {
        // Uses the same request as isShield plus type 3. settopFollow below receives the nickname
        // of the user that was followed and makes that user the only invitee.
        if (!TextUtils.isEmpty(shareTk) && UserManager.getInstance().isLogin()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", UserManager.getInstance().getUserBean().getData().getToken());
                jsonObject.put("toToken", shareTk);
                jsonObject.put("type", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            richTextEditorPresenter.settopFollow(this, jsonObject);
        }
    }

    /**
     * True enables the buttons and false dims them to 0.3 alpha and makes them
     * unclickable. Disabling also collapses the formatting sub-menu, so its buttons cannot be
     * reached.
     */
    private void setMenuClickable(boolean clickable) {
        // Collapsing the sub-menu also resets btn_menu_a's icon and the flag, keeping all three in
        // step. The sub-menu buttons are not dimmed themselves; they just become unreachable while
        // hidden.
        if (!clickable) {
            if (isShowMenuChildView) {
                isShowMenuChildView = false;
                btn_menu_a.setImageResource(R.mipmap.icon_a);
                layout_bottom_menu_child.setVisibility(View.GONE);
            }
            btn_menu_a.setAlpha(0.3f);
            btn_menu_a.setClickable(false);
            btn_menu_clear.setAlpha(0.3f);
            btn_menu_clear.setClickable(false);
            btn_menu_image.setAlpha(0.3f);
            btn_menu_image.setClickable(false);
            btn_menu_undo.setAlpha(0.3f);
            btn_menu_undo.setClickable(false);
            btn_menu_redo.setAlpha(0.3f);
            btn_menu_redo.setClickable(false);
        } else {
            btn_menu_a.setAlpha(1f);
            btn_menu_a.setClickable(true);
            btn_menu_clear.setAlpha(1f);
            btn_menu_clear.setClickable(true);
            btn_menu_image.setAlpha(1f);
            btn_menu_image.setClickable(true);
            btn_menu_undo.setAlpha(1f);
            btn_menu_undo.setClickable(true);
            btn_menu_redo.setAlpha(1f);
            btn_menu_redo.setClickable(true);
        }
    }

    /**
     * Wires the editor's result and format callbacks, and attaches the title watcher that enforces
     * the length limit. The result callback fires after getData, and it must handle the save,
     * preview and exit paths from the flags alone.
     */
    private void initRichEditorView() {
        richEditor.initPlacehoder("请详细描述您的问题...");
        richEditor.setGetResultListener(new NewRichEditorAction.GetResultListener() {
            @Override
            public void getResult(String htmlText) {
                // isReture gathers failed checks, so in the draft branch every applicable toast
                // can show before returning. On exit (isBack), empty HTML is not rejected here. It
                // falls through, and the draft branch then returns without saving.
                boolean isReture = false;
                if (TextUtils.isEmpty(htmlText)) {
                    isReture = true;
                    if (!isBack) {
                        ToastTool.showCustomToast(AskExpertActivity.this, "请详细描述您的问题...");
                        return;
                    }
                }
                // Both strings are rebuilt from scratch on every result, so removed invitees drop
                // out. For tokens a1 and b2, invitationUid becomes "a1,b2" once the trailing comma
                // is cut.
                invitationUid = "";
                invitationNickName = "";
                // A user is skipped when the joined string already contains their token, and that
                // test is a substring match. The nickname is skipped together with the token, so
                // both lists stay aligned.
                for (FollowData.Follow user : chooseUserList) {
                    if (!invitationUid.contains(user.toToken)) {
                        invitationUid += user.toToken + ",";
                        invitationNickName += user.nickName + ",";
                    }
                }
                // The trailing comma is trimmed only when something was added, so an empty invitee
                // list leaves both strings as "".
                if (!TextUtils.isEmpty(invitationUid)) {
                    invitationUid = invitationUid.substring(0, invitationUid.length() - 1);
                }
                if (!TextUtils.isEmpty(invitationNickName)) {
                    invitationNickName = invitationNickName.substring(0, invitationNickName.length() - 1);
                }
                // The length limits apply to the text InJavaScriptLocalObj.getSource returns for
                // the HTML. The HTML itself is what gets encoded and sent.
                String htmlDecodeStrarticle = InJavaScriptLocalObj.getSource(htmlText);
                if (!TextUtils.isEmpty(et_money.getText().toString())) {
                    money = Integer.parseInt(et_money.getText().toString());
                } else {
                    money = 0;
                }
                // Draft rules: the text must be 10 to 10000 characters, and on exit a missing
                // title also blocks the save, with no toast. When all checks pass, image addresses
                // go through RichUtils.matchImgAddr, newlines are removed, and the HTML is
                // Base64-encoded as the memo.
                if (isSaveToDraft) {
                    isSaveToDraft = false;
                    if (htmlDecodeStrarticle.length() < 10) {
                        isReture = true;
                        if (!isBack) {
                            ToastTool.showCustomToast(AskExpertActivity.this, "提问内容不能少于10个字符");
                        }
                    }
                    if (htmlDecodeStrarticle.length() > 10000) {
                        isReture = true;
                        if (!isBack) {
                            ToastTool.showCustomToast(AskExpertActivity.this, "提问内容不能超过1万个字");
                        }
                    }
                    // On exit the title checks in toSaveDraft were skipped, so an empty title is
                    // caught here instead, silently.
                    if (isBack) {
                        if (TextUtils.isEmpty(title)) {
                            isReture = true;
                        }
                    }
                    if (isReture) {
                        return;
                    }
                    htmlText = RichUtils.matchImgAddr(htmlText);
                    if (htmlText.contains("\n")) {
                        htmlText = htmlText.replaceAll("\n", "");
                    }
                    saveToServer(Base64.encodeBytes(htmlText.getBytes()));
                }
                // Preview checks stop at the first failure, in this order: over 10000 characters,
                // empty encoded HTML, under 10 characters. They do not consult isBack, because the
                // preview only starts from the next button.
                if (isToPreview) {
                    isToPreview = false;
                    if (htmlDecodeStrarticle.length() > 10000) {
                        ToastTool.showCustomToast(AskExpertActivity.this, "提问内容不能超过1万个字");
                        return;
                    }
                    if (StringUtils.isEmpty(Base64.encodeBytes(htmlText.getBytes()))) {
                        ToastTool.showCustomToast(AskExpertActivity.this, "请详细描述您的问题...");
                        return;
                    }
                    if (htmlDecodeStrarticle.length() < 10) {
                        ToastTool.showCustomToast(AskExpertActivity.this, "提问内容不能少于10个字符");
                        return;
                    }
                    String memo = RichUtils.matchImgAddr(htmlText);
                    if (memo.contains("\n")) {
                        memo = memo.replaceAll("\n", "");
                    }
                    // Packs the form into the SettopDraft that PostQuestionActivity receives as
                    // the "draft" extra. occupationThreshold, learingCateId and opId are not
                    // copied into it.
                    SettopDraftData.SettopDraft settopDraft = new SettopDraftData.SettopDraft();
                    settopDraft.memo = Base64.encodeBytes(memo.getBytes());
                    settopDraft.title = title;
                    settopDraft.id = id;
                    settopDraft.money = money;
                    settopDraft.type = inviteType;
                    settopDraft.invitationUid = invitationUid;
                    settopDraft.photo = photo;
                    settopDraft.invitationNickName = invitationNickName;
                    settopDraft.addrThreshold = addrThreshold;
                    settopDraft.provinceCity = provinceCity;
                    // The content check receives the title and the extracted text joined with no
                    // separator. For example, title "Help" and text "my code fails" are sent as
                    // "Helpmy code fails".
                    testingContent(settopDraft, title + htmlDecodeStrarticle);
                }
            }
        });
        // The editor reports the formats active at the caret as one string. Each icon follows a
        // substring test on that string, and a report also re-enables the toolbar. The hr, ordered
        // and unordered icons are not updated here.
        richEditor.setSendFormatListener(new NewRichEditorAction.SendFormatListener() {
            @Override
            public void sendFormat(String listFormat) {
                setMenuClickable(true);
                if (listFormat.contains("bold")) {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                } else {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold);
                }

                if (listFormat.contains("underline")) {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                } else {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline);
                }

                if (listFormat.contains("italic")) {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                } else {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic);
                }
                if (listFormat.contains("header")) {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                } else {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline);
                }

                if (listFormat.contains("blockquote")) {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                } else {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote);
                }

                if (listFormat.contains("code-block")) {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                } else {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_g);
                }
            }
        });


        // Keeps the title at 30 characters or fewer, with no newlines, and shows an n/30 counter.
        // Calling setText inside onTextChanged fires this watcher again. The nested pass sees
        // valid text and changes nothing, which ends the recursion.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_title.getText();
                int len = editable.length();
                tv_title_count.setText(len + "/" + 30);
                // Example: pasting 35 characters with the caret at 35 keeps the first 30 and
                // clamps the caret to 30. Newlines are removed before the cut, so they never count
                // toward the 30 kept characters.
                if (len > 30) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                    }
                    //截取新字符串
                    String newStr = str.substring(0, Math.min(30, str.length()));
                    et_title.setText(newStr);
                    editable = et_title.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                } else {
                    // Under the limit, only a newline forces a rewrite. The caret is clamped
                    // because removing newlines shortens the text.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                        et_title.setText(str);
                        editable = et_title.getText();
                        int newLen = editable.length();
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Asks the server to check the title plus text. A non-empty string in data is shown as the
     * rejection message and stops the flow. An empty one opens PostQuestionActivity with the
     * draft. A null result or a failure does nothing, and a parsing error is shown as a toast.
     */
    private void testingContent(final SettopDraftData.SettopDraft settopDraft, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                if (commonResultData != null) {
                    if (!StringUtils.isEmpty((String) commonResultData.data)) {
                        ToastTool.showCustomToast(AskExpertActivity.this, (String) commonResultData.data);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("draft", settopDraft);
                        Router.build("PostQuestionActivity").with(bundle).go(AskExpertActivity.this);
                    }
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(final String errorTxt) {
                ToastTool.showCustomToast(context, errorTxt);
            }
        });
    }

    /**
     * Back is always consumed and handed to back(), so the system's default finish never runs and
     * the exit save can happen first. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    /**
     * 选择图片
     */
    private ArrayList<Media> select;
    /**
     * Passed to the picker as its preselected list. This class never adds to it, so the picker
     * opens with nothing preselected.
     */
    ArrayList<Media> defaultSelect = new ArrayList<>();

    /**
     * RxPermissions emits one combined result, which is true only when both storage permissions
     * are granted. On a grant, the picker opens for at most one image under request code 102, and
     * onActivityResult uploads the pick.
     */
    private void selectPhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(context, PickerActivity.class);
                        intent.putExtra("select_mode", 100);//选择模式
                        intent.putExtra("max_select_count", 1);  //最大选择数量
                        intent.putExtra("default_list", defaultSelect); // 已经选中的数据
                        intent.putExtra("SINGLE_ELECTION", false);
                        startActivityForResult(intent, 102);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // When either permission no longer shows a rationale, a dialog offers
                            // the app's settings page. Rationales stop showing after the user
                            // chooses not to be asked again, and the dialog is the way back to a
                            // grant.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "请前往觅答-应用详情-权限管理，打开读写手机存储权限", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
     * Below API 23 there are no runtime permissions, so the camera starts directly. Otherwise
     * storage is requested first and the camera only after storage is granted. mFile is kept for
     * the result on request code CameraUtil.CAMERA.
     */
    private void cameraPermissionManager() {
        if (cameraUtil != null) {
            // Below API 23, isCameraCanUse alone decides whether the camera starts. With no
            // result, mFile keeps its earlier value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (CameraUtil.isCameraCanUse()) {
                    mFile = cameraUtil.startCamera(this);
                }
            } else {
                RxPermissions rxPermissions = new RxPermissions(this);
                // The storage request comes first. Only its grant leads to the camera request, so
                // a denied storage permission never reaches the camera prompt.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        RxPermissions rxPermissions2 = new RxPermissions(this);
                        rxPermissions2.request(Manifest.permission.CAMERA).subscribe(
                                granted2 -> {
                                    if (granted2) {
                                        if (CameraUtil.isCameraCanUse()) {
                                            mFile = cameraUtil.startCamera(this);
                                        }
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Unlike the storage path, only the camera rationale
                                            // is checked here before the settings dialog is
                                            // offered.
                                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                    Manifest.permission.CAMERA)) {
                                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                        intent.setData(uri);
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
        }
    }

    /**
     * Validates the form in order and stops at the first failure: title present, title at least 5
     * characters after trimming, reward at least 10, at least one invitee. Then identity
     * verification must be at AUTH_DONE or above. Only after that does it set isToPreview and
     * request the HTML, which the result listener finishes.
     */
    private void toPreview() {
        if (!TextUtils.isEmpty(et_money.getText().toString())) {
            money = Integer.parseInt(et_money.getText().toString());
        } else {
            money = 0;
        }
        title = et_title.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastTool.showCustomToast(this, "简要描述你的问题...");
            return;
        }
        if (title.trim().length() < 5) {
            ToastTool.showCustomToast(this, "提问标题不能少于5个字符");
            return;
        }
        // The reward is compared as an int. An empty field counts as 0 and "9" fails, while "10"
        // passes.
        if (money < 10) {
            ToastTool.showCustomToast(this, "请输入不少于¥10");
            return;
        }
        if (CommonUtil.isListEmpty(chooseUserList)) {
            ToastTool.showCustomToast(this, "请选择要邀请回答的用户");
            return;
        }
        // The cached user is replaced by UserManager's current bean, so the verification level
        // checked is the latest one held there, not the one from initView.
        loginUserBean = null;
        loginUserBean = UserManager.getInstance().getUserBean();
        // Users below AUTH_DONE are routed to SignUpAuthActivity. isToPreview stays false, so no
        // preview is started.
        if (loginUserBean.getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
            Router.build("SignUpAuthActivity").go(this);
        } else {
            isToPreview = true;
            richEditor.getData();
        }
    }

    /**
     * On exit the title checks are skipped, so back() always reaches getData. The silent exit
     * rules in the result listener then decide whether anything is saved.
     */
    private void toSaveDraft() {
        title = et_title.getText().toString().trim();
        if (!isBack) {
            if (StringUtils.isEmpty(title)) {
                ToastTool.showCustomToast(this, "请输入您的问题标题...");
                return;
            }
            if (title.trim().length() < 5) {
                ToastTool.showCustomToast(this, "提问标题不能少于5个字符");
                return;
            }
        }
        // This flag must be set before getData. It is the only thing that routes the asynchronous
        // result into the draft branch.
        isSaveToDraft = true;
        richEditor.getData();
    }

    /**
     * Re-reads the title because it runs inside the later editor callback. On exit, empty title or
     * memo checks are skipped here; the listener has already blocked those cases.
     */
    private void saveToServer(String memo) {
        title = et_title.getText().toString().trim();
        if (!isBack) {
            if (StringUtils.isEmpty(title)) {
                ToastTool.showCustomToast(this, "请输入您的问题标题...");
                return;
            }
            if (StringUtils.isEmpty(memo)) {
                ToastTool.showCustomToast(this, "请详细描述您的问题...");
                return;
            }
        }
        // Android's JSONObject.put removes the key when the value is null, so unset fields such as
        // id, opId or photo are left out of the request rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("title", title);
            jsonObject.put("memo", memo);
            jsonObject.put("saveType", "1");
            jsonObject.put("type", inviteType);
            jsonObject.put("money", money);
            jsonObject.put("invitationUid", invitationUid);
            jsonObject.put("occupationThreshold", occupationThreshold);
            jsonObject.put("learingCateId", learingCateId);
            jsonObject.put("opId", opId);
            jsonObject.put("photo", photo);
            jsonObject.put("addrThreshold", addrThreshold);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request uses the application instance rather than the activity. back() finishes the
        // activity right after starting this save.
        richTextEditorPresenter.releaseSettop(MyAppliction.getInstance(), jsonObject);
    }

    /**
     * Scan launches close without saving. For a logged-in user, the form is saved as a draft on
     * the way out: isBack makes every check silent, and finish runs right after getData, so the
     * save completes while the screen is closing. Every path uses the same close-to-top animation.
     */
    private void back() {
        if (isScan) {
            finish();
            overridePendingTransition(0, R.anim.activity_close_from_top);
        } else {
            if (UserManager.getInstance().isLogin()) {
                isBack = true;
                toSaveDraft();
                finish();
                overridePendingTransition(0, R.anim.activity_close_from_top);
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_close_from_top);
            }
        }
    }

    /**
     * One handler serves every bound view and dispatches on the view id. Taps that
     * isFastDoubleClick reports are ignored, in addition to the binder's debouncing.
     */
    @Override
    @OnClick({R.id.tv_cancel, R.id.tv_next, R.id.layout_choose_user, R.id.btn_menu_a, R.id.btn_menu_clear,
            R.id.tv_save, R.id.btn_menu_image, R.id.btn_menu_undo, R.id.btn_menu_redo, R.id.btn_menu_bold,
            R.id.btn_menu_italic, R.id.btn_menu_headline, R.id.btn_menu_quote, R.id.btn_menu_ordered, R.id.btn_menu_unordered,
            R.id.btn_menu_hr, R.id.btn_menu_underline, R.id.btn_menu_code, R.id.btn_menu_keyboard})
    public void widgetClick(View view) {
        if (!isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.tv_cancel:/*取消*/
                    back();
                    break;
                case R.id.tv_next:/*预览，并标题状态预览*/
                    if (UserManager.getInstance().isLogin()) {
                        toPreview();
                    } else {
                        ToastTool.showCustomToast(this, "请先登录");
                        Router.build("LoginActivity").go(this);
                    }
                    break;
                case R.id.layout_choose_user:
                    if (UserManager.getInstance().isLogin()) {
                        // A scan invitation is fixed to the shared user, so the chooser never
                        // opens. Invitee changes reach this class only through the RxBus handlers
                        // below.
                        if (!isScan) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("chooseUserList", (Serializable) chooseUserList);
                            Router.build("ChooseInviteUserActivity").with(bundle).go(this);
                        }
                    } else {
                        ToastTool.showCustomToast(this, "请先登录");
                        Router.build("LoginActivity").go(this);
                    }
                    break;
                // Toggles the sub-menu and keeps btn_menu_a's icon and isShowMenuChildView
                // matching its visibility.
                case R.id.btn_menu_a:
                    if (isShowMenuChildView) {
                        isShowMenuChildView = false;
                        btn_menu_a.setImageResource(R.mipmap.icon_a);
                        layout_bottom_menu_child.setVisibility(View.GONE);
                    } else {
                        isShowMenuChildView = true;
                        btn_menu_a.setImageResource(R.mipmap.icon_a_selected);
                        layout_bottom_menu_child.setVisibility(View.VISIBLE);
                    }
                    break;
                // sendFormat never updates the divider or list icons, so clearing the formats
                // resets those three here by hand.
                case R.id.btn_menu_clear:
                    richEditor.removeFormat();
                    btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g);
                    btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                    btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                    break;
                case R.id.btn_menu_image:
                    if (!UserManager.getInstance().isLogin()) {
                        ToastTool.showCustomToast(this, "请先登录");
                        Router.build("LoginActivity").go(this);
                        return;
                    }
                    // A picked or captured image is uploaded as soon as it returns, so the choice
                    // dialog only opens with a network connection.
                    if (!NetUtils.isNetConnected(this)) {
                        ToastTool.showCustomToast(this, "没有网络连接");
                        return;
                    }
                    AlertDialogUtil.showCustomBottomTwoViewDialog(this, "拍照", "从相册中选择",
                            v -> cameraPermissionManager(), v -> selectPhoto());
                    break;
                case R.id.btn_menu_undo:
                    richEditor.undo();
                    break;
                case R.id.btn_menu_redo:
                    richEditor.redo();
                    break;
                // Each formatting button sets its selected icon right away. The next sendFormat
                // report sets the bold, italic, headline, quote, underline and code icons from the
                // editor's actual state.
                case R.id.btn_menu_bold:
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                    richEditor.setBold();
                    break;
                case R.id.btn_menu_italic:
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                    richEditor.setItalic();
                    break;
                case R.id.btn_menu_headline:
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                    richEditor.setHeading();
                    break;
                case R.id.btn_menu_quote:
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                    richEditor.setBlockquote();
                    break;
                // The ordered and unordered icons are set as a pair, so only one list type shows
                // as selected.
                case R.id.btn_menu_ordered:
                    btn_menu_ordered.setImageResource(R.mipmap.question_btn_number_selected);
                    btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                    richEditor.insertOrderedList();
                    break;
                case R.id.btn_menu_unordered:
                    btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                    btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2_selected);
                    richEditor.insertUnorderedList();
                    break;
                case R.id.btn_menu_hr:
                    btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g_selected);
                    richEditor.insertHr();
                    break;
                case R.id.btn_menu_underline:
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                    richEditor.setUnderline();
                    break;
                case R.id.btn_menu_code:
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                    richEditor.setBlockCode();
                    break;
                case R.id.tv_save:
                    if (UserManager.getInstance().isLogin()) {
                        toSaveDraft();
                    } else {
                        ToastTool.showCustomToast(this, "请先登录");
                        Router.build("LoginActivity").go(this);
                    }
                    break;
                // Hides the keyboard and disables the toolbar, the same state a focused text field
                // leaves it in.
                case R.id.btn_menu_keyboard:
                    CommonUtil.hideKeyBoard(this);
                    setMenuClickable(false);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideKeyBoard(AskExpertActivity.this);
            }
        }).start();
    }


    /**
     * Undoes the RxBus registration and the global reference from initView, so neither keeps this
     * activity alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        MyAppliction.editQuestionActivity = null;

    }

    /**
     * A null path, a missing file or a file name that CommonUtil.stringIsValid rejects is skipped
     * without any message. Otherwise the loading dialog is shown before the upload starts.
     */
    public void uploadPhoto(String path) {
        if (path != null) {
            File file = new File(path);
            String fileName = file.getName();
            if (file.exists() && CommonUtil.stringIsValid(fileName)) {
                // After 30 s, the timeout toast appears only if the dialog is still showing. That
                // is how an unfinished upload is told apart from one UploadSuc already closed, and
                // the dialog is dismissed either way.
                LoadingDialog.showLoadingDialog(this, "图片上传中");
                // 30秒后仍未完成则提示上传超时
                new Handler().postDelayed(() -> {
                    if (LoadingDialog.isLoadingDialogShow()) {
                        ToastTool.showCustomToast(AskExpertActivity.this, "图片上传超时");
                    }
                    LoadingDialog.dismissLoadingDialog();
                }, 30000);
                // The "5" argument goes to submitPhoto along with the upload path. UploadSuc or
                // UploadFai receives the outcome.
                downUploadPresenter.submitPhoto(this, "/md/api/oss/service/v1/uploadApp", file, "5");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without network every result is dropped, including a photo the camera just took.
        if (!NetUtils.isNetConnected(this)) {
            ToastTool.showCustomToast(this, "没有网络连接");
            return;
        }
        // Request 102 comes from selectPhoto, and each returned Media path is uploaded.
        if (requestCode == 102) {//选择回来
            if (data != null && data.hasExtra("select_result")) {
                data.getParcelableArrayListExtra("select_result");
                select = data.getParcelableArrayListExtra("select_result");
                for (Media media : select) {
                    Log.d("选择图片回来：", "" + media.path);
                    uploadPhoto(media.path);
                }
            }
        } else if (requestCode == CameraUtil.CAMERA) {
            Log.d("相机回来", "相机回来" + (mFile != null ? mFile.getPath() : null));
            // resultCode is not consulted here. A cancelled capture still reaches uploadPhoto,
            // where the exists check skips a file the camera never wrote.
            if (mFile != null && !StringUtils.isEmpty(mFile.getPath())) {
                File file = new File(mFile.getPath());
                if (file != null) {
                    uploadPhoto(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Acts only while the loading dialog is up. A reply that arrives after the 30 s timer closed
     * the dialog is ignored. An empty picUrl leaves the dialog open for the timer to close.
     */
    @Override
    public void UploadSuc(Object obj) {
        if (obj instanceof UploadFileResp) {
            if (LoadingDialog.isLoadingDialogShow()) {
                UploadFileResp uploadFileResp = (UploadFileResp) obj;
                if (uploadFileResp != null) {
                    if (uploadFileResp.data != null) {
                        if (!StringUtils.isEmpty(uploadFileResp.data.picUrl)) {
                            final String downLoadPath = "http://media-bucket.example/" + uploadFileResp.data.picUrl;
                            LogTool.d("上传成功返回的完整路径：", downLoadPath + "");
                            // photo keeps the first picUrl uploaded since it was last cleared or
                            // loaded. Later images are inserted into the editor but do not replace
                            // it.
                            if (StringUtils.isEmpty(photo)) {
                                photo = uploadFileResp.data.picUrl;
                            }
                            // The image is inserted after 70 ms, and the dialog is dismissed right
                            // away without waiting for the insert.
                            richEditor.postDelayed(() -> {
                                richEditor.insertImage(downLoadPath);
                            }, 70);
                            LoadingDialog.dismissLoadingDialog();
                        }
                    }
                }
            }
        }
    }


    /**
     * isDestory guards the dismiss once the activity is destroyed.
     */
    @Override
    public void UploadFai() {
        if (!isDestory) {
            LoadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * On exit, a successful save is silent. Any other outcome shows msg with the success-style
     * toast, unless the activity has been destroyed.
     */
    @Override
    public void releaseSettop(boolean isSuc, String msg) {
        if (isSuc && !isBack) {
            ToastTool.showCustomSuccessToast(this, "成功保存草稿");
        } else {
            if (!isDestory) {
                ToastTool.showCustomSuccessToast(this, "" + msg);
            }
        }
    }

    /**
     * Fills the form from the pinned draft, where null means there is none. The invite handling
     * through shareTk runs in both branches, so a shared invitation applies with or without a
     * draft.
     */
    @Override
    public void getSettopDraft(final SettopDraftData.SettopDraft settopDraft) {
        if (settopDraft != null) {
            if (!StringUtils.isEmpty(settopDraft.title)) {
                et_title.setText(settopDraft.title);
            }
            id = settopDraft.id;
            // Rewards below 1 are stored as 0. The cast to int drops any fraction, so 12.7 becomes
            // 12.
            if (settopDraft.money < 1) {
                settopDraft.money = 0;
            }
            money = (int) settopDraft.money;
            addrThreshold = settopDraft.addrThreshold;
            provinceCity = settopDraft.provinceCity;
            photo = settopDraft.photo;
            et_money.setText(money + "");
            // experts is a JSON array string that Gson parses into invitees. They are appended to
            // chooseUserList with no duplicate check, and the row is redrawn after each one.
            if (!TextUtils.isEmpty(settopDraft.experts)) {
                SettopDraftData.Experts[] array = new Gson().fromJson(settopDraft.experts, SettopDraftData.Experts[].class);
                List<SettopDraftData.Experts> objs = Arrays.asList(array);
                if (objs != null) {
                    for (SettopDraftData.Experts experts : objs) {
                        FollowData.Follow follow = new FollowData.Follow();
                        follow.toToken = experts.toToken;
                        follow.nickName = experts.nickName;
                        chooseUserList.add(follow);
                        addChooseView();
                    }
                }
            }
            // With a shareTk from another user, money becomes 10 and the shared user is followed.
            // settopFollow then replaces the invitees loaded above. et_money is not updated with
            // the 10.
            if (!TextUtils.isEmpty(shareTk)) {
                if (!shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                    money = 10;
                    autoFosuc();
                } else {
                    ToastTool.showCustomToast(this, "无法对本人进行特别邀请");
                }
            }
            // The optional fields are overwritten only when the draft has a value, so empty ones
            // keep what the screen already held.
            if (!StringUtils.isEmpty(settopDraft.occupationThreshold)) {
                occupationThreshold = settopDraft.occupationThreshold;
            }
            if (!StringUtils.isEmpty(settopDraft.learingCateId)) {
                learingCateId = settopDraft.learingCateId;
            }
            if (!StringUtils.isEmpty(settopDraft.opId)) {
                opId = settopDraft.opId;
            }
            // The memo is inserted after 300 ms, and only while the activity is not destroyed.
            richEditor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestory && !StringUtils.isEmpty(settopDraft.memo)) {
                        // The memo is Base64-decoded. Newlines are removed and single quotes
                        // become double quotes before insertSaveHtml receives the text.
                        String htmlText = Base64Util.convertBase64ToStr(settopDraft.memo);
                        if (htmlText.contains("\n")) {
                            htmlText = htmlText.replaceAll("\n", "");
                        }
                        htmlText = htmlText.replaceAll("'", "\"");
                        if (richEditor != null) {
                            richEditor.insertSaveHtml(htmlText);
                        }
                    }
                }
            }, 300);

        } else {
            if (!TextUtils.isEmpty(shareTk)) {
                if (!shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                    money = 10;
                    autoFosuc();
                } else {
                    ToastTool.showCustomToast(this, "无法对本人进行特别邀请");
                }
            }
        }
    }

    /**
     * An empty nickname leaves the invitees unchanged. Otherwise the shared user becomes the only
     * invitee, replacing any invitees loaded from a draft.
     */
    @Override
    public void settopFollow(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            chooseUserList.clear();
            invitationUid = shareTk;
            invitationNickName = nickName;
            FollowData.Follow follow = new FollowData.Follow();
            follow.toToken = invitationUid;
            follow.nickName = invitationNickName;
            chooseUserList.add(follow);
            addChooseView();
        }
    }

    /**
     * false means the shared user may be asked, so they are followed and invited. true closes the
     * screen.
     */
    @Override
    public void isShield(boolean isShield) {
        if (!isShield) {
            autoFosuc();
        } else {
            finish();
        }
    }

    /**
     * Adds the invitee unless one with the same toToken is already in the list, then redraws. A
     * duplicate event still redraws but does not grow the list. Entries need a non-null toToken
     * for equals.
     */
    @RxBusReact(clazz = FollowData.Follow.class, tag = "CHOOSE_SPECIAL_INVITE")
    public void chooseSpecialInvite(FollowData.Follow follow, String tage) {
        if (follow != null) {
            boolean isContains = false;
            for (FollowData.Follow fol : chooseUserList) {
                if (fol.toToken.equals(follow.toToken)) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                chooseUserList.add(follow);
            }
            addChooseView();
        }
    }

    /**
     * Removes only the first entry whose toToken matches. The break right after remove(i) keeps
     * the index loop from skipping or overrunning. An unknown token leaves the list unchanged but
     * still redraws.
     */
    @RxBusReact(clazz = FollowData.Follow.class, tag = "DELETE_SPECIAL_INVITE")
    public void deleteSpecialInvite(FollowData.Follow follow, String tage) {
        if (follow != null) {
            for (int i = 0; i < chooseUserList.size(); i++) {
                FollowData.Follow fol = chooseUserList.get(i);
                if (fol.toToken.equals(follow.toToken)) {
                    chooseUserList.remove(i);
                    break;
                }
            }
            addChooseView();
        }
    }

    /**
     * Rebuilds the invitee row from scratch on each call. In scan mode it shows only
     * invitationNickName and clears the tip's compound drawables. Otherwise it adds one chip per
     * invitee with a 10 px right margin, and the tip reads "修改" when there are invitees and "去选择"
     * when there are none.
     */
    private void addChooseView() {
        ba_choose_user.removeAllViews();
        if (isScan) {
            tv_choose_user_tips.setText(invitationNickName);
            tv_choose_user_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (!CommonUtil.isListEmpty(chooseUserList)) {
                tv_choose_user_tips.setText("修改");
                for (FollowData.Follow user : chooseUserList) {
                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_user_choose, null);
                    TextView tv_user = itemView.findViewById(R.id.tv_user);
                    tv_user.setText(user.nickName);
                    mParams.rightMargin = 10;
                    ba_choose_user.addView(itemView, mParams);
                }
            } else {
                tv_choose_user_tips.setText("去选择");
            }
        }
    }

    /**
     * An RxBus event tagged POST_QUESTION_SUCCESS closes this screen when its value is true. false
     * is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "POST_QUESTION_SUCCESS")
    public void postSussess(boolean isSussess, String tage) {
        if (isSussess) {
            finish();
        }
    }
}
