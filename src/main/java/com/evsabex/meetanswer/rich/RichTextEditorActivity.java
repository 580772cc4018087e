/*
 * Runs the screen where a question is written: a single-line title of up to 30 characters, an HTML
 * body in a rich editor, a formatting bar, and choices of invite type, reward, keywords, city and
 * invited user. For logged-in users, doBusiness asks the presenter for a saved draft, and
 * getSettopDraft fills the form from it. Keyword and special-invite picks made on other screens
 * arrive as RxBus events. The body can only be read through a callback, so toPreview and
 * toSaveDraft set a flag and call richEditor.getData(), and the result listener branches on that
 * flag. Uploaded images are inserted into the body.
 */
package com.evsabex.meetanswer.rich;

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
import android.widget.Button;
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
import com.evsabex.meetanswer.app.customView.dialog.LoadingDialog;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.app.my.view.CityChooseDialog;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.downupload.DownUploadPresenter;
import com.evsabex.meetanswer.downupload.IDownUpLoadView;
import com.evsabex.meetanswer.downupload.UploadFileResp;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.data.SettopDraftData;
import com.evsabex.meetanswer.rich.views.InviteTypeChooseDialog;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.CameraUtil;
import com.evsabex.meetanswer.utils.CustomInputFilter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jingbin.richeditor.bottomlayout.LuBottomMenu;
import me.jingbin.richeditor.editor.mark.NewRichEditorAction;
import me.jingbin.richeditor.editor.mark.NewSimpleRichEditorAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 发布提问
 **/
public class RichTextEditorActivity extends BaseActivity implements IDownUpLoadView, IRichTextEditorView {
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.layout_root)
    LinearLayout layout_root;
    /**
     * The editor's HTML is never read directly. getData() hands it back later through the
     * GetResultListener set in initRichEditorView.
     */
    @Bind(R.id.rich_edit)
    NewSimpleRichEditorAction richEditor;
    @Bind(R.id.lu_bottom_menu)
    LuBottomMenu luBottomMenu;
    /**
     * Shows "len/30" for the title, and the title's TextWatcher rewrites it on every change.
     */
    @Bind(R.id.tv_title_count)
    TextView tv_title_count;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.layout_choose_invite_type)
    LinearLayout layout_choose_invite_type;
    @Bind(R.id.layout_direct_invite)
    LinearLayout layout_direct_invite;
    @Bind(R.id.layout_indirect_invite)
    LinearLayout layout_indirect_invite;
    @Bind(R.id.layout_special_invite)
    LinearLayout layout_special_invite;

    @Bind(R.id.layout_add_conditions)
    LinearLayout layout_add_conditions;
    @Bind(R.id.layout_add_special_conditions)
    LinearLayout layout_add_special_conditions;

    @Bind(R.id.ib_draw_title_back)
    ImageButton ib_draw_title_back;
    @Bind(R.id.tv_draw_title)
    TextView tv_draw_title;
    @Bind(R.id.drawerHandle)
    Button drawerHandle;
    @Bind(R.id.tv_keyword)
    TextView tv_keyword;

    /**
     * chooseInviteType sets this label to the reward and invite type, for example "¥50" followed
     * by the special-invite name when inviteType is 2 and money is 50.
     */
    @Bind(R.id.tv_choose_inviteType)
    TextView tv_choose_inviteType;
    @Bind(R.id.tv_choose_keyword)
    TextView tv_choose_keyword;
    /**
     * Holds one chip view per entry of selectKeyList. updateSelectKeywordView removes the chips
     * and adds them again on every change.
     */
    @Bind(R.id.layout_keyword_choose)
    LinearLayout layout_keyword_choose;
    //城市选择
    @Bind(R.id.layout_city)
    LinearLayout layout_city;
    @Bind(R.id.tv_city)
    TextView tv_city;//城市
    /**
     * Visible only while a city is chosen. It is shown after a pick or after a draft with a
     * "name:name" provinceCity, and hidden again by the delete dialog.
     */
    @Bind(R.id.ib_delete_city)
    ImageButton ib_delete_city;//删除城市限制
    //特别邀请
    @Bind(R.id.tv_to_invite_user)
    TextView tv_to_invite_user;//选择邀请用户
    /**
     * This row and tv_to_invite_user are kept mutually exclusive: the row shows a chosen user, and
     * the prompt shows when there is none.
     */
    @Bind(R.id.layout_choose_invite_user)
    LinearLayout layout_choose_invite_user;
    @Bind(R.id.tv_choose_invite_user)
    TextView tv_choose_invite_user;//选择邀请用户--昵称

    //菜单栏
    @Bind(R.id.layout_bottom_menu_child)
    RelativeLayout layout_bottom_menu_child;
    @Bind(R.id.btn_menu_a)
    ImageButton btn_menu_a;
    @Bind(R.id.btn_menu_clear)
    ImageButton btn_menu_clear;
    @Bind(R.id.btn_menu_image)
    ImageButton btn_menu_image;
    @Bind(R.id.btn_menu_undo)
    ImageButton btn_menu_undo;//撤销
    @Bind(R.id.btn_menu_redo)
    ImageButton btn_menu_redo;//恢复
    @Bind(R.id.btn_menu_bold)
    ImageButton btn_menu_bold;//加粗
    @Bind(R.id.btn_menu_italic)
    ImageButton btn_menu_italic;//倾斜
    @Bind(R.id.btn_menu_headline)
    ImageButton btn_menu_headline;//标题
    @Bind(R.id.btn_menu_quote)
    ImageButton btn_menu_quote;//添加引用
    @Bind(R.id.btn_menu_ordered)
    ImageButton btn_menu_ordered;//添加数字 以 1.2.3.形式区分
    @Bind(R.id.btn_menu_unordered)
    ImageButton btn_menu_unordered;//无序排列
    @Bind(R.id.btn_menu_hr)
    ImageButton btn_menu_hr;//添加分割线
    @Bind(R.id.btn_menu_underline)
    ImageButton btn_menu_underline;//下划线
    @Bind(R.id.btn_menu_code)
    ImageButton btn_menu_code;//添加代码

    private CameraUtil cameraUtil;

    LoginUserBean loginUserBean;
    /**
     * This list is static, so it outlives the activity and is shared with any other instance.
     * getSettopDraft clears it before every draft load, selectKeyword caps it at four entries, and
     * the preview draft receives this same list object.
     */
    public static List<KeywordChildBean> selectKeyList = new ArrayList<>();//添加多个关键词
    public static String keyWordType;//关键词类型
    //title
    private String title;
    /**
     * Token from the launch bundle. When it is set and is not the user's own token, a loaded
     * draft, or a missing one, is switched to a special invite of 50 and the user is followed
     * through autoFosuc.
     */
    private String shareTk;
    /**
     * Filled from a draft, from settopFollow or from chooseSpecialInvite, and set to "" by the
     * delete dialog. toPreview accepts a special invite when either this or invitationNickName is
     * non-empty.
     */
    private String invitationUid;
    private String invitationNickName;
    //添加关键词限制
    private String occupationThreshold;//职业限制id 以,分隔
    private String learingCateId;//兴趣id 以,分隔
    private String opId;//体育id 以,分隔
    /**
     * chooseInviteType sets this to -1 whenever it is given a money value of 0 or less. toPreview
     * then refuses to continue until a mode with a reward has been chosen.
     */
    private int inviteType = 0;//邀请问答类型:-1：无，0：直接邀请，1：间接邀请，2：特别邀请
    /**
     * Set from the invite-type dialog or a draft. toPreview requires at least 10 for invite types
     * 0 and 1 and at least 50 for type 2.
     */
    private int money;//邀请费用

    //省份:城市
    private String addrThreshold;//地址限制（选传）  省份id:城市id   addrThreshold
    private String provinceCity = "";

    //图片上传
    private File mFile;//相机图片
    ArrayList<Media> select;//当前选择的图片
    /**
     * Stays empty and is passed to the picker as its default list, so the picker never opens with
     * images already selected.
     */
    ArrayList<Media> defaultSelect = new ArrayList<>();//默认情况下没有选中的图片

    /**
     * 父子菜单切换
     */
    private boolean isShowMenuChildView = false;
    private IRewardModel iRewardModel;
    /**
     * Set only in back() and never cleared, because the activity finishes right afterwards. While
     * it is true, validation toasts and the save-success toast are suppressed, so the draft is
     * saved silently on exit.
     */
    private boolean isBack = false;//是否点击返回

    DownUploadPresenter downUploadPresenter;

    RichTextEditorPresenter richTextEditorPresenter;
    /**
     * Relative picUrl of the first image uploaded in this session, or the value taken from a
     * draft. UploadSuc fills it only while it is empty, so later images do not replace it.
     */
    private String photo;//第一张上传的图片地址
    /**
     * Draft id returned by the draft fetch. It is sent with every draft save and copied into the
     * preview draft.
     */
    private String id;//草稿返回的id

    /**
     * shareTk is taken only when the bundle carries that key; otherwise it stays null and the
     * special-invite shortcut in getSettopDraft is skipped.
     */
    @Override
    public void initParms(Bundle parms) {
        if (parms != null && parms.getString("shareTk") != null) {
            shareTk = parms.getString("shareTk");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_rich_editor;
    }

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

        initTitleView();//状态栏设置
        initRichEditorView();
        richEditor.linkJSInterface();
        //输入框限制
        et_title.setFilters(new InputFilter[]{new CustomInputFilter()});
        //输入框--屏蔽回车
        et_title.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
        // While the title has focus, the body-editing buttons are disabled because they act on the
        // rich editor. Losing focus, or a format report from the editor, enables them again.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setMenuClickable(false);
                    Log.d("onFocusChange", "获得焦点");
                } else {
                    setMenuClickable(true);
                    Log.d("onFocusChange", "失去焦点");
                }
            }
        });

        // The activity already holds its own shareTk from initParms, and the application-wide copy
        // is reset here.
        MyAppliction.shareTk = "";
    }

    /**
     * 标题栏
     */
    private void initTitleView() {
        steepStatusBar();// 透明状态栏
        StatusBarUtils.transparencyBar(this);

        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        //设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23以上的
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);//6.0以上设置深色字体:黑色
        } else {
            //23以下
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * A logged-in user's draft fetch ends in getSettopDraft, which handles the title focus itself.
     * Without login, the title is focused here after one second. isFirstIn makes this happen once
     * per activity, and isDestory skips it when the screen was destroyed during the delay.
     */
    @Override
    public void doBusiness(Context mContext) {
        //获取草稿
        if (UserManager.getInstance().isLogin()) {
            richTextEditorPresenter.getSettopDraft(this);
        } else {
            if (isFirstIn) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestory) {
                            if (et_title != null) {
                                isFirstIn = false;
                                //标题获取焦点
                                et_title.setSelection(et_title.getText().toString().length());
                                et_title.setFocusable(true);
                                et_title.setFocusableInTouchMode(true);
                                et_title.requestFocus();
                                CommonUtil.showKeyBoard(et_title, RichTextEditorActivity.this);
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * 有shareTk且已登录时自动关注
     */
    private void autoFosuc() {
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
     * 设置菜单按钮是否可用
     */
    private void setMenuClickable(boolean clickable) {
        // True enables the buttons (alpha 1.0) and false disables them (alpha
        // 0.3). Disabling also collapses the child menu and resets the "A" icon.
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
            btn_menu_a.setAlpha(1.0f);
            btn_menu_a.setClickable(true);
            btn_menu_clear.setAlpha(1.0f);
            btn_menu_clear.setClickable(true);
            btn_menu_image.setAlpha(1.0f);
            btn_menu_image.setClickable(true);
            btn_menu_undo.setAlpha(1.0f);
            btn_menu_undo.setClickable(true);
            btn_menu_redo.setAlpha(1.0f);
            btn_menu_redo.setClickable(true);
        }
    }

    /**
     * 富文本编辑器初始化
     */
    private void initRichEditorView() {
        // One callback serves both getData callers, and isSaveToDraft or isToPreview tells them
        // apart. Each flag is cleared before it is acted on, so a later getData call cannot repeat
        // the action. When neither flag is set, nothing is sent.
        richEditor.setGetResultListener(new NewRichEditorAction.GetResultListener() {
            @Override
            public void getResult(String s) {
                boolean isEmpty = false;
                // An empty body stops here with a toast unless the user is backing out. When
                // backing out, processing continues, but the draft branch then finds fewer than 10
                // characters and returns, so an empty body is never saved.
                if (TextUtils.isEmpty(s)) {
                    isEmpty = true;
                    if (!isBack) {
                        ToastTool.showCustomToast(RichTextEditorActivity.this, "请详细描述您的问题...");
                        return;
                    }
                }
                // The length rules below measure finalText, not the raw HTML in s, so markup does
                // not count toward the 10 and 1000 limits.
                String finalText = InJavaScriptLocalObj.getSource(s);
                if (isSaveToDraft) {
                    //存草稿
                    isSaveToDraft = false;
                    //比较去除标签后的文字
                    if (finalText.length() < 10) {
                        isEmpty = true;
                        if (!isBack) {
                            ToastTool.showCustomToast(RichTextEditorActivity.this, "提问内容不能少于10个字符");
                        }
                    }
                    if (finalText.length() > 1000) {
                        isEmpty = true;
                        if (!isBack) {
                            ToastTool.showCustomToast(RichTextEditorActivity.this, "提问内容不能超过1000个字");
                        }
                    }

                    if (isEmpty) {
                        return;
                    }
                    {
                        // Image addresses are rewritten with RichUtils.matchImgAddr and newlines
                        // are removed before encoding. s.getBytes() uses the platform default
                        // charset, which is UTF-8 on Android, and getSettopDraft decodes the body
                        // again when the draft is restored.
                        s = RichUtils.matchImgAddr(s);
                        if (s.contains("\n")) {
                            s = s.replaceAll("\n", "");
                        }
                        saveToServer(Base64.encodeBytes(s.getBytes()));
                    }
                }
                // Checks run in this order: over 1000 characters, an empty encoding, then under 10
                // characters. The first failure shows its toast and stops, and no request is made.
                if (isToPreview) {
                    isToPreview = false;
                    //跳转到预览
                    //比较去除标签后的文字
                    if (finalText.length() > 1000) {
                        ToastTool.showCustomToast(RichTextEditorActivity.this, "提问内容不能超过1000个字");
                        return;
                    }
                    //如果是空的
                    if (StringUtils.isEmpty(Base64.encodeBytes(s.getBytes()))) {
                        ToastTool.showCustomToast(RichTextEditorActivity.this, "请详细描述您的问题...");
                        return;
                    }

                    if (finalText.length() < 10) {
                        ToastTool.showCustomToast(RichTextEditorActivity.this, "提问内容不能少于10个字符");
                        return;
                    }
                    s = RichUtils.matchImgAddr(s);
                    if (s.contains("\n")) {
                        s = s.replaceAll("\n", "");
                    }
                    // Carries the whole form to the post screen as a Serializable. selectKeyList
                    // is assigned by reference, so the draft shares the static list rather than
                    // holding a snapshot of it.
                    SettopDraftData.SettopDraft draft = new SettopDraftData.SettopDraft();
                    draft.memo = Base64.encodeBytes(s.getBytes());
                    draft.title = title;
                    draft.id = id;
                    draft.learingCateId = learingCateId;
                    draft.occupationThreshold = occupationThreshold;
                    draft.opId = opId;
                    draft.money = money;
                    draft.type = inviteType;
                    draft.invitationUid = invitationUid;
                    draft.selectKeyList = selectKeyList;
                    draft.photo = photo;
                    draft.invitationNickName = invitationNickName;
                    draft.addrThreshold = addrThreshold;
                    draft.provinceCity = provinceCity;

                    // The text checked remotely is the title joined directly to the tag-stripped
                    // body with no separator; a title "abc" and a body "defghijklm" are sent as
                    // "abcdefghijklm".
                    testingContent(draft, title + finalText);
                }
            }
        });
        // Receives a format string for the current selection and turns each button's icon on or
        // off by substring. "bold italic" selects bold and italic and resets the other four.
        // Ordered, unordered and divider icons are not tracked here; only widgetClick changes
        // them.
        richEditor.setSendFormatListener(new NewRichEditorAction.SendFormatListener() {
            @Override
            public void sendFormat(String string) {
                setMenuClickable(true);
                if (string.contains("bold")) {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                } else {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold);
                }
                if (string.contains("underline")) {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                } else {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline);
                }
                if (string.contains("italic")) {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                } else {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic);
                }
                if (string.contains("header")) {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                } else {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline);
                }
                if (string.contains("blockquote")) {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                } else {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote);
                }
                if (string.contains("code-block")) {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                } else {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_g);
                }

            }
        });

        // Enforces the 30-character limit and strips newlines. Calling setText inside
        // onTextChanged runs this watcher again, but the new text is at most 30 characters and has
        // no "\n", so the nested pass changes nothing and the recursion stops after one level.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //标题最多30个字符，并去除换行
                Editable editable = et_title.getText();
                int len = editable.length();
                tv_title_count.setText(len + "/" + 30);
                // Example: pasting text that brings the title to 35 characters, with the cursor at
                // 35, briefly shows "35/30". The text is cut to 30, the nested pass shows "30/30",
                // and the cursor is clamped to 30.
                if (len > 30) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                    }
                    String newStr = str.substring(0, Math.min(str.length(), 30));
                    et_title.setText(newStr);
                    editable = et_title.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                } else {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //去除换行
                    if (str.contains("\n")) {
                        String newStr = str.replaceAll("\n", "");
                        et_title.setText(newStr);
                        editable = et_title.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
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
     * 提问内容审核
     */
    private void testingContent(SettopDraftData.SettopDraft draft, String content) {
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
                    if (StringUtils.isEmpty((String) commonResultData.data)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("draft", draft);
                        Router.build("PostQuestionActivity").with(bundle).go(RichTextEditorActivity.this);
                    } else {
                        ToastTool.showCustomToast(RichTextEditorActivity.this, (String) commonResultData.data);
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
     * The hardware back key is consumed and sent to back(), so a logged-in user's draft is saved
     * on exit just as with the cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 手动选择照片
     */
    private void selectPhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) { // Always true pre-M
                        Intent intent = new Intent(context, PickerActivity.class);
                        intent.putExtra("select_mode", 100);   //只选图片
                        intent.putExtra("max_select_count", 1);  //最多选1张
                        intent.putExtra("default_list", defaultSelect); //默认已选中的图片
                        intent.putExtra("SINGLE_ELECTION", false);
                        startActivityForResult(intent, 102);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // 仍可再次申请，不做处理

                        } else {
                            //引导去设置页开启权限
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
                });
    }

    /**
     * 手动打开相机
     */
    private void cameraPermissionManager() {
        // Below API 23 there are no runtime permissions, so the camera opens directly. From 23 on,
        // storage is requested first and camera second, nested so the camera request only follows
        // a storage grant. mFile is read back when onActivityResult receives CameraUtil.CAMERA.
        if (cameraUtil == null) {
            // cameraUtil is created in initView, so this only returns early when called before
            // initView.
            return;
        }
        //先看是不是23以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // When isCameraCanUse reports false, nothing happens and mFile keeps its previous
            // value.
            if (CameraUtil.isCameraCanUse()) {
                //能用，打开相机
                mFile = cameraUtil.startCamera(this);
            }
        } else {//23以上
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) { // Always true pre-M
                            RxPermissions rxPermissions2 = new RxPermissions(this);
                            rxPermissions2.request(Manifest.permission.CAMERA)
                                    .subscribe(granted2 -> {
                                        if (granted2) {
                                            if (CameraUtil.isCameraCanUse()) {
                                                //能用，打开相机
                                                mFile = cameraUtil.startCamera(this);
                                            }
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Only the camera permission's rationale is checked at
                                            // this point, because storage was already granted by
                                            // the outer request.
                                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                    Manifest.permission.CAMERA)) {
                                                // 仍可再次申请，不做处理

                                            } else {
                                                //引导去设置页开启权限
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
                                    });
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                // 仍可再次申请，不做处理

                            } else {
                                //引导去设置页开启权限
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
                    });
        }//if end 23以上
    }

    /**
     * 校验标题与提问模式后进入预览
     */
    private void toPreview() {
        title = et_title.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastTool.showCustomToast(this, "请输入您的问题标题...");
            return;
        }
        // A trimmed title of 4 characters such as "abcd" is rejected, and one of 5 characters
        // passes.
        if (title.trim().length() < 5) {
            ToastTool.showCustomToast(this, "提问标题不能少于5个字符");
            return;
        }
        if (inviteType == -1) {
            ToastTool.showCustomToast(this, "请先选择提问模式");
            return;
        } else if (inviteType == 0 || inviteType == 1) {
            if (money < 10) {
                ToastTool.showCustomToast(this, "请输入不少于¥10");
                return;
            }
            if (selectKeyList.size() == 0) {
                ToastTool.showCustomToast(this, "请先添加关键词");
                return;
            }
        } else if (inviteType == 2) {
            if (money < 50) {
                ToastTool.showCustomToast(this, "请输入不少于¥50");
                return;
            }
            // Passes when either the nickname or the uid is set.
            if (StringUtils.isEmpty(invitationNickName) && StringUtils.isEmpty(invitationUid)) {
                ToastTool.showCustomToast(this, "请选择要邀请回答的用户");
                return;
            }
        }
        // The user bean is read fresh, so a verification finished on another screen since initView
        // is taken into account.
        loginUserBean = null;
        loginUserBean = UserManager.getInstance().getUserBean();
        if (loginUserBean.getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
            //未实名认证,跳转到实名认证
            Router.build("SignUpAuthActivity").go(this);
        } else {
            //跳转到预览==先获取内容,在回调
            isToPreview = true;
            richEditor.getData();
        }
    }

    /**
     * Set by toPreview and cleared by the result listener before it validates the body.
     */
    private boolean isToPreview;//是否在预览
    /**
     * Set by toSaveDraft and cleared by the result listener before it saves.
     */
    private boolean isSaveToDraft = false;//存到草稿箱
    /**
     * Cleared by whichever delayed task first focuses the title, so the title is focused once.
     */
    private boolean isFirstIn = true;//第一次进来

    /**
     * @desc 数据到草稿箱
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
        //先获取内容,在回调中保存
        isSaveToDraft = true;
        richEditor.getData();
    }

    /**
     * Runs from the result listener, possibly after back() has already called finish(), which is
     * why it uses the application instance as the context. org.json's put with a null value
     * removes that key, so unset fields such as invitationUid are left out of the request. The
     * presenter reports the result to releaseSettop.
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
        richTextEditorPresenter.releaseSettop(MyAppliction.getInstance(), jsonObject);
    }

    /**
     * 返回
     */
    private void back() {
        if (UserManager.getInstance().isLogin()) {
            isBack = true;
            //直接保存
            toSaveDraft();
            finish();
            overridePendingTransition(0, R.anim.activity_close_from_top);
        } else {
            finish();
            overridePendingTransition(0, R.anim.activity_close_from_top);
        }

    }

    @OnClick({R.id.tv_next, R.id.btn_menu_a, R.id.tv_to_invite_user,
            R.id.btn_menu_code, R.id.btn_menu_clear, R.id.btn_menu_bold, R.id.btn_menu_italic, R.id.btn_menu_headline,
            R.id.btn_menu_hr, R.id.btn_menu_image, R.id.btn_menu_ordered, R.id.btn_menu_quote, R.id.btn_menu_underline,
            R.id.btn_menu_unordered, R.id.tv_cancel, R.id.btn_menu_undo, R.id.btn_menu_redo, R.id.ib_delete_city,
            R.id.tv_choose_inviteType, R.id.tv_choose_keyword, R.id.tv_city, R.id.ib_delete_choose_invite_user, R.id.tv_save,
            R.id.btn_menu_keyboard})
    @Override
    public void widgetClick(View v) {
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                back();
                break;
            case R.id.tv_save:
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    toSaveDraft();
                }
                break;
            case R.id.tv_next:
                //跳转到预览
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    toPreview();
                }
                break;
            case R.id.tv_to_invite_user://特别邀请选择邀请用户
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    SpecialInviteFocusUserDialog.initSpecialInviteFocusDialog(this);
                }
                break;
            case R.id.tv_choose_inviteType://选择提问类型---------赏金
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    // The dialog opens with the current inviteType and money, and its result
                    // bundle carries both back. chooseInviteType then applies them, so a money
                    // value of 0 resets inviteType to -1.
                    InviteTypeChooseDialog.initInviteTypeChooseDialog(RichTextEditorActivity.this, inviteType, money);
                    InviteTypeChooseDialog.setOnSetBunderClickListener(bunder -> {
                        if (bunder != null) {
                            inviteType = bunder.getInt("inviteType");
                            money = bunder.getInt("money");
                            chooseInviteType(money);
                        }
                    });
                }
                break;
            case R.id.tv_choose_keyword://选择关键词
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPostAnswer", true);
                    // Keywords are chosen on another screen and come back through the
                    // SELECT_KEYWORD event handled by selectKeyword.
                    Router.build("KeywordAddNewActivity").with(bundle).go(context);
                }
                break;
            case R.id.tv_city://城市选择
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    CityChooseDialog.initCityChooseDialog(RichTextEditorActivity.this, new CityChooseDialog.OnSelectListener() {
                        @Override
                        public void onSelect(ProvinceCityData.ProvinceCity province, ProvinceCityData.ProvinceCity city) {
                            tv_city.setText(city.name);
                            // Example: a province with id 11 and a city with id 1101 give
                            // addrThreshold "11:1101", while provinceCity stores the two names in
                            // the same form.
                            addrThreshold = province.id + ":" + city.id;
                            provinceCity = province.name + ":" + city.name;
                            ib_delete_city.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            case R.id.ib_delete_choose_invite_user:
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    // Confirming clears both the uid and the nickname to "", so toPreview rejects
                    // a special invite until another user is chosen.
                    AlertDialogUtil.showCustomBottomDialog(this, null, "是否删除已选择的用户？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invitationUid = "";
                            invitationNickName = "";
                            tv_to_invite_user.setVisibility(View.VISIBLE);
                            layout_choose_invite_user.setVisibility(View.GONE);
                            tv_choose_invite_user.setText("");
                        }
                    });
                }
                break;
            case R.id.ib_delete_city://删除地址
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    AlertDialogUtil.showCustomBottomDialog(this, null, "是否删除已选择的城市？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_city.setText("限定城市");
                            addrThreshold = "";
                            provinceCity = "";
                            ib_delete_city.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.btn_menu_keyboard:
                //隐藏键盘
                CommonUtil.hideKeyBoard(this);
                break;
            case R.id.btn_menu_a:
                //切换子菜单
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
            case R.id.btn_menu_clear://还原
                // Besides removing formatting in the editor, this resets the divider and list
                // icons, which sendFormat never updates.
                richEditor.removeFormat();
                btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g);
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                break;
            case R.id.btn_menu_image:
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                } else {
                    //打开相册或者相机
                    if (!NetUtils.isNetConnected(this)) {
                        ToastTool.showCustomToast(this, "没有网络连接");
                    } else {
                        // Without a network connection the chooser is not shown, since every
                        // chosen image has to be uploaded before it can be inserted.
                        AlertDialogUtil.showCustomBottomTwoViewDialog(this, "拍照", "从相册中选择", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //拍照
                                cameraPermissionManager();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //从相册中选择
                                selectPhoto();
                            }
                        });
                    }
                }
                break;
            case R.id.btn_menu_undo:
                //撤销
                richEditor.undo();
                break;
            case R.id.btn_menu_redo:
                //恢复
                richEditor.redo();
                break;
            case R.id.btn_menu_bold:
                //加粗
                btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                richEditor.setBold();
                break;
            case R.id.btn_menu_italic:
                //倾斜
                btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                richEditor.setItalic();
                break;
            case R.id.btn_menu_headline://标题
                btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                richEditor.setHeading();
                break;
            case R.id.btn_menu_quote:
                btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                //引用
                richEditor.setBlockquote();
                break;
            case R.id.btn_menu_ordered:
                // The ordered and unordered icons are kept exclusive, so choosing one list type
                // deselects the other's icon.
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number_selected);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                //有序列表
                richEditor.insertOrderedList();
                break;
            case R.id.btn_menu_unordered:
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2_selected);
                //无序列表
                richEditor.insertUnorderedList();
                break;
            case R.id.btn_menu_hr:
                btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g_selected);
                //添加分割线
                richEditor.insertHr();
                break;
            case R.id.btn_menu_underline:
                //下划线
                btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                richEditor.setUnderline();
                break;
            case R.id.btn_menu_code://插入代码
                btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                richEditor.setBlockCode();
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is hidden whenever the screen is paused, for example when the picker, the
     * camera or another screen opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //全局隐藏键盘
                CommonUtil.hideKeyBoard(RichTextEditorActivity.this);
            }
        }).start();
    }

    /**
     * Undoes the RxBus registration and the application reference set in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        MyAppliction.editQuestionActivity = null;
    }

    /**
     * 初始化邀请展示内容
     */
    private void chooseInviteType(int money) {
        //金额小于等于0的情况下，不展示费用，恢复到初始状态,等价于inviteType==-1
        if (money <= 0) {
            inviteType = -1;
        } else {
            String typeName = "";
            if (inviteType == 0) {
                typeName = "直接邀请";
                layout_city.setVisibility(View.VISIBLE);
                tv_to_invite_user.setVisibility(View.GONE);
                layout_choose_invite_user.setVisibility(View.GONE);
                tv_to_invite_user.setVisibility(View.GONE);
            } else if (inviteType == 1) {
                typeName = "间接邀请";
                layout_city.setVisibility(View.VISIBLE);
                tv_to_invite_user.setVisibility(View.GONE);
                layout_choose_invite_user.setVisibility(View.GONE);
                tv_to_invite_user.setVisibility(View.GONE);
            } else if (inviteType == 2) {
                typeName = "特别邀请";
                //隐藏限定城市
                layout_city.setVisibility(View.GONE);
                if (StringUtils.isEmpty(invitationNickName) || StringUtils.isEmpty(invitationUid)) {
                    layout_choose_invite_user.setVisibility(View.GONE);
                    tv_to_invite_user.setVisibility(View.VISIBLE);
                } else {
                    layout_choose_invite_user.setVisibility(View.VISIBLE);
                    tv_to_invite_user.setVisibility(View.GONE);
                }
            }
            if (money > 0) {
                tv_choose_inviteType.setText("¥" + money + " " + typeName);
            }

            //更新选择的关键词展示
            updateSelectKeywordView();
        }
    }

    /**
     * Nothing happens unless the file exists and has a valid name. The loading dialog also marks
     * an upload as pending: the 30-second timer dismisses it and shows a timeout, and UploadSuc
     * ignores any response that arrives after the dialog is gone.
     */
    public void uploadPhoto(String path) {
        if (path != null) {
            //有效路径
            File file = new File(path);
            String name = file.getName();
            if (file.exists() && CommonUtil.stringIsValid(name)) {//文件存在才显示图片上传中
                LoadingDialog.showLoadingDialog(RichTextEditorActivity.this, "图片上传中");
                //30秒后还未上传出结果，隐藏加载中
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //属于无效的上传
                        if (LoadingDialog.isLoadingDialogShow()) {
                            ToastTool.showCustomToast(RichTextEditorActivity.this, "图片上传超时");
                        }
                        LoadingDialog.dismissLoadingDialog();
                    }
                }, 30000);
                downUploadPresenter.submitPhoto(RichTextEditorActivity.this, "/md/api/oss/service/v1/uploadApp", file, "5");

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a network connection, no returned image is uploaded and a toast is shown
        // instead.
        if (!NetUtils.isNetConnected(this)) {
            ToastTool.showCustomToast(this, "没有网络连接");
        } else {
            if (requestCode == 102) {//图片回来
                if (data != null && data.hasExtra("select_result")) {
                    data.getParcelableArrayListExtra("select_result");
                    select = data.getParcelableArrayListExtra("select_result");
                    //逐张上传，成功后插入编辑器
                    for (Media media : select) {
                        Log.d("选择图片回来：", "" + media.path);
                        uploadPhoto(media.path);
                    }
                }
            } else if (requestCode == CameraUtil.CAMERA) {//相机回来
                Log.d("相机回来", "相机回来" + (mFile != null ? mFile.getPath() : null));
                // mFile was set when the camera was launched, so this uploads whatever path was
                // prepared for the photo.
                if (mFile != null && !StringUtils.isEmpty(mFile.getPath())) {
                    File file = new File(mFile.getPath());
                    if (file != null) {
                        uploadPhoto(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Acts only while the loading dialog is still showing, which means the upload has not timed
     * out. The editor receives the full address built from picUrl, while photo keeps the relative
     * picUrl. The insert is posted 70 ms later on the editor view. Without a picUrl, the dialog
     * stays until the timeout.
     */
    @Override
    public void UploadSuc(Object o) {
        if (o instanceof UploadFileResp) {
            if (LoadingDialog.isLoadingDialogShow()) {
                //此处为处理图片上传中的请求返回
                UploadFileResp uploadPhotoResq = (UploadFileResp) o;
                if (uploadPhotoResq != null && uploadPhotoResq.data != null && !StringUtils.isEmpty(uploadPhotoResq.data.picUrl)) {
                    String url = "http://images.example/" + uploadPhotoResq.data.picUrl;
                    LogTool.d("上传成功返回的完整路径：", "" + url);
                    if (StringUtils.isEmpty(photo)) {
                        photo = uploadPhotoResq.data.picUrl;
                    }
                    richEditor.postDelayed(() -> richEditor.insertImage(url), 70);
                    LoadingDialog.dismissLoadingDialog();
                }
            }

        }
    }

    /**
     * The dialog is dismissed unless the activity is already destroyed.
     */
    @Override
    public void UploadFai() {
        if (!isDestory) {
            LoadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * The success toast appears only for explicit saves. Saves made while backing out stay silent.
     */
    @Override
    public void releaseSettop(boolean isSuc, String msg) {
        //已经去服务器保存成功
        if (isSuc&&!isBack) {
            ToastTool.showCustomSuccessToast(RichTextEditorActivity.this, "成功保存草稿");
        }
    }

    /**
     * Clears the static keyword list first, then copies the draft into the fields and views. A
     * non-own shareTk overrides the draft with a special invite of 50. Keywords are rebuilt from
     * keywordMap, and the body is restored after 300 ms. After that the mode is refreshed and the
     * title is focused once.
     */
    @Override
    public void getSettopDraft(SettopDraftData.SettopDraft draft) {
        //===如果有草稿,将数据获取到页面上
        selectKeyList.clear();//清除原始数据
        if (draft != null) {

            if (!StringUtils.isEmpty(draft.title)) {
                et_title.setText(draft.title);
            }
            id = draft.id;

            inviteType = draft.type;
            if (!StringUtils.isEmpty(draft.invitationUid)) {
                invitationUid = draft.invitationUid;
                invitationNickName = draft.invitationNickName;
                tv_to_invite_user.setVisibility(View.GONE);
                layout_choose_invite_user.setVisibility(View.VISIBLE);
                tv_choose_invite_user.setText(invitationNickName);
            }

            // Amounts below 1 become 0, so chooseInviteType treats them as no reward. The int cast
            // truncates any fraction: 10.9 becomes 10.
            if (draft.money < 1) {
                draft.money = 0;
            }
            money = ((int) draft.money);
            addrThreshold = draft.addrThreshold;
            provinceCity = draft.provinceCity;
            // A stored "Province:City" shows "City" in the city label.
            if (provinceCity.contains(":")) {
                tv_city.setText(provinceCity.split(":")[1]);
                ib_delete_city.setVisibility(View.VISIBLE);
            }

            photo = draft.photo;
            if (!TextUtils.isEmpty(shareTk)) {
                if (!shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                    //可以进行特别邀请
                    inviteType = 2;
                    money = 50;
                    //自动关注
                    autoFosuc();
                } else {
                    ToastTool.showCustomToast(this, "无法对本人进行特别邀请");
                }
            }
            chooseInviteType(money);//草稿箱编辑将数据回填

            if (!StringUtils.isEmpty(draft.occupationThreshold)) {
                occupationThreshold = draft.occupationThreshold;
            }
            if (!StringUtils.isEmpty(draft.learingCateId)) {
                learingCateId = draft.learingCateId;
            }
            if (!StringUtils.isEmpty(draft.opId)) {
                opId = draft.opId;
            }

            if (draft.keywordMap != null) {
                // Map keys are keyword ids in text form and go through Integer.parseInt, so a
                // non-numeric key throws NumberFormatException. Values are display names.
                Map<String, String> keywordMap = (Map<String, String>) draft.keywordMap;
                Iterator<Map.Entry<String, String>> keyIterator = keywordMap.entrySet().iterator();
                while (keyIterator.hasNext()) {
                    Map.Entry<String, String> entry = keyIterator.next();
                    KeywordChildBean keywordChildBean = new KeywordChildBean();
                    keywordChildBean.setId(Integer.parseInt(entry.getKey()));
                    keywordChildBean.setCateName(entry.getValue());
                    // Type is decided by which stored id list contains the key, checked in the
                    // order occupation, learning, ops. A key found in none gets no type, and the
                    // rebuild in updateSelectKeywordView then leaves it out of all three lists.
                    if (!StringUtils.isEmpty(occupationThreshold) && containsId(occupationThreshold, entry.getKey())) {
                        keywordChildBean.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
                    } else if (!StringUtils.isEmpty(learingCateId) && containsId(learingCateId, entry.getKey())) {
                        keywordChildBean.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME);
                    } else if (!StringUtils.isEmpty(opId) && containsId(opId, entry.getKey())) {
                        keywordChildBean.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS);
                    }
                    selectKeyList.add(keywordChildBean);
                }
                updateSelectKeywordView();
            }
            // The delay of 300 ms lets the editor finish loading before the saved HTML is
            // inserted, and isDestory skips the insert when the screen has closed in the meantime.
            richEditor.postDelayed(() -> {
                if (!isDestory) {
                    //还原草稿内容
                    if (!StringUtils.isEmpty(draft.memo)) {
                        String memo = Base64Util.convertBase64ToStr(draft.memo);
                        if (memo.contains("\n")) {
                            memo = memo.replaceAll("\n", "");
                        }
                        memo = memo.replaceAll("'", "\"");
                        richEditor.insertSaveHtml(memo);
                    }
                }
            }, 300);
        } else {
            // With no draft, only the shareTk shortcut applies. chooseInviteType runs only when
            // shareTk is set, so the default inviteType of 0 is otherwise kept.
            if (!TextUtils.isEmpty(shareTk)) {
                if (!shareTk.equals(UserManager.getInstance().getUserBean().getData().getToken())) {
                    //可以进行特别邀请
                    inviteType = 2;
                    money = 50;
                    //自动关注
                    autoFosuc();
                } else {
                    ToastTool.showCustomToast(this, "无法对本人进行特别邀请");
                }
                chooseInviteType(money);
            }
        }
        if(inviteType==-1){
            inviteType = 0;
            chooseInviteType(money);
        }
        if (isFirstIn) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestory) {
                        if (et_title != null) {
                            isFirstIn = false;
                            //标题获取焦点
                            et_title.setSelection(et_title.getText().toString().length());
                            et_title.setFocusable(true);
                            et_title.setFocusableInTouchMode(true);
                            et_title.requestFocus();
                            CommonUtil.showKeyBoard(et_title, RichTextEditorActivity.this);
                        }
                    }
                }
            }, 1000);
        }

    }

    /**
     * Exact match against each comma-separated part after trimming. The ids "3, 15" contain key
     * "15", but not "1", because no substring matching is done.
     */
    private static boolean containsId(String ids, String key) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result of autoFosuc. The followed shareTk becomes the invited uid, and an empty nickname
     * leaves everything unchanged.
     */
    @Override
    public void settopFollow(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            invitationUid = shareTk;
            invitationNickName = nickName;
            tv_to_invite_user.setVisibility(View.GONE);
            layout_choose_invite_user.setVisibility(View.VISIBLE);
            tv_choose_invite_user.setText(nickName);
        }
    }

    @Override
    public void isShield(boolean isShield) {

    }

    /**
     * @desc 更新添加关键词界面
     */
    private void updateSelectKeywordView() {
        if (inviteType == 2) {
            //特邀--不显示关键词
            layout_keyword_choose.setVisibility(View.GONE);
            tv_choose_keyword.setVisibility(View.GONE);
        } else {
            String keyName = "";
            occupationThreshold = "";
            learingCateId = "";
            opId = "";

            layout_keyword_choose.removeAllViews();
            if (inviteType != -1 && inviteType != 2) {
                tv_choose_keyword.setVisibility(View.VISIBLE);
            }
            if (CommonUtil.isListEmpty(selectKeyList)) {
                tv_choose_keyword.setText("+ 关键词[至少1个]");
                layout_keyword_choose.setVisibility(View.GONE);
            } else {
                layout_keyword_choose.setVisibility(View.VISIBLE);
                // "/4" matches the limit that selectKeyword enforces.
                tv_choose_keyword.setText("+ 关键词[" + selectKeyList.size() + "/4]");
            }

            for (KeywordChildBean keyword : selectKeyList) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(RichTextEditorActivity.this).inflate(R.layout.view_keyword_delete, null);
                TextView tv_keyword = (TextView) itemView.findViewById(R.id.tv_keyword);
                tv_keyword.setText(keyword.getCateName());
                mParams.rightMargin = 10;

                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CommonUtil.isFastDoubleClick(v.getId())) {
                            AlertDialogUtil.showCustomBottomDialog(RichTextEditorActivity.this, null, "是否删除该关键词", view -> {
                                // The chip is removed at once, and the REMOVE_KEYWORD event then
                                // takes the keyword out of selectKeyList and rebuilds the view
                                // through removeKeyword.
                                layout_keyword_choose.removeView(itemView);
                                RxBus.getDefault().post(keyword, "REMOVE_KEYWORD");
                            });
                        }
                    }
                });
                layout_keyword_choose.addView(itemView, mParams);
            }

            for (KeywordChildBean childBean : selectKeyList) {
                keyName += childBean.getCateName() + ",";
                if (KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME.equals(childBean.getKeyWordType())) {
                    learingCateId += childBean.getId() + ",";
                } else if (KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS.equals(childBean.getKeyWordType())) {
                    opId += childBean.getId() + ",";
                } else if (KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME.equals(childBean.getKeyWordType())) {
                    occupationThreshold += childBean.getId() + ",";
                }
            }

            // Each rebuilt list has a trailing comma, removed here: "12,7," becomes "12,7".
            if (!StringUtils.isEmpty(occupationThreshold) && occupationThreshold.contains(",")) {
                occupationThreshold = occupationThreshold.substring(0, occupationThreshold.length() - 1);
            }
            if (!StringUtils.isEmpty(learingCateId) && learingCateId.contains(",")) {
                learingCateId = learingCateId.substring(0, learingCateId.length() - 1);
            }
            if (!StringUtils.isEmpty(opId) && opId.contains(",")) {
                opId = opId.substring(0, opId.length() - 1);
            }
        }
    }

    /**
     * An empty invitationUid simply becomes the token. A non-empty one gets the token and a comma
     * appended, unless it already contains the token as a substring. The nickname shown is always
     * the latest one.
     */
    @RxBusReact(clazz = FollowData.Follow.class, tag = "CHOOSE_SPECIAL_INVITE")
    public void chooseSpecialInvite(FollowData.Follow info, String tag) {
        //选择好了特别邀请用户，以下执行代码
        //拼接，控制间隔符
        if (info != null) {
            if (!StringUtils.isEmpty(invitationUid)) {
                if (!invitationUid.contains(info.toToken)) {
                    invitationUid += info.toToken + ",";
                }
            } else {
                invitationUid = info.toToken;
            }

            invitationNickName = info.nickName;
            tv_to_invite_user.setVisibility(View.GONE);
            layout_choose_invite_user.setVisibility(View.VISIBLE);
            tv_choose_invite_user.setText(info.nickName);
        }
    }

    /**
     * The fifth and later picks are refused with a toast. List.contains uses equals, so a keyword
     * already in the list is not added again, although the view is still refreshed.
     */
    @RxBusReact(clazz = KeywordChildBean.class, tag = "SELECT_KEYWORD")
    public void selectKeyword(KeywordChildBean keyword, String tag) {
        //选择好了关键词，以下执行代码
        if (keyword != null) {
            //最多4个
            if (selectKeyList.size() >= 4) {
                ToastTool.showCustomToast(this, "最多只能选择4个关键字");
            } else {
                if (!selectKeyList.contains(keyword)) {
                    selectKeyList.add(keyword);
                }
                updateSelectKeywordView();
            }
        }
    }

    /**
     * Removal also uses equals, so the event object does not need to be the same instance as the
     * one in the list.
     */
    @RxBusReact(clazz = KeywordChildBean.class, tag = "REMOVE_KEYWORD")
    public void removeKeyword(KeywordChildBean keyword, String tag) {
        //移除关键词
        if (keyword != null) {
            selectKeyList.remove(keyword);
            updateSelectKeywordView();
        }
    }

    /**
     * Closes the editor once the post screen reports success, and ignores a false value.
     */
    @RxBusReact(clazz = Boolean.class, tag = "POST_QUESTION_SUCCESS")
    public void postSussess(boolean suc, String tag) {
        //提问发布成功后关闭页面
        if (suc) {
            finish();
        }
    }
}
