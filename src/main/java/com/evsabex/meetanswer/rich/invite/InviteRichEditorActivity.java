/*
 * Lets the user compose a rich-text answer to the question in settopInfo, save it as a server
 * draft, or validate it and move on to the publishing screen, with images added by camera or
 * gallery upload. Editor content arrives asynchronously: tv_save and tv_next set isSaveToDraft or
 * isSubmitAnswer and call richEditor.getData, and the GetResultListener reads those flags to pick
 * a path. Images travel from onActivityResult through uploadPhoto to DownUploadPresenter, whose
 * UploadSuc callback inserts the returned URL. An RxBus subscription held between initView and
 * onDestroy closes the screen when POST_ANSWER_SUCCESS arrives.
 */
package com.evsabex.meetanswer.rich.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.rallavel.base.BaseBackActivity;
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
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.downupload.DownUploadPresenter;
import com.evsabex.meetanswer.downupload.IDownUpLoadView;
import com.evsabex.meetanswer.downupload.UploadFileResp;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.InJavaScriptLocalObj;
import com.evsabex.meetanswer.rich.RichUtils;
import com.evsabex.meetanswer.rich.data.AnswerDraftData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.CameraUtil;
import com.evsabex.meetanswer.utils.CustomInputFilter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import me.jingbin.richeditor.bottomlayout.LuBottomMenu;
import me.jingbin.richeditor.editor.mark.NewRichEditorAction;
import me.jingbin.richeditor.editor.mark.NewSimpleRichEditorAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答问题 可以插入图片
 */
public class InviteRichEditorActivity extends BaseBackActivity implements IDownUpLoadView {

    /**
     * Spacer whose height initTitleView sets to the status bar height.
     */
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.rich_edit)
    NewSimpleRichEditorAction richEditor;//编辑框

    //底部菜单栏(以下是两个)
    @Bind(R.id.lu_bottom_menu)
    LuBottomMenu luBottomMenu;//底部
    @Bind(R.id.layout_bottom_menu_child)
    RelativeLayout layout_bottom_menu_child;//子菜单

    /**
     * These icons double as state indicators. widgetClick sets the selected image on a tap, and
     * sendFormat rewrites bold, italic, headline, quote, underline and code from the formats the
     * editor reports.
     */
    @Bind(R.id.btn_menu_a)
    ImageButton btn_menu_a;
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

    @Bind(R.id.tv_title) //标题
            TextView tv_title;
    @Bind(R.id.tv_anonymous) //匿名
            TextView tv_anonymous;
    @Bind(R.id.tv_save) //保存
            TextView tv_save;
    @Bind(R.id.layout_top_tips_more) //关于提问的文字
            LinearLayout layout_top_tips_more;

    /** 是否显示子菜单*/
    private boolean isShowMenuChildView = false;

    /** 图片选择*/
    private CameraUtil cameraUtil;//拍照框架工具类
    /**
     * Set by cameraUtil.startCamera just before the camera opens, then read in onActivityResult
     * when the CameraUtil.CAMERA result comes back; it stays null if the camera never started.
     */
    private File mFile; //拍照上传

    /**
     * The question being answered, taken from the launch bundle. When it is null there is no draft
     * lookup, draft save or submit, because each of those paths checks it first.
     */
    private SettopInfoData.SettopInfo settopInfo;

    private IRewardModel iRewardModel;
    DownUploadPresenter downUploadPresenter;
    /**
     * True when editing an existing answer; it hides the save-draft button and is forwarded to
     * PostAnswerActivity.
     */
    private boolean isEdit;

    /**
     * Bundle getters return false or 0 for missing keys, so isEdit, ansState and isOverUpload fall
     * back to those values. A bundle without settopInfo leaves it null.
     */
    @Override
    public void initParms(Bundle parms) {
        if(parms != null){
            if(parms.getSerializable("settopInfo") != null){
                settopInfo = (SettopInfoData.SettopInfo) parms.getSerializable("settopInfo");
            }
            isEdit = parms.getBoolean("isEdit");
            ansState = parms.getInt("ansState");
            isOverUpload = parms.getBoolean("isOverUpload");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_rich_editor;
    }

    @Override
    public void initView(View view) {
        // Registering with RxBus here lets POST_ANSWER_SUCCESS reach postAnswerSuccess; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        /** 实例化图片选择框架*/
        cameraUtil = new CameraUtil();

        iRewardModel = new RewardModel();
        downUploadPresenter = new DownUploadPresenter(this);

        //初始化顶部titleView
        initTitleView();

        //初始化回答的编辑框
        initRichEditorView();
        richEditor.linkJSInterface();

        // An answer carried in settopInfo is inserted by getSaveRich after 300 ms. A draft from
        // getAnswerDraftInfo below also goes through insertSaveHtml when its response arrives, so
        // both can reach the editor.
        if(settopInfo != null){
            if(!StringUtils.isEmpty(settopInfo.answer)){
                getSaveRich(settopInfo.answer);//初始化富文本自定义的样式内容
            }
            if(!StringUtils.isEmpty(settopInfo.title)){
                tv_title.setText(settopInfo.title);
            }

        }
        if(isEdit){//是编辑界面
            tv_save.setVisibility(View.GONE);
        }
        //获取回答草稿
        getAnswerDraftInfo();

        //标题输入过滤
        tv_title.setFilters(new InputFilter[]{new CustomInputFilter()});
    }


    /**
     * 初始化顶部titleView
     */
    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);

        // The spacer takes the status bar's height so the content under the transparent bar starts
        // where the bar ends.
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);//顶部状态栏动态高度
        //6.0以上做状态栏的黑白切换
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar mode (dark icons) exists only from API 23. Older versions get a
            // black spacer instead, which keeps the white icons readable.
            status_tx.setBackgroundColor(Color.WHITE);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 初始化回答的编辑框
     */
    private void initRichEditorView() {
        //占位符
        richEditor.initPlacehoder(
                "· 阐述解决方案或信息 \\t\\n" +
                        "· 回答的依据或引用资料？ \\t\\n" +
                        "· 回答内容前30个字默认公开？");
        // The editor delivers its HTML here some time after getData. The flags set in widgetClick
        // decide whether this call saves a draft, submits, or does nothing. An empty result only
        // shows a toast and leaves both flags unchanged.
        richEditor.setGetResultListener(new NewRichEditorAction.GetResultListener() {
            @Override
            public void getResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastTool.showCustomToast(InviteRichEditorActivity.this,"请详细描述您的解决方案...");
                } else {
                    // The length limits apply to this text from getSource, not to the HTML. A
                    // draft needs 3 to 100000 characters and a submission 50 to 100000, both
                    // bounds inclusive.
                    String finalText = InJavaScriptLocalObj.getSource(result); //获取纯文本内容
                    if (isSaveToDraft) {
                        // The flag is cleared before validation, so a rejected draft needs another
                        // tap on save.
                        isSaveToDraft = false;
                        if (finalText.length() < 3) {
                            ToastTool.showCustomToast(InviteRichEditorActivity.this,"回答描述不能少于3个字符");
                            return;
                        }
                        if (finalText.length() > 100000) {
                            ToastTool.showCustomToast(InviteRichEditorActivity.this,"回答描述不能超过10万个字");
                            return;
                        }
                        // Example: HTML containing "img" six times gives countImgNum 6 and 6/3 =
                        // 2; five occurrences give 1, because the division is integer division.
                        imgNum = countImgNum(result, "img")/3;
                        if (result.contains("\n")) {
                            // Only the draft path strips newlines and runs matchImgAddr; the
                            // submit path below encodes the raw HTML.
                            result = result.replaceAll("\n", "");
                        }

                        //处理图片的url地址
                        result = RichUtils.matchImgAddr(result);
                        // getBytes uses the platform default charset before Base64 encoding.
                        // getSaveRich and initAnswerDraft reverse the Base64 step with Base64Util
                        // when loading stored answers.
                        uploadAnswer(Base64.encodeBytes(result.getBytes()));
                    }

                    //立即提交
                    if(isSubmitAnswer){
                        isSubmitAnswer = false;
                        if (finalText.length() < 50) {
                            ToastTool.showCustomToast(InviteRichEditorActivity.this,"回答描述不能少于50个字符");
                        }else if (finalText.length() > 100000) {
                            ToastTool.showCustomToast(InviteRichEditorActivity.this,"回答描述不能超过10万个字");
                        }else {
                            imgNum = countImgNum(result, "img")/3;
                            // Without settopInfo a valid submission does nothing.
                            if (settopInfo != null) {
                                //去验证内容  成功再跳转到上传界面 把数据传过去
                                AnswerDraftData.AnswerDraft answerDraft = new AnswerDraftData.AnswerDraft();
                                answerDraft.title = settopInfo.title;
                                answerDraft.answer = Base64.encodeBytes(result.getBytes());
                                answerDraft.id = String.valueOf(settopInfo.nid);
                                answerDraft.sid = settopInfo.id;
                                answerDraft.imgNum = imgNum;

                                if (StringUtils.isEmpty(answerDraft.answer)) {
                                    ToastTool.showCustomToast(InviteRichEditorActivity.this,"请详细编辑你的解决方案");
                                } else {
                                    //验证是否有敏感词
                                    testingContent(answerDraft,finalText);
                                }
                            }
                        }
                    }
                }
            }
        });
        //自定义设置情况
        richEditor.setSendFormatListener(new NewRichEditorAction.SendFormatListener() {
            // Each format name is searched as a substring of datas. The ordered list, unordered
            // list and divider icons are never touched here and change only in widgetClick.
            @Override
            public void sendFormat(String datas) {
                if (datas.contains("bold")) {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                } else {
                    btn_menu_bold.setImageResource(R.mipmap.question_btn_bold);
                }
                if (datas.contains("italic")) {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic_selected);
                } else {
                    btn_menu_italic.setImageResource(R.mipmap.question_btn_italic);
                }
                if (datas.contains("header")) {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline_selected);
                } else {
                    btn_menu_headline.setImageResource(R.mipmap.question_btn_headline);
                }
                if (datas.contains("blockquote")) {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote_selected);
                } else {
                    btn_menu_quote.setImageResource(R.mipmap.question_btn_quote);
                }
                if (datas.contains("underline")) {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                } else {
                    btn_menu_underline.setImageResource(R.mipmap.question_btn_underline);
                }
                if (datas.contains("code-block")) {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                } else {
                    btn_menu_code.setImageResource(R.mipmap.question_btn_code_g);
                }
            }
        });
    }

    //统计图片数量
    public int countImgNum(String all,String search){
        // Counts occurrences by splitting with limit -1, which keeps trailing empty pieces. "a img
        // b img" splits into 3 pieces and gives 2, and "xximg" gives ["xx", ""] and 1. search is
        // treated as a regular expression, so metacharacters in it would match more than
        // themselves. Empty inputs return 0.
        int num = 0;
        if(StringUtils.isEmpty(all) || StringUtils.isEmpty(search)) return num;

        if(all.contains(search)){
            String[] parts = all.split(search,-1);
            num = parts.length - 1;
        }

        return num;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the RxBus registration made in initView.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed (returns true) and goes to the same confirmation dialog as
        // iv_back, so the screen closes only when the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 图片选择
     */
    private void selectPhoto() { //打开文件管理
        // Both storage permissions must be granted before PickerActivity opens. Its result returns
        // to onActivityResult under REQUEST_SELECT_IMAGES_CODE, with at most one item selected.
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) { // Always true pre-M
                        Intent intent = new Intent(context, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("default_list", defaultSelect);
                        intent.putExtra("SINGLE_ELECTION", false);
                        startActivityForResult(intent, REQUEST_SELECT_IMAGES_CODE);
                    } else {
                        // Oups permission denied
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // After a denial, shouldShowRequestPermissionRationale returning false
                            // for either permission means the system will not prompt again. The
                            // dialog then offers the app's details page in system settings;
                            // otherwise nothing is shown and the next tap asks again.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") ||
                                    !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "请前往觅答-应用详情-权限管理，打开读写手机存储权限", v -> {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                    startActivity(intent);
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 开启相机或者检查权限
     */
    private void cameraPermissionManager(){
        // Below API 23 permissions are granted at install, so the camera starts directly if
        // CameraUtil reports it usable. From API 23 on, storage is requested first and the camera
        // permission only after storage is granted. Every path that starts the camera keeps its
        // file in mFile for onActivityResult.
        if(cameraUtil != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//当前系统的SDK版本低于23
                if (CameraUtil.isCameraCanUse()) {
                    mFile = cameraUtil.startCamera(this);
                }
            } else {
                RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> {
                    if (granted) { // Always true pre-M
                        RxPermissions rxPermissions2 = new RxPermissions(this); // where this is an Activity instance
                        rxPermissions2.request("android.permission.CAMERA").subscribe(granted2 -> {
                            if (granted2) {
                                /** 打开相机*/
                                if (CameraUtil.isCameraCanUse()) {
                                    mFile = cameraUtil.startCamera(this);
                                }
                            } else { // Oups permission denied
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Same settings-dialog rule as in selectPhoto, here for the
                                    // camera permission alone.
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                                        AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", v -> {
                                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                intent.setData(uri);
                                            startActivity(intent);
                                        });
                                    }
                                }
                            }
                        });
                    } else { // Oups permission denied
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") ||
                                    !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                                AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "在设置-应用管理-觅答-权限中开启相机、存储权限，以保证正常使用觅答各项功能", v -> {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                    startActivity(intent);
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化富文本自定义的样式内容
     * @param saveStr
     */
    private void getSaveRich(String saveStr) {
        // Posts the insert on the editor's view queue 300 ms later. The decoded text is inserted
        // without the newline and quote rewriting that initAnswerDraft applies.
        richEditor.postDelayed(() -> {
            if (!StringUtils.isEmpty(saveStr)) {
                richEditor.insertSaveHtml(Base64Util.convertBase64ToStr(saveStr));
                LogTool.d("getSaveRich：","---获取保存的html："+ Base64Util.convertBase64ToStr(saveStr));
            }
        }, 300);
    }

    /**
     * 保存草稿接口
     * @param answer
     */
    private int isAnonymous = 0; // 0 公开 1匿名
    /**
     * Sends the draft as JSON: answer is the Base64 HTML, type is fixed at 2, and id and sid come
     * from settopInfo's nid and id. shareToken is added only when MyAppliction.shareTk is
     * non-empty. A JSONException is only printed, and the request is still sent with whatever keys
     * were set. On success it toasts and posts true under REFRESH_SETTOP_INFO; failure is silent
     * and parsingError shows the server's message.
     */
    private void uploadAnswer(String answer){
        if(settopInfo != null){
            if (StringUtils.isEmpty(answer)) {
                ToastTool.showCustomToast(this,"请详细编辑你的解决方案");
            }else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("answer",answer);
                    jsonObject.put("type", 2);
                    jsonObject.put("id",settopInfo.nid);
                    jsonObject.put("sid", settopInfo.id);
                    jsonObject.put("imgNum",imgNum);
                    jsonObject.put("answerLength",answerLength); //回答的文字数量
                    jsonObject.put("isAnonymous",isAnonymous); //是否匿名
                    if(!TextUtils.isEmpty(MyAppliction.shareTk)){
                        jsonObject.put("shareToken",MyAppliction.shareTk); //分享的token
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                iRewardModel.uploadAnswer(context,jsonObject,new AfterRequestSuccessListener<UploadAnswerData>(){
                    @Override
                    public void success(UploadAnswerData data) {
                        if(data != null){
                            ToastTool.showCustomSuccessToast(InviteRichEditorActivity.this,"成功保存草稿");
                            RxBus.getDefault().post(true, "REFRESH_SETTOP_INFO");
                        }
                    }
                    @Override
                    public void failure() {
                    }
                    @Override
                    public void parsingError(String err) {
                        ToastTool.showCustomToast(context, err);
                    }
                });
            }
        }
    }

    /**
     * 拿描述去验证内容
     * @param content
     */
    private void testingContent(final AnswerDraftData.AnswerDraft answerDraft, String content){
        // Sends only the text for a server check. A non-empty string in data.data is a message for
        // the user, and the flow stops there. An empty one means the content passed: the answer,
        // question, anonymity, edit mode, isOverUpload and ansState are handed to
        // PostAnswerActivity through the router. This activity is not finished here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.testingContent(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if(data != null){
                    if(!StringUtils.isEmpty((String) data.data)){ //有返回内容时提示
                        ToastTool.showCustomToast(InviteRichEditorActivity.this, (String) data.data);
                    }else {
                        //跳转发布回答的界面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("answerDraft",answerDraft);
                        bundle.putSerializable("settopInfo",settopInfo);
                        bundle.putInt("isAnonymous",isAnonymous);
                        bundle.putBoolean("isEdit", isEdit); //判断是否是编辑答案的模式
                        bundle.putBoolean("isOverUpload",isOverUpload);
                        bundle.putInt("ansState",ansState);

                        com.chenenyu.router.Router.build("PostAnswerActivity").with(bundle).go(InviteRichEditorActivity.this);
                    }
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String err) {
                ToastTool.showCustomToast(context, err);
            }
        });
    }

    /**
     * 开启回答草稿箱的情况
     * @param answerDraft
     */
    private void initAnswerDraft(final AnswerDraftData.AnswerDraft answerDraft){
        if(answerDraft != null){
            // 300 ms after the response, the draft is decoded, stripped of newlines and has every
            // single quote changed to a double quote before insertSaveHtml. A separate 1000 ms
            // timer started at the same moment focuses the editor and opens the keyboard, so the
            // keyboard comes after the content.
            richEditor.postDelayed(() -> {
                if (!StringUtils.isEmpty(answerDraft.answer)) {
                    String answerStr = Base64Util.convertBase64ToStr(answerDraft.answer);
                    //将\n去掉，否则插入无法解析
                    if (answerStr.contains("\n")) {
                        answerStr = answerStr.replaceAll("\n", "");
                    }
                    //和JS交互必须将单引号转为双引号
                    answerStr = answerStr.replaceAll("\'", "\"");
                    richEditor.insertSaveHtml(answerStr);
                }
            }, 300);
            //延迟显示键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    richEditor.setFocusable(true);
                    richEditor.setFocusableInTouchMode(true);
                    richEditor.requestFocus();
                    CommonUtil.showKeyBoard(richEditor, InviteRichEditorActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * 获取回答草稿
     */
    private void getAnswerDraftInfo(){
        // Looks up a saved draft by settopInfo.nid. Only a response with non-null data reaches
        // initAnswerDraft; failures are silent and parse errors are shown as toasts.
        if(settopInfo != null){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",settopInfo.nid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iRewardModel.getAnswerDraftInfo(context, jsonObject, new AfterRequestSuccessListener<AnswerDraftData>() {
                @Override
                public void success(AnswerDraftData data) {
                    if(data != null && data.data != null){
                        initAnswerDraft(data.data); //开启草稿
                    }
                }

                @Override
                public void failure() {
                }

                @Override
                public void parsingError(String err) {
                    ToastTool.showCustomToast(context, err);
                }
            });
        }
    }

    private void back() {
        // The dialog has no title, and only its confirm action finishes the activity.
        AlertDialogUtil.showCustomBottomDialog(this, null, "回答暂未提交，是否确定返回？", v -> finish());
    }

    /**
     * Set in widgetClick just before getData and cleared inside the result listener; this is how
     * the asynchronous callback knows which button asked.
     */
    private boolean isSaveToDraft = false; //是否保存草稿
    private boolean isSubmitAnswer = false;//是否直接发布答案
    /**
     * Recomputed from the HTML each time a result is handled, then sent with the draft or stored
     * on the AnswerDraft.
     */
    private int imgNum = 0; //图片数量
    private int answerLength = 0;//回答的文字数量
    /**
     * isOverUpload and ansState are read from the launch bundle and only forwarded to
     * PostAnswerActivity.
     */
    boolean isOverUpload = false;
    int ansState = 0;

    @Override
    @OnClick({R.id.iv_back,R.id.btn_menu_a, R.id.btn_menu_bold, R.id.btn_menu_keyboard, R.id.btn_menu_italic, R.id.btn_menu_headline, R.id.btn_menu_quote,
            R.id.btn_menu_ordered, R.id.btn_menu_unordered, R.id.btn_menu_hr, R.id.btn_menu_underline, R.id.btn_menu_code,
            R.id.btn_menu_clear, R.id.btn_menu_image, R.id.btn_menu_undo, R.id.btn_menu_redo,R.id.tv_anonymous,R.id.tv_save,R.id.tv_top_tips,R.id.tv_next})
    public void widgetClick(View v) {
        // Returns early when the inherited isFastDoubleClick reports a repeat for this id, on top
        // of the binder's debouncing.
        if (isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.btn_menu_clear: //清除
                // Only the three icons that sendFormat never updates are reset here.
                richEditor.removeFormat();
                btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g);
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                break;
            case R.id.btn_menu_image: //插入图片
                // Inserting an image needs a logged-in user and a network connection, both checked
                // before the camera/gallery choice; onActivityResult checks the network again.
                if(!UserManager.getInstance().isLogin()){
                    ToastTool.showCustomToast(this, "请先登录");
                    com.chenenyu.router.Router.build("LoginActivity").go(this);
                }else {
                    if(NetUtils.isNetConnected(this)){
                        AlertDialogUtil.showCustomBottomTwoViewDialog(this, "拍照", "从相册中选择", view -> cameraPermissionManager(), view -> selectPhoto());
                    }else {
                        ToastTool.showCustomToast(this, "没有网络连接");
                    }
                }
                break;
            case R.id.iv_back: //返回
                back();
                break;
            case R.id.tv_top_tips: //回答 关于提问的提示
                if(isSHowTopTipsMore){
                    isSHowTopTipsMore = false;
                    layout_top_tips_more.setVisibility(View.GONE);
                }else {
                    isSHowTopTipsMore = true;
                    layout_top_tips_more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_anonymous: //回答 匿名
                // The anonymity toggle is one-sided. Turning it on needs the dialog's confirm
                // button, and cancel leaves isAnonymous at 0, while turning it off happens at
                // once. The value goes out with drafts and to the publishing screen.
                if(isAnonymous == 0){//默认公开
                    AlertDialogUtil.commonCenterDialog(this,"确认匿名回答","匿名回答可能减少提问者对该回答的信任，且其他用户无法通过点击你的头像向你提问","取消","确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isAnonymous = 1;
                            tv_anonymous.setText("取消匿名");
                            tv_anonymous.setTextColor(Color.parseColor("#0A7BF8"));
                            Drawable drawable = getResources().getDrawable(R.mipmap.answer_btn_anonymous_disable);
                            tv_anonymous.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                        }
                    });
                }else {//取消匿名
                    isAnonymous = 0;
                    tv_anonymous.setText("启用匿名");
                    tv_anonymous.setTextColor(Color.parseColor("#868B95"));
                    Drawable drawable = getResources().getDrawable(R.mipmap.answer_btn_anonymous_enable);
                    tv_anonymous.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                }
                break;
            case R.id.tv_save: //回答 保存草稿
                // getData returns nothing here; the content arrives later in GetResultListener,
                // which reads this flag.
                isSaveToDraft = true; //需要保存草稿
                richEditor.getData();
                break;
            case R.id.tv_next: //提交
                isSubmitAnswer = true;//立即提交
                richEditor.getData();
                break;
            case R.id.btn_menu_a: //更多
                if (isShowMenuChildView){
                    isShowMenuChildView = false;
                    btn_menu_a.setImageResource(R.mipmap.icon_a);
                    layout_bottom_menu_child.setVisibility(View.GONE);
                }else {
                    isShowMenuChildView = true;
                    btn_menu_a.setImageResource(R.mipmap.icon_a_selected);
                    layout_bottom_menu_child.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_menu_keyboard: //关闭键盘
                CommonUtil.hideKeyBoard(this);
                break;

            case R.id.btn_menu_bold: //粗体
                // The selected icon is set before the editor call regardless of the current state.
                // sendFormat overwrites it with the editor's reported state whenever it is called.
                btn_menu_bold.setImageResource(R.mipmap.question_btn_bold_selected);
                richEditor.setBold();
                break;
            case R.id.btn_menu_italic: //斜体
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
            case R.id.btn_menu_ordered: //有序
                // The ordered and unordered icons are kept mutually exclusive here by hand,
                // because sendFormat does not update them.
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number_selected);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2);
                richEditor.insertOrderedList();
                break;
            case R.id.btn_menu_unordered: //无序
                btn_menu_ordered.setImageResource(R.mipmap.question_btn_number);
                btn_menu_unordered.setImageResource(R.mipmap.question_btn_number2_selected);
                richEditor.insertUnorderedList();
                break;
            case R.id.btn_menu_hr: //分割线
                btn_menu_hr.setImageResource(R.mipmap.question_btn_divider_g_selected);
                richEditor.insertHr();
                break;
            case R.id.btn_menu_underline: //下划线
                btn_menu_underline.setImageResource(R.mipmap.question_btn_underline_selected);
                richEditor.setUnderline();
                break;
            case R.id.btn_menu_code: //代码
                btn_menu_code.setImageResource(R.mipmap.question_btn_code_selected);
                richEditor.setBlockCode();
                break;
            case R.id.btn_menu_undo: //撤销
                richEditor.undo();
                break;
            case R.id.btn_menu_redo: //重做
                richEditor.redo();
                break;
            default:
                break;
        }
    }

    private boolean isSHowTopTipsMore = false; //回答 关于提问的提示是否显示
    /**
     * Passed to PickerActivity as its default_list.
     */
    ArrayList<Media> defaultSelect = new ArrayList<>();

    /******************************* 上传图片 *********************************/
    public void uploadPhoto(String photoPath) {
        // Returns without feedback when the path is null, the file is missing or its name fails
        // stringIsValid. The loading dialog doubles as upload state. A 30 s timer shows a timeout
        // toast if the dialog is still up and dismisses it either way. UploadSuc inserts only
        // while the dialog is showing, so a response after the timeout is dropped.
        if (photoPath == null) return;
        File file = new File(photoPath);
        String objectKey = file.getName();
        if (!file.exists() || !CommonUtil.stringIsValid(objectKey)) return;
        LoadingDialog.showLoadingDialog(this,"图片上传中");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(LoadingDialog.isLoadingDialogShow()){
                    ToastTool.showCustomToast(InviteRichEditorActivity.this,"图片上传超时");
                }
                LoadingDialog.dismissLoadingDialog();
            }
        },30000);
        // The presenter reports back through UploadSuc or UploadFai on this activity.
        downUploadPresenter.submitPhoto(this, "/md/api/oss/service/v1/uploadApp", file, "5");
    }

    /**
     * Request code for PickerActivity; onActivityResult matches on it and on CameraUtil.CAMERA to
     * tell gallery and camera results apart.
     */
    public static final int REQUEST_SELECT_IMAGES_CODE = 102;
    ArrayList<Media> select;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a network connection every result, including a finished camera shot, is dropped
        // with only a toast.
        if(NetUtils.isNetConnected(this)){
            switch (requestCode) {
                case REQUEST_SELECT_IMAGES_CODE:
                    if (data != null && data.hasExtra("select_result")) {
                        data.getParcelableArrayListExtra("select_result");
                        select = data.getParcelableArrayListExtra("select_result");
                        // Each selected path is uploaded on its own, and the picker was opened
                        // with a limit of one.
                        for (Media media : select) {
                            Log.d("选择图片回来：", "" + media.path);

                            /** 开始上传*/
                            uploadPhoto(media.path);
                        }
                    }
                    break;
                case CameraUtil.CAMERA://相机拍照
                    Log.d("相机回来", "相机回来"+(mFile != null ? mFile.getPath() : null));
                    // Uses the file prepared in cameraPermissionManager; when the camera never
                    // started, mFile is null and nothing is uploaded.
                    if(mFile != null && !StringUtils.isEmpty(mFile.getPath())){
                        File file = new File(mFile.getPath());
                        if(file != null){
                            uploadPhoto(file.getAbsolutePath());
                        }
                    }
                    break;
                default:
                    break;
            }
        }else {
            ToastTool.showCustomToast(this, "没有网络连接");
        }
    }

    /**
     * Acts only on an UploadFileResp while the loading dialog is still up. The picUrl is prefixed
     * with the fixed media host and inserted 70 ms later. If picUrl is empty, the dialog stays
     * until the 30 s timer from uploadPhoto closes it.
     */
    @Override
    public void UploadSuc(Object o) {
        //如果loading还在显示，在成功后替换
        if(o instanceof UploadFileResp && LoadingDialog.isLoadingDialogShow()){
            UploadFileResp response = (UploadFileResp) o;
            if(response!= null && response.data != null && !StringUtils.isEmpty(response.data.picUrl)){
                String fullPath = "http://media-bucket.example/" + response.data.picUrl;
                LogTool.d("上传成功返回的完整路径：", fullPath+"");
                richEditor.postDelayed(() -> richEditor.insertImage(fullPath), 70);
                LoadingDialog.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void UploadFai() {
        // Skips the dismissal once the inherited isDestroyed flag is set.
        if(!isDestroyed){
            LoadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 根据 Tag 来接收对应的事件
     * @param postAnswerSuccess
     */
    @RxBusReact(clazz = Boolean.class,tag = "POST_ANSWER_SUCCESS")
    public void postAnswerSuccess(boolean postAnswerSuccess, String tag){
        // RxBus delivers this for the POST_ANSWER_SUCCESS tag while the activity is registered. A
        // true value closes the editor and false is ignored.
        if(postAnswerSuccess){//提交成功 关闭这个页面
            finish();
        }
    }

}
