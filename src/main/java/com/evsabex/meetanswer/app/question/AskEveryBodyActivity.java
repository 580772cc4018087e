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
import android.view.ViewGroup;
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
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;
import com.evsabex.meetanswer.app.customView.dialog.LoadingDialog;
import com.evsabex.meetanswer.app.keyword.KeywordChooseByTypeActivity;
import com.evsabex.meetanswer.app.keyword.data.KeywordChildBean;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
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
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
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
 * 悬赏提问 - Activity
 */
public class AskEveryBodyActivity extends BaseActivity implements IDownUpLoadView, IRichTextEditorView {
    /**
     * A spacer whose height initTitleView sets to the status bar height, so content starts below
     * the transparent status bar.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.layout_top_tips_more)
    LinearLayout layout_top_tips_more;
    @Bind(R.id.rich_edit)
    NewSimpleRichEditorAction richEditor;
    @Bind(R.id.lu_bottom_menu)
    LuBottomMenu luBottomMenu;
    @Bind(R.id.tv_title_count)
    TextView tv_title_count;
    @Bind(R.id.tv_add_keyword_tips)
    TextView tv_add_keyword_tips;
    @Bind(R.id.et_title)
    EditText et_title;
    /**
     * Tracks whether the expanded tips panel is open; only the tv_top_tips click flips it.
     */
    private boolean isSHowTopTipsMore = false;

    //自定义布局的根布局
    @Bind(R.id.layout_bottom_menu_child)
    RelativeLayout layout_bottom_menu_child;
    //功能按钮：A
    @Bind(R.id.btn_menu_a)
    ImageButton btn_menu_a;
    //功能按钮：清空
    @Bind(R.id.btn_menu_clear)
    ImageButton btn_menu_clear;
    //功能按钮：图片
    @Bind(R.id.btn_menu_image)
    ImageButton btn_menu_image;
    //功能按钮：撤销
    @Bind(R.id.btn_menu_undo)
    ImageButton btn_menu_undo;
    //功能按钮：重做
    @Bind(R.id.btn_menu_redo)
    ImageButton btn_menu_redo;
    //功能按钮：加粗
    @Bind(R.id.btn_menu_bold)
    ImageButton btn_menu_bold;
    //功能按钮：倾斜
    @Bind(R.id.btn_menu_italic)
    ImageButton btn_menu_italic;
    //功能按钮：标题
    @Bind(R.id.btn_menu_headline)
    ImageButton btn_menu_headline;
    //功能按钮：引用
    @Bind(R.id.btn_menu_quote)
    ImageButton btn_menu_quote;
    //功能按钮：有序列表
    @Bind(R.id.btn_menu_ordered)
    ImageButton btn_menu_ordered;
    //功能按钮：无序列表
    @Bind(R.id.btn_menu_unordered)
    ImageButton btn_menu_unordered;
    //功能按钮：分割线
    @Bind(R.id.btn_menu_hr)
    ImageButton btn_menu_hr;
    //功能按钮：下划线
    @Bind(R.id.btn_menu_underline)
    ImageButton btn_menu_underline;
    //功能按钮：代码区域
    @Bind(R.id.btn_menu_code)
    ImageButton btn_menu_code;
    /**
     * Camera helper; cameraPermissionManager only opens the camera while this is non-null.
     */
    private CameraUtil cameraUtil;
    /**
     * Holds the file that the camera will write to, returned by startCamera. onActivityResult
     * reads it back when the CameraUtil.CAMERA result arrives.
     */
    private File mFile;
    public static String keyWordType;
    /**
     * Static, so the list outlives this instance and is shared with anything else that touches
     * AskEveryBodyActivity.selectKeyList. It is filled by SELECT_KEYWORD events and by the draft,
     * cleared at the start of getSettopDraft and in onDestroy. Together with selectCityKeyList it
     * is capped at 10 entries when adding.
     */
    public static List<KeywordChildBean> selectKeyList = new ArrayList<>();
    /**
     * Region entries, kept separately from the other keywords because they carry a parentId that
     * feeds addrThreshold. getSettopDraft adds to this list without clearing it first.
     */
    public static List<ProvinceCityData.ProvinceCity> selectCityKeyList = new ArrayList<>();
    @Bind(R.id.ba_choose_keyword)
    BamAutoLineList ba_choose_keyword;
    @Bind(R.id.et_money)
    EditText et_money;


    /**
     * Presenter that uploads images; its results come back through UploadSuc and UploadFai.
     */
    DownUploadPresenter downUploadPresenter;
    /**
     * Refreshed from the trimmed et_title text by toPreview, toSaveDraft and saveToServer. The
     * getResult callback reads this field rather than the EditText.
     */
    private String title;
    /**
     * Loads the draft (answer in getSettopDraft) and saves it (answer in releaseSettop).
     */
    RichTextEditorPresenter richTextEditorPresenter;
    LoginUserBean loginUserBean;
    ArrayList<Media> select;
    private IRewardModel iRewardModel;
    /**
     * Set only from a loaded draft. saveToServer and the preview draft both send it, so a null id
     * means no draft was loaded.
     */
    private String id;  //草稿Id
    private String invitationUid;   //邀请用户ID
    private String invitationNickName;
    private int inviteType = 3; //邀请类型
    /**
     * A one-shot flag: toSaveDraft sets it before getData, and getResult clears it before
     * validating, so a later editor result does not save again.
     */
    private boolean isSaveToDraft = false;  //标识是不是点击了保存按钮
    /**
     * The same one-shot pattern as isSaveToDraft, for the preview path started by toPreview.
     */
    private boolean isToPreview = false;  //标识是不是点击下一步
    /**
     * Re-parsed from et_money in toPreview and in getResult. An empty field counts as 0.
     */
    private int money;//赏金
    private boolean isFirstIn = true;   //标识是否是第一次进来
    /**
     * This id string and the three below it are rebuilt from selectKeyList by
     * updateSelectKeywordView; for example, ids 5 and 8 give "5,8".
     */
    private String occupationThreshold; //岗位门槛id，多个用逗号分隔
    private String learingCateId;   //学科门槛id，多个用逗号分隔
    private String opId;    //运维平台id，多个用逗号分隔
    private String hotId;   //热门领域id，多个用逗号分隔
    /**
     * For example, "1:11,2:21" holds two regions; getSettopDraft splits the same format to recover
     * each city's parent id.
     */
    private String addrThreshold = ""; //地域id，多个用逗号分隔  provinceId:cityId,
    private String provinceCity = "";  //省市区
    /**
     * Keeps the relative picUrl of the first image uploaded in this session or loaded from the
     * draft. Later uploads do not replace it.
     */
    private String photo;   //第一个图片的地址

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_everybody;
    }

    @Override
    public void initView(View view) {
        // Registering here is what lets the @RxBusReact methods below receive keyword events;
        // onDestroy unregisters.
        RxBus.getDefault().register(this);
        // Exposes the live editor through the application object; onDestroy sets it back to null.
        MyAppliction.editQuestionActivity = this;
        cameraUtil = new CameraUtil();
        // Keeps an already-set user bean; toPreview re-reads the bean anyway before its identity
        // check.
        if (loginUserBean == null) {
            loginUserBean = UserManager.getInstance().getUserBean();
        }
        // The presenters must exist before doBusiness and the upload and editor callbacks use
        // them.
        iRewardModel = new RewardModel();
        downUploadPresenter = new DownUploadPresenter(this);
        richTextEditorPresenter = new RichTextEditorPresenter(this);
        initTitleView();
        initRichEditorView();
        richEditor.linkJSInterface();
        //限制输入框
        et_title.setFilters(new InputFilter[]{new CustomInputFilter()});
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events carrying KEYCODE_ENTER are consumed (return true), so the
                // hardware or IME Enter key cannot start a new line in the title. Events with a
                // null KeyEvent return false and get the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // While the title has focus the editor menu is disabled and its sub-menu collapsed,
        // because the formatting buttons act on the rich editor, not on this field. Losing focus
        // turns the menu back on.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setMenuClickable(false);
                    Log.d("onFocusChange", "获得焦点");
                } else {
                    setMenuClickable(true);
                    Log.d("onFocusChange", "失去焦点");
                }
            }
        });
        // The amount field uses the same rule as the title: focus here disables the editor menu,
        // and losing focus enables it again.
        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    setMenuClickable(false);
                    Log.d("onFocusChange", "获得焦点");
                } else {
                    setMenuClickable(true);
                    Log.d("onFocusChange", "失去焦点");
                }
            }
        });
        //初始不可点击
        setMenuClickable(false);
    }

    /**
     * Paints the status bar area through the status_tx spacer. From API 23 the spacer is white and
     * the status bar switches to light mode, so its icons show dark on the white background. Below
     * API 23 light mode is unavailable, so the spacer is black behind the default light icons.
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            //设置状态栏字体颜色
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // A guest sees an empty form. For a logged-in user, the stored draft comes back
        // asynchronously through getSettopDraft.
        if (UserManager.getInstance().isLogin()) {
            richTextEditorPresenter.getSettopDraft(this, 3);
        }
    }

    /**
     * 设置菜单是否可点击
     *
     * @param clickable 是否可点击
     */
    private void setMenuClickable(boolean clickable) {
        // Only the five top-row buttons (A, clear, image, undo, redo) are dimmed and disabled. The
        // formatting buttons live in layout_bottom_menu_child, which is hidden instead.
        if (!clickable) {
            // The open sub-menu is collapsed and the A icon reset first, so formatting buttons are
            // never left reachable while the menu is disabled.
            if (isShowMenuChildView) {
                isShowMenuChildView = false;
                btn_menu_a.setImageResource(R.mipmap.icon_a);
                layout_bottom_menu_child.setVisibility(View.GONE);
            }
            // An alpha of 0.3 marks a disabled button and 1 an enabled one; setClickable is what
            // actually blocks the taps.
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
     * Sets the placeholder and the listeners that connect the rich editor and the title field to
     * this activity's state.
     */
    private void initRichEditorView() {
        //设置占位符
        String placeholder = "· 问题发生的背景？\\t\\n· 希望获得怎样的解决方案或信息？\\t\\n" +
                "· 希望何种身份答主参与回答？\\t\\n· 其他特殊要求？";
        // The placeholder separators are written as "\\t\\n", so the editor receives a literal
        // backslash-t backslash-n sequence rather than real tab and newline characters.
        richEditor.initPlacehoder(placeholder);

        //获取输入结果监听
        richEditor.setGetResultListener(new NewRichEditorAction.GetResultListener() {
            // The editor calls this asynchronously after getData(). Which branch runs depends on
            // the isSaveToDraft and isToPreview flags set by the caller. With both flags false,
            // the method only parses money and returns.
            @Override
            public void getResult(String str) {
                boolean cannot = false;
                // For an empty body, a normal save or preview stops here with a toast. While
                // backing out (isBack), it continues with cannot set, so the save branch below
                // stops silently.
                if (TextUtils.isEmpty(str)) {
                    cannot = true;
                    if (!isBack) {
                        ToastTool.showCustomToast(AskEveryBodyActivity.this, "请详细描述您的问题...");
                        return;
                    }
                }
                // The length limits below are measured on this derived source, not on the raw
                // editor string, so markup does not count toward the 10 to 10000 range.
                String source = InJavaScriptLocalObj.getSource(str);
                // The amount is read again here because the user may have edited it after
                // toPreview parsed it.
                if (!TextUtils.isEmpty(et_money.getText().toString())) {
                    money = Integer.parseInt(et_money.getText().toString());
                } else {
                    money = 0;
                }
                // The flag is cleared first. Then the body must be between 10 and 10000 characters
                // of source; 9 or 10001 sets cannot. While isBack is set the toasts are skipped,
                // because the screen is already finishing.
                if (isSaveToDraft) {
                    isSaveToDraft = false;
                    if (source.length() < 10) {
                        cannot = true;
                        if (!isBack) {
                            ToastTool.showCustomToast(AskEveryBodyActivity.this, "悬赏内容不能少于10个字符");
                        }
                    }
                    if (source.length() > 10000) {
                        cannot = true;
                        if (!isBack) {
                            ToastTool.showCustomToast(AskEveryBodyActivity.this, "悬赏内容不能超过1万个字");
                        }
                    }
                    // When leaving, an empty title also blocks the save, since toSaveDraft skipped
                    // its title checks in that case.
                    if (isBack) {
                        if (TextUtils.isEmpty(title)) {
                            cannot = true;
                        }
                    }
                    if (cannot) {
                        return;
                    }
                    //仅保存到草稿箱
                    str = RichUtils.matchImgAddr(str);
                    // Image addresses are rewritten by RichUtils.matchImgAddr and newlines removed
                    // before Base64 encoding. getSettopDraft later decodes this memo and strips
                    // newlines again before reinserting it.
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                    }
                    saveToServer(Base64.encodeBytes(str.getBytes()));
                }

                //跳转到预览页
                if (isToPreview) {
                    // The preview branch runs the same length checks as the save branch but always
                    // shows its toasts, and it never sets cannot.
                    isToPreview = false;
                    if (source.length() > 10000) {
                        ToastTool.showCustomToast(AskEveryBodyActivity.this, "悬赏内容不能超过1万个字");
                        return;
                    }
                    if (StringUtils.isEmpty(Base64.encodeBytes(str.getBytes()))) {
                        ToastTool.showCustomToast(AskEveryBodyActivity.this, "请详细描述您的问题...");
                        return;
                    }
                    // A body under 10 characters gets a toast and nothing else. Otherwise the
                    // draft object is built and passed on.
                    if (source.length() < 10) {
                        ToastTool.showCustomToast(AskEveryBodyActivity.this, "悬赏内容不能少于10个字符");
                    } else {
                        str = RichUtils.matchImgAddr(str);
                        if (str.contains("\n")) {
                            str = str.replaceAll("\n", "");
                        }
                        // The draft bundles everything PostQuestionActivity needs, including the
                        // current keyword list, the encoded body and the region strings rebuilt by
                        // updateSelectKeywordView.
                        SettopDraftData.SettopDraft draft = new SettopDraftData.SettopDraft();
                        draft.memo = Base64.encodeBytes(str.getBytes());
                        draft.title = title;
                        draft.id = id;
                        draft.learingCateId = learingCateId;
                        draft.occupationThreshold = occupationThreshold;
                        draft.opId = opId;
                        draft.hotId = hotId;
                        draft.money = money;
                        draft.type = inviteType;
                        draft.invitationUid = invitationUid;
                        draft.selectKeyList = selectKeyList;
                        draft.photo = photo;
                        draft.invitationNickName = invitationNickName;
                        draft.addrThreshold = addrThreshold;
                        draft.provinceCity = provinceCity;
                        // The check is sent title and source joined with no separator; for
                        // example, the title "Need help" and body "xyz…" go as "Need helpxyz…".
                        testingContent(draft, title + source);
                    }
                }
            }
        });

        // 格式状态监听，更新菜单按钮的选中状态
        richEditor.setSendFormatListener(new NewRichEditorAction.SendFormatListener() {
            @Override
            public void sendFormat(String format) {
                // This callback is what first enables the menu that initView disabled, since the
                // editor reports a format once it has the cursor.
                setMenuClickable(true);
                // Each check is a substring test on the format text, so one report updates every
                // button at once: for example, a format containing both "bold" and "blockquote"
                // selects both icons. The list, divider and underline-free buttons other than
                // these six are updated only by their clicks.
                if (format.contains("bold")) {   //加粗
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                } else {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold);
                }
                if (format.contains("underline")) {  //下划线
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                } else {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline);
                }
                if (format.contains("italic")) {   //字体向右微微倾斜
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                } else {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic);
                }
                if (format.contains("header")) {    //标题
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                } else {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline);
                }
                if (format.contains("blockquote")) {    //引用
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                } else {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote);
                }
                if (format.contains("code-block")) {    //代码区域
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                } else {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_g);
                }
            }
        });

        //输入框内容监听
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter is written before any trimming. For example, a paste that makes 33
            // characters shows 33/30 for a moment; the text is then cut to its first 30 characters
            // (after newlines are removed), and setText re-enters this watcher, which writes 30/30
            // and stops because nothing is left to change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_title.getText();
                int len = editable.length();
                tv_title_count.setText(len + "/30");
                // The cursor end is taken before setText, because setText resets the selection. It
                // is then clamped to the new length so Selection.setSelection never gets an index
                // past the end.
                if (len > 30) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                    }
                    //截取新字符串
                    String newStr = str.substring(0, Math.min(30, str.length()));
                    // Newlines are removed before cutting, so an overlong paste keeps 30 real
                    // characters rather than losing places to line breaks.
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
                    //光标结束位置
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    // The editor action listener stops Enter key presses, but pasted newlines
                    // still reach this point. For example, "ab\ncd" with the cursor at 5 becomes
                    // "abcd" with the cursor clamped to 4. The setText re-entry finds no newline
                    // and changes nothing.
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                        et_title.setText(str);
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
     * Sends the combined text to the reward model's content check. A non-empty string in data is
     * treated as the reason for rejection and shown as a toast. An empty data string opens
     * PostQuestionActivity with the draft. A null result or failure() does nothing; parsingError
     * shows its message.
     */
    private void testingContent(SettopDraftData.SettopDraft draft, String content) {
        // If put fails, the exception is only printed and the request still goes out with an empty
        // object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData resultData) {
                if (resultData != null) {
                    if (!StringUtils.isEmpty((String) resultData.data)) {
                        ToastTool.showCustomToast(AskEveryBodyActivity.this, (String) resultData.data);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("draft", draft);
                        //如果是第一次打开悬赏则 isFirst = true
                        SimpleUserInfoBean simpleUserInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
                        if (simpleUserInfoBean != null && simpleUserInfoBean.getData() != null) {
                            if (simpleUserInfoBean.getData().getIsFirst() == 1) {
                                bundle.putBoolean("isFirst", true);
                            }
                        }
                        Router.build("PostQuestionActivity").with(bundle).go(AskEveryBodyActivity.this);
                    }
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String failuremsg) {
                ToastTool.showCustomToast(context, failuremsg);
            }
        });
    }

    /**
     * The back key is always consumed here and sent to back(), which saves the draft for a
     * logged-in user before finishing. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 选取照片
     */
    private void selectPhoto() {
        //开启选择图片
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both storage permissions must be granted before the picker opens. The picker is limited
        // to one item and gets request code 102, which onActivityResult matches to upload the
        // chosen media.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // All requested permissions are granted
                        //启动图片选择界面
                        Intent intent = new Intent(context, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        intent.putExtra("max_select_count", 1);  //最多选择一个
                        // defaultSelect is passed as the picker's preselected items.
                        intent.putExtra("default_list", defaultSelect);
                        intent.putExtra("SINGLE_ELECTION", false);
                        startActivityForResult(intent, 102);
                    } else {
                        // After a denial on API 23 and up, shouldShowRequestPermissionRationale
                        // returns false when the system will no longer ask. If that is true for
                        // either storage permission, the dialog offers to open this app's settings
                        // page.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "请前往觅答-应用详情-权限管理，打开读写手机存储权限",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Opens the system details page for this package,
                                                // where the user can grant storage by hand.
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

    //权限管理
    private void cameraPermissionManager() {
        // Does nothing until initView has created cameraUtil.
        if (cameraUtil == null) {
            return;
        }
        // Below API 23 permissions are granted at install time, so only the camera's availability
        // is checked before opening it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (CameraUtil.isCameraCanUse()) {
                mFile = cameraUtil.startCamera(this);
            }
        } else {
            // Storage is requested first and the camera only after storage is granted. A storage
            // denial never leads to a camera prompt.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // All requested permissions are granted
                            RxPermissions rxPermissions1 = new RxPermissions(this);
                            rxPermissions1.request(Manifest.permission.CAMERA)
                                    .subscribe(granted1 -> {
                                        // mFile is stored so that onActivityResult can upload the
                                        // photo once the camera returns.
                                        if (granted1) {
                                            //拥有了相机的权限
                                            if (CameraUtil.isCameraCanUse()) {
                                                mFile = cameraUtil.startCamera(this);
                                            }
                                        } else {
                                            //没有授予相机的权限
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // The settings dialog appears only when the camera
                                                // prompt will not be shown again; an ordinary denial
                                                // leaves nothing on screen.
                                                if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))) {
                                                    AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能",
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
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
                                if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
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

    /**
     * Whether the formatting sub-menu is open. It is changed by the A button and cleared by
     * setMenuClickable(false).
     */
    private boolean isShowMenuChildView = false;

    /**
     * Single handler for every bound click. BaseActivity's isFastDoubleClick drops repeats per
     * view id before the switch on the id runs.
     */
    @Override
    @OnClick({R.id.btn_menu_bold, R.id.btn_menu_underline, R.id.btn_menu_italic, R.id.tv_top_tips,
            R.id.btn_menu_a, R.id.btn_menu_clear, R.id.btn_menu_image, R.id.btn_menu_undo,
            R.id.btn_menu_redo, R.id.btn_menu_headline, R.id.btn_menu_quote, R.id.btn_menu_ordered,
            R.id.btn_menu_unordered, R.id.btn_menu_hr, R.id.btn_menu_code, R.id.tv_next,
            R.id.tv_save, R.id.tv_cancel, R.id.btn_menu_keyboard, R.id.layout_choose_keyword})
    public void widgetClick(View v) {
        //防快速点击
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            // Keywords are chosen on another screen. The results come back as SELECT_KEYWORD and
            // SELECT_CITY_KEYWORD RxBus events, handled at the end of this class.
            case R.id.layout_choose_keyword: //添加关键字
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPostAnswer", true);
                Router.build("KeywordAddNewActivity").with(bundle).go(context);
                break;
            // Hiding the keyboard also disables the top menu, and sendFormat turns it back on when
            // the editor reports a format again.
            case R.id.btn_menu_keyboard: //隐藏软键盘
                CommonUtil.hideKeyBoard(this);
                setMenuClickable(false);
                break;
            case R.id.tv_cancel: //取消
                back();
                break;
            // Saving and the preview both require login, because the draft and the question are
            // tied to the user.
            case R.id.tv_save: //保存草稿
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                    return;
                }
                toSaveDraft();
                break;
            case R.id.tv_next: //下一步，跳转到预览页
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                    return;
                }
                toPreview();
                break;
            // Each tap flips the sub-menu open or closed and switches the A icon to match.
            case R.id.btn_menu_a: //展开/收起子菜单
                if(isShowMenuChildView){
                    isShowMenuChildView = false;
                    btn_menu_a.setImageResource(R.mipmap.icon_a);
                    layout_bottom_menu_child.setVisibility(View.GONE);
                } else {
                    isShowMenuChildView = true;
                    btn_menu_a.setImageResource(R.mipmap.icon_a_selected);
                    layout_bottom_menu_child.setVisibility(View.VISIBLE);
                }
                break;
            // These icons are marked selected right away; the next sendFormat report then sets
            // them from the editor's actual state.
            case R.id.btn_menu_bold: //加粗
                btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                richEditor.setBold();
                break;
            case R.id.btn_menu_underline: //下划线
                btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                richEditor.setUnderline();
                break;
            case R.id.btn_menu_italic: //字体向右微微倾斜
                btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                richEditor.setItalic();
                break;
            case R.id.btn_menu_headline: //标题
                btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                richEditor.setHeading();
                break;
            case R.id.btn_menu_quote: //引用
                btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                richEditor.setBlockquote();
                break;
            // The ordered and unordered icons are set as a pair, so selecting one shows the other
            // as unselected. sendFormat does not touch these two.
            case R.id.btn_menu_ordered: //有序列表
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number_selected);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                richEditor.insertOrderedList();
                break;
            case R.id.btn_menu_unordered: //无序列表
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2_selected);
                richEditor.insertUnorderedList();
                break;
            case R.id.btn_menu_hr: //分割线
                btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g_selected);
                richEditor.insertHr();
                break;
            case R.id.btn_menu_code: //代码区
                btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                richEditor.setBlockCode();
                break;
            // Along with removing the editor formatting, the three icons that sendFormat does not
            // manage (divider, ordered, unordered) are reset by hand.
            case R.id.btn_menu_clear: //恢复默认
                richEditor.removeFormat();
                btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g);
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                break;
            // Inserting an image needs login, because the upload is tied to the user, and a
            // network connection checked now. The dialog then offers the camera or the album, and
            // both paths end in uploadPhoto.
            case R.id.btn_menu_image: //图片
                if (!UserManager.getInstance().isLogin()) {
                    ToastTool.showCustomToast(this, "请先登录");
                    Router.build("LoginActivity").go(this);
                    return;
                }
                if (!NetUtils.isNetConnected(this)) {
                    ToastTool.showCustomToast(this, "没有网络连接");
                    return;
                }
                AlertDialogUtil.showCustomBottomTwoViewDialog(this, "拍照", "从相册中选择",
                        view -> cameraPermissionManager(),
                        view -> selectPhoto());
                break;
            case R.id.btn_menu_undo: //撤销
                richEditor.undo();
                break;
            case R.id.btn_menu_redo: //重做
                richEditor.redo();
                break;
            // Shows or hides the expanded tips under the top tip bar.
            case R.id.tv_top_tips: //顶部提示栏
                if (isSHowTopTipsMore) {
                    isSHowTopTipsMore = false;
                    layout_top_tips_more.setVisibility(View.GONE);
                } else {
                    isSHowTopTipsMore = true;
                    layout_top_tips_more.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.hideKeyBoard(AskEveryBodyActivity.this);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The static lists are cleared so that the next instance starts with no keywords and no
        // regions.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        selectKeyList.clear();
        selectCityKeyList.clear();
        // Drops the application's reference so it no longer points at a destroyed activity.
        MyAppliction.editQuestionActivity = null;
    }

    public void uploadPhoto(String path) {
        // A null path, a missing file or a name that fails CommonUtil.stringIsValid ends the
        // method quietly, with no dialog or toast.
        if (path != null) {
            File file = new File(path);
            String s = file.getName();
            if (file != null && file.exists()) {
                if (!CommonUtil.stringIsValid(s)) {
                    return;
                }
                // The loading dialog doubles as the in-flight marker: UploadSuc ignores any result
                // that arrives after the dialog has closed.
                LoadingDialog.showLoadingDialog(this, "图片上传中");
                //30秒后超时
                new Handler().postDelayed(new Runnable() {
                    // This runs 30000 ms after the upload starts. If the dialog is still up, the
                    // upload counts as timed out and the dialog is closed. A success arriving
                    // later is then dropped by UploadSuc's dialog check.
                    @Override
                    public void run() {
                        //如果图片在限定时间内没有上传成功
                        if (LoadingDialog.isLoadingDialogShow()) {
                            ToastTool.showCustomToast(AskEveryBodyActivity.this, "图片上传超时");
                        }
                        LoadingDialog.dismissLoadingDialog();
                    }
                }, 30000);
                // The upload result returns through UploadSuc or UploadFai.
                downUploadPresenter.submitPhoto(this, "/md/api/oss/service/v1/uploadApp", file, "5");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The network check runs before the request code is examined, so a picker or camera result
        // that returns while offline is discarded.
        if (!NetUtils.isNetConnected(this)) {
            ToastTool.showCustomToast(this, "没有网络连接");
            return;
        }
        if (requestCode == 102) {
            // Each picked media item is uploaded separately, though the picker was limited to one.
            if (data != null && data.hasExtra("select_result")) {
                data.getParcelableArrayListExtra("select_result");
                select = data.getParcelableArrayListExtra("select_result");
                for (Media media : select) {
                    Log.d("选择图片回来：", "" + media.path);
                    uploadPhoto(media.path);
                }
            }
        } else if (requestCode == CameraUtil.CAMERA) {//相机返回图片
            Log.d("相机回来", "相机回来" + (mFile != null ? mFile.getPath() : null));
            // The camera path relies on mFile, set by cameraPermissionManager when the camera was
            // opened.
            if (mFile != null && !StringUtils.isEmpty(mFile.getPath())) {
                File file = new File(mFile.getPath());
                if (file != null) {
                    uploadPhoto(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void UploadSuc(Object obj) {
        // Results that are not an UploadFileResp are ignored.
        if (!(obj instanceof UploadFileResp)) {
            return;
        }
        // A closed dialog means the 30 s timeout already fired or another result was handled, so
        // this late success inserts nothing.
        if (!LoadingDialog.isLoadingDialogShow())
            return;
        UploadFileResp resp = (UploadFileResp) obj;
        if (resp == null || resp.data == null || StringUtils.isEmpty(resp.data.picUrl)) {
            return;
        }
        // The inserted image uses the relative picUrl prefixed with a fixed media base address.
        // Only the relative part is kept in photo.
        String fullPath = "http://media-bucket.example/" + resp.data.picUrl;
        LogTool.d("上传成功返回的完整路径：", "" + fullPath);
        // Only the first upload sets photo. For example, uploading a.jpg and then b.jpg leaves
        // photo pointing to a.jpg while both images go into the body.
        if (StringUtils.isEmpty(photo)) {
            photo = resp.data.picUrl;
        }
        // The image is inserted 70 ms later through the editor view's queue; the dialog is
        // dismissed immediately after posting.
        richEditor.postDelayed(() -> richEditor.insertImage(fullPath), 70);
        LoadingDialog.dismissLoadingDialog();
    }

    @Override
    public void UploadFai() {
        // isDestory is checked so that a failure arriving after the screen closed does not touch
        // the dialog.
        if (!isDestory) {
            LoadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void releaseSettop(boolean isSuc, String failuremsg) {
        // The success toast is suppressed when the save was triggered by leaving, since the screen
        // is already closing.
        if (isSuc && !isBack) {
            ToastTool.showCustomSuccessToast(this, "成功保存草稿");
        } else if (!isDestory) {
            ToastTool.showCustomSuccessToast(this, "" + failuremsg);
        }
    }

    @Override
    public void getSettopDraft(SettopDraftData.SettopDraft draft) {
        // Only the general keyword list is reset before rebuilding; region entries from the draft
        // are appended to selectCityKeyList.
        selectKeyList.clear();
        if (draft != null) {
            //title不为空，说明有草稿
            if (!StringUtils.isEmpty(draft.title)) {
                et_title.setText(draft.title);

            }
            id = draft.id;
            if (!StringUtils.isEmpty(draft.invitationUid)) {
                invitationUid = draft.invitationUid;
                invitationNickName = draft.invitationNickName;
            }
            // An amount below 1 is stored as 0, and the (int) cast drops any fractional part
            // before it is shown in et_money.
            if (draft.money < 1) {
                draft.money = 0;
            }
            money = (int) draft.money;
            photo = draft.photo;
            et_money.setText("" + money);
            // A threshold id is taken from the draft only when non-empty. updateSelectKeywordView
            // later recomputes all four from the rebuilt lists whenever keywordMap is present.
            if (!StringUtils.isEmpty(draft.occupationThreshold)) {
                occupationThreshold = draft.occupationThreshold;
            }
            if (!StringUtils.isEmpty(draft.learingCateId)) {
                learingCateId = draft.learingCateId;
            }
            if (!StringUtils.isEmpty(draft.opId)) {
                opId = draft.opId;
            }
            if (!StringUtils.isEmpty(draft.hotId)) {
                hotId = draft.hotId;
            }
            if (draft.keywordMap != null) {
                // Keys have the form "id-type" and values are display names. For example, "15-2"
                // with "Math" becomes a learning-type keyword with id 15. Types 1 to 3 go to
                // selectKeyList and type 4 to selectCityKeyList. Keys without "-" and other type
                // numbers are skipped.
                Map map = (Map) draft.keywordMap;
                Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> item = iterator.next();
                    KeywordChildBean keywordChildBean = new KeywordChildBean();
                    ProvinceCityData.ProvinceCity provinceCity = new ProvinceCityData.ProvinceCity();
                    if (item.getKey().contains("-")) {
                        String[] cs = item.getKey().split("-");
                        if (Integer.valueOf(cs[1]) == 1) {//岗位领域
                            keywordChildBean.setId(Integer.parseInt(cs[0]));
                            keywordChildBean.setCateName(item.getValue());
                            keywordChildBean.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME);
                            selectKeyList.add(keywordChildBean);
                        } else if (Integer.valueOf(cs[1]) == 2) {   //学科领域
                            keywordChildBean.setId(Integer.parseInt(cs[0]));
                            keywordChildBean.setCateName(item.getValue());
                            keywordChildBean.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME);
                            selectKeyList.add(keywordChildBean);
                        } else if (Integer.valueOf(cs[1]) == 3) {   //运维领域
                            keywordChildBean.setId(Integer.parseInt(cs[0]));
                            keywordChildBean.setCateName(item.getValue());
                            keywordChildBean.setKeyWordType(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS);
                            selectKeyList.add(keywordChildBean);
                        } else if (Integer.valueOf(cs[1]) == 4) {   //地域
                            // A region's parent is found by matching its id against the city half
                            // of each "provinceId:cityId" pair. For example, with addrThreshold
                            // "1:11,2:21", key "21-4" gets parentId "2". parentName is set to "",
                            // so provinceCity is rebuilt as ":name".
                            provinceCity.id = cs[0];
                            provinceCity.name = item.getValue();
                            provinceCity.parentName = "";
                            addrThreshold = draft.addrThreshold;
                            // A single pair has no comma, so it is handled separately below; an
                            // addrThreshold of "2:21" still gives parentId "2" for city 21.
                            if (!TextUtils.isEmpty(draft.addrThreshold)) {
                                if (draft.addrThreshold.contains(",")) {
                                    String[] c = draft.addrThreshold.split(",");
                                    for (String item2 : c) {
                                        if (item2.contains(":")) {
                                            if (item2.split(":")[1].equals(provinceCity.id)) {
                                                provinceCity.parentId = item2.split(":")[0];
                                            }
                                        }
                                    }
                                } else {
                                    if (draft.addrThreshold.contains(":")) {
                                        if (draft.addrThreshold.split(":")[1].equals(provinceCity.id)) {
                                            provinceCity.parentId = draft.addrThreshold.split(":")[0];
                                        }
                                    }
                                }
                            }
                            Log.d("22222222222", "===" + provinceCity.id);
                            selectCityKeyList.add(provinceCity);
                        }
                    }
                }
                // Rebuilds the chips and the id strings from the lists filled above.
                updateSelectKeywordView();
            }
            // The body is inserted 300 ms later, and only if the activity is still alive by then.
            richEditor.postDelayed(() -> {
                if (isDestory)
                    return;
                // The memo is decoded from Base64 and its newlines removed. Single quotes are then
                // turned into double quotes before insertSaveHtml receives the HTML.
                if (!StringUtils.isEmpty(draft.memo)) {
                    String str = Base64Util.convertBase64ToStr(draft.memo);
                    if (str.contains("\n")) {
                        str = str.replaceAll("\n", "");
                    }
                    //将'替换成"
                    str = str.replaceAll("'", "\"");
                    richEditor.insertSaveHtml(str);
                }
            }, 300);
        }
    }

    @Override
    public void settopFollow(String resultData) {

    }

    @Override
    public void isShield(boolean isTouSu) {

    }

    /**
     * 验证数据，并准备跳转到预览页
     */
    private void toPreview() {
        // The checks run in order, and the first one that fails shows its message: non-empty
        // title, at least 5 characters after trimming, amount of 10 or more, at least one keyword
        // or region, and finished identity verification. For example, the title "abcd" stops at
        // the second check.
        if (!TextUtils.isEmpty(et_money.getText().toString())) {
            money = Integer.parseInt(et_money.getText().toString());
        } else {
            money = 0;
        }
        title = et_title.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastTool.showCustomToast(AskEveryBodyActivity.this, "简要描述你的问题...");
        } else {
            if (title.trim().length() < 5) {
                ToastTool.showCustomToast(AskEveryBodyActivity.this, "悬赏标题不能少于5个字符");
            } else {
                if (money < 10) {
                    ToastTool.showCustomToast(AskEveryBodyActivity.this, "请输入不少于¥10");
                } else {
                    // Keywords and regions count together, so a single region is enough to pass
                    // this check.
                    if (selectKeyList.size() == 0 && selectCityKeyList.size() == 0) {
                        ToastTool.showCustomToast(AskEveryBodyActivity.this, "请先添加领域");
                    } else {
                        // The user bean is read fresh here, so a verification finished after
                        // initView is taken into account.
                        loginUserBean = null;
                        loginUserBean = UserManager.getInstance().getUserBean();
                        // An unverified user is sent to SignUpAuthActivity, and isToPreview stays
                        // false, so no preview follows.
                        if (loginUserBean.getData().getIdcardrz() < LoginUserBean.Idcardrz.AUTH_DONE) {
                            Router.build("SignUpAuthActivity").go(this);
                        } else {
                            isToPreview = true;
                            richEditor.getData();
                        }
                    }
                }
            }
        }
    }

    /**
     * 验证数据，并保存至草稿
     */
    private void toSaveDraft() {
        // When leaving, the title checks are skipped. getResult then refuses an empty title
        // silently, and saveToServer skips its checks as well.
        title = et_title.getText().toString().trim();
        if (!isBack) {
            if (StringUtils.isEmpty(title)) {
                ToastTool.showCustomToast(AskEveryBodyActivity.this, "请输入您的问题标题...");
                return;
            }
            if (title.trim().length() < 5) {
                ToastTool.showCustomToast(AskEveryBodyActivity.this, "悬赏标题不能少于5个字符");
                return;
            }
        }
        // Only this flag is set here; the save itself happens when the editor answers getData
        // through getResult.
        isSaveToDraft = true;
        richEditor.getData();
    }

    /**
     * 保存至草稿
     *
     * @param memo Base64编码后的内容
     */
    private void saveToServer(String memo) {
        // The title is read again because this runs later than toSaveDraft, after the editor
        // callback.
        title = et_title.getText().toString().trim();
        if (!isBack) {
            if (StringUtils.isEmpty(title)) {
                ToastTool.showCustomToast(AskEveryBodyActivity.this, "请输入您的问题标题...");
                return;
            }
            if (StringUtils.isEmpty(memo)) {
                ToastTool.showCustomToast(AskEveryBodyActivity.this, "请详细描述您的问题...");
                return;
            }
        }
        // With org.json, put with a null value removes the key, so unset fields such as id,
        // invitationUid or photo are left out of the request rather than sent as null.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", this.id);    //草稿id
            jSONObject.put("title", title);   //标题
            jSONObject.put("memo", memo);     //内容
            jSONObject.put("saveType", "1");    //1为保存草稿
            jSONObject.put("type", inviteType);   //邀请类型
            jSONObject.put("money", money);     //悬赏金额
            jSONObject.put("invitationUid", invitationUid);     //邀请的UID
            jSONObject.put("occupationThreshold", occupationThreshold);     //岗位门槛
            jSONObject.put("learingCateId", learingCateId);     //学科领域
            jSONObject.put("hotId", hotId);     //热门领域
            jSONObject.put("opId", opId);     //运维领域
            jSONObject.put("photo", photo);     //第一张图片
            jSONObject.put("addrThreshold", addrThreshold);     //地域ID，逗号隔开
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //保存草稿到服务器
        richTextEditorPresenter.releaseSettop(MyAppliction.getInstance(), jSONObject);
    }

    /**
     * Set by back() and never reset. While it is true, the save path validates silently and shows
     * no toasts.
     */
    private boolean isBack = false;

    /**
     * 退出：
     * 如果登录了，就会保存到草稿箱
     */
    private void back() {
        // For a logged-in user, leaving starts a draft save: isBack makes the checks silent, and
        // finish is called right after the getData request.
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

    //图片选择界面默认选中的集合
    ArrayList<Media> defaultSelect = new ArrayList<>();

    private void updateSelectKeywordView() {
        addrThreshold = "";
        provinceCity = "";
        String ids = "";
        occupationThreshold = "";
        learingCateId = "";
        opId = "";
        hotId = "";
        ba_choose_keyword.removeAllViews();
        // The tip reads "添加" (add) when both lists are empty and "修改" (edit) otherwise.
        if (CommonUtil.isListEmpty(selectKeyList) && CommonUtil.isListEmpty(selectCityKeyList)) {
            tv_add_keyword_tips.setText("添加");
        } else {
            tv_add_keyword_tips.setText("修改");
        }
        for (KeywordChildBean mKeywordChildBean : selectKeyList) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View viewHeaderHeader = LayoutInflater.from(this).inflate(R.layout.view_keyword_share, null);
            TextView tv_keyword = (TextView) viewHeaderHeader.findViewById(R.id.tv_keyword);
            tv_keyword.setText(mKeywordChildBean.getCateName());
            mParams.rightMargin = 10;
            ba_choose_keyword.addView(viewHeaderHeader, mParams);
        }
        for (ProvinceCityData.ProvinceCity mKeywordChildBean : selectCityKeyList) {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View viewHeaderHeader = LayoutInflater.from(this).inflate(R.layout.view_keyword_share, null);
            TextView tv_keyword = (TextView) viewHeaderHeader.findViewById(R.id.tv_keyword);
            tv_keyword.setText(mKeywordChildBean.name);
            mParams.rightMargin = 10;
            ba_choose_keyword.addView(viewHeaderHeader, mParams);
            // A region adds to addrThreshold and provinceCity only when it has a parentId; a
            // region without one shows as a chip but is not sent.
            if (!TextUtils.isEmpty(mKeywordChildBean.parentId)) {
                String parentName = "";
                if (!TextUtils.isEmpty(mKeywordChildBean.parentName)) {
                    parentName = mKeywordChildBean.parentName;
                }
                addrThreshold = addrThreshold + mKeywordChildBean.parentId + ":" + mKeywordChildBean.id + ",";
                provinceCity = provinceCity + parentName + ":" + mKeywordChildBean.name + ",";
            }
        }

        // The trailing comma is cut only when the string is non-empty, so "1:11,2:21," becomes
        // "1:11,2:21".
        if (!StringUtils.isEmpty(addrThreshold)) {
            if (addrThreshold.contains(",")) {
                addrThreshold = addrThreshold.substring(0, addrThreshold.length() - 1);
            }
        }

        if (!StringUtils.isEmpty(provinceCity)) {
            if (provinceCity.contains(",")) {
                provinceCity = provinceCity.substring(0, provinceCity.length() - 1);
            }
        }

        // Each keyword's id goes into the string for its type, and a type that matches none of the
        // four adds nothing. The hot type appears only through SELECT_KEYWORD events, because
        // getSettopDraft never creates it.
        for (KeywordChildBean childBean : selectKeyList) {
            //选中的关键字
            ids = ids + childBean.getCateName() + ",";

            //按类型拼接各门槛id
            if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_LEARNING_NAME)) {
                learingCateId = learingCateId + childBean.getId() + ",";
            } else if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_OPS)) {
                opId = opId + childBean.getId() + ",";
            } else if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_POSITION_NAME)) {
                occupationThreshold = occupationThreshold + childBean.getId() + ",";
            } else if (childBean.getKeyWordType().equals(KeywordChooseByTypeActivity.KEYWORD_TYPE_HOT)) {
                hotId = hotId + childBean.getId() + ",";
            }
        }

        // The same trailing-comma trim as for the regions; for example, "5,8," becomes "5,8".
        if (!StringUtils.isEmpty(occupationThreshold)) {
            if (occupationThreshold.contains(",")) {
                occupationThreshold = occupationThreshold.substring(0, occupationThreshold.length() - 1);
            }
        }
        if (!StringUtils.isEmpty(learingCateId)) {
            if (learingCateId.contains(",")) {
                learingCateId = learingCateId.substring(0, learingCateId.length() - 1);
            }
        }
        if (!StringUtils.isEmpty(opId)) {
            if (opId.contains(",")) {
                opId = opId.substring(0, opId.length() - 1);
            }
        }
        if (!StringUtils.isEmpty(hotId)) {
            if (hotId.contains(",")) {
                hotId = hotId.substring(0, hotId.length() - 1);
            }
        }
    }

    /**
     * 打开关键字添加的弹窗之后，返回数据
     *
     * @param bean
     * @param tag
     */
    @RxBusReact(clazz = KeywordChildBean.class, tag = "SELECT_KEYWORD")
    public void selectKeyword(KeywordChildBean bean, String tag) {
        // The limit of 10 counts both lists and is checked before the duplicate test. With 10
        // entries, even a keyword that is already present shows the limit toast; with 9, a new
        // keyword makes 10.
        if (bean != null) {
            if (selectCityKeyList.size() + selectKeyList.size() < 10) {
                boolean isContain = false;
                // Duplicates are detected by display name, not id, so two keywords sharing a
                // cateName count as one.
                for (KeywordChildBean mKeywordChildBean : selectKeyList) {
                    if (mKeywordChildBean.getCateName().equals(bean.getCateName())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    selectKeyList.add(bean);
                }
                updateSelectKeywordView();
            } else {
                ToastTool.showCustomToast(this, "最多只能选择10个关键字");
            }
        }
    }

    /**
     * Removal relies on List.remove and therefore on KeywordChildBean's equals; an event carrying
     * a non-matching instance leaves the list unchanged but still redraws it.
     */
    @RxBusReact(clazz = KeywordChildBean.class, tag = "REMOVE_KEYWORD")
    public void removeKeyword(KeywordChildBean bean, String tag) {
        if (bean != null) {
            selectKeyList.remove(bean);
            updateSelectKeywordView();
        }
    }

    /**
     * Unlike selectKeyword, the duplicate test here is List.contains, so it depends on
     * ProvinceCity's equals.
     */
    @RxBusReact(clazz = ProvinceCityData.ProvinceCity.class, tag = "SELECT_CITY_KEYWORD")
    public void selectCityKeyword(ProvinceCityData.ProvinceCity bean, String tag) {
        if (bean != null) {
            if (selectCityKeyList.size() + selectKeyList.size() < 10) {
                if (!selectCityKeyList.contains(bean)) {
                    selectCityKeyList.add(bean);
                }
                updateSelectKeywordView();
            } else {
                ToastTool.showCustomToast(this, "最多只能选择10个关键字");
            }
        }
    }

    /**
     * Removes a region through its equals, then rebuilds addrThreshold and provinceCity without
     * it.
     */
    @RxBusReact(clazz = ProvinceCityData.ProvinceCity.class, tag = "REMOVE_CITY_KEYWORD")
    public void removeCityKeyword(ProvinceCityData.ProvinceCity bean, String tag) {
        if (bean != null) {
            selectCityKeyList.remove(bean);
            updateSelectKeywordView();
        }
    }

    /**
     * A POST_QUESTION_SUCCESS event carrying true closes this editor; false is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "POST_QUESTION_SUCCESS")
    public void postSussess(boolean isSuc, String tag) {
        if (isSuc) {
            finish();
        }
    }
}
