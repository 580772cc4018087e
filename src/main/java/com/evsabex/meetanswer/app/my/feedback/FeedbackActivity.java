/*
 * Runs the feedback form, where the user enters a description of up to 500 characters and a mobile
 * number and attaches up to three uploaded images before submitting. Camera and gallery picks come
 * back through onActivityResult and go to uploadPhoto. The presenter calls UploadSuc, which adds
 * the returned relative picture path to imgList and a thumbnail to layout_img. addComplaint joins
 * imgList into a comma-separated field of the JSON it submits. The back key and the title's back
 * icon both go through back(), which asks for confirmation once anything has been entered. The
 * activity registers on RxBus in initView and unregisters in onDestroy.
 */
package com.evsabex.meetanswer.app.my.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.LogTool;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.customView.dialog.LoadingDialog;
import com.evsabex.meetanswer.downupload.DownUploadPresenter;
import com.evsabex.meetanswer.downupload.IDownUpLoadView;
import com.evsabex.meetanswer.downupload.UploadFileResp;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.AppUtil;
import com.evsabex.meetanswer.utils.CameraUtil;
import com.evsabex.meetanswer.utils.CustomInputFilter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for DownUploadPresenter, which reports finished uploads through UploadSuc and
 * UploadFai.
 */
public class FeedbackActivity extends BaseBackActivity implements IDownUpLoadView {

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.layout_img)
    LinearLayout layout_img;

    //status
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;

    /**
     * Holds the relative picture paths returned by uploads, in upload order. It drives the
     * thumbnails, the add icon's visibility and the submitted img field.
     */
    ArrayList<String> imgList = new ArrayList<>();
    private IUserModel iUserModel = new UserModel();
    private CameraUtil cameraUtil;
    DownUploadPresenter downUploadPresenter;
    /**
     * Holds the camera output file from startCamera, read in onActivityResult when the camera
     * request returns.
     */
    private File mFile;

    @Override
    public void initParms(Bundle parms) {
    }

    //返回一个布局文件resID
    @Override
    public int bindLayout() {
        return R.layout.activity_feedback;
    }

    //用于初始化控件等操作
    @Override
    public void initView(final View view) {
        // Pairs with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        initTitleView();
        addTextChangedListener();
        cameraUtil = new CameraUtil();
        downUploadPresenter = new DownUploadPresenter(this);
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);

        // Sizing the placeholder to the status bar height keeps the title bar below the bar made
        // transparent just above.
        int height = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(height);

        // Light status-bar mode, with dark icons, exists only from API 23. Newer devices therefore
        // get a white strip, and older ones get a black strip so the light icons stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(0xffffffff);
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(0xff000000);
        }

        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("意见反馈");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        // The title's back icon goes through back(), so it shows the same discard prompt as the
        // hardware back key.
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        topTitleModel.setRightType(TopTitleUtil.TEXT);
        topTitleModel.setRightText("历史反馈");
        topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                // The right-hand text opens the feedback history screen by its route name.
                Router.build("FeedBackListActivity").go(FeedbackActivity.this);
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    /**
     * Validates the form in a fixed order: non-empty content, non-empty mobile, then phone format.
     * It stops at the first failure with a toast, before any request is built. The content is sent
     * untrimmed, while the mobile number is trimmed first.
     */
    private void addComplaint() {

        final String context = et_content.getText().toString();

        if (StringUtils.isEmpty(context)) {
            ToastTool.showCustomToast(this, "请描述你遇到的问题");
            return;
        }

        final String mobile = et_mobile.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            ToastTool.showCustomToast(this, getString(R.string.please_input_mobile));
            return;
        }

        if (!AppUtil.isPhoneNum(mobile)) {
            ToastTool.showCustomToast(this, "请输入正确的手机账号");
            return;
        }

        // For example, ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg," and then "a.jpg,b.jpg" after the
        // trailing comma is cut. An empty list gives "".
        String img = "";
        for (String str : imgList) {
            img += str + ",";
        }

        //去掉字符串末尾的逗号
        if (!TextUtils.isEmpty(img)) {
            if (img.contains(",")) {
                img = img.substring(0, img.length() - 1);
            }
        }

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("context", context);
            jsonObject.put("mobile", mobile);
            jsonObject.put("img", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a non-null result that reports success shows the toast and closes the screen. A
        // server parsing message is shown as a toast, and failure() leaves the form as it is.
        iUserModel.addComplaint(this, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                if (null != data && data.isSuccess()) {
                    ToastTool.showCustomSuccessToast(FeedbackActivity.this, "提交成功");
                    finish();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(FeedbackActivity.this, msg);
            }
        });
    }

    ArrayList<Media> select;
    /**
     * Leaves at once when there is no content and no attached image. Otherwise a bottom dialog
     * asks whether to give up the feedback, and only its confirm action leaves. The mobile field
     * is not checked.
     */
    private void back() {

        String context = et_content.getText().toString();

        if (StringUtils.isEmpty(context) && CommonUtil.isListEmpty(imgList)) {
            onBackPressedSupport();
            return;
        }

        AlertDialogUtil.showCustomBottomDialog2(this, null,
                "是否放弃当前的反馈？", "放弃", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressedSupport();
                    }
                });
    }

    /**
     * 为反馈内容输入框添加过滤器和字数监听
     */
    private void addTextChangedListener() {
        et_content.setFilters(new InputFilter[]{
                new CustomInputFilter()
        });

        // Keeps tv_count showing "length/500" and cuts the text back to 500 characters whenever an
        // edit exceeds that.
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_content.getText();

                int len = editable.length();
                tv_count.setText(len + "/500");

                // For example, pasting until the text is 520 characters long with the cursor at
                // 520 keeps the first 500 characters and clamps the cursor to 500. A cursor at 120
                // stays at 120.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();

                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    // setText triggers this watcher again, but the new length is exactly 500, so
                    // the truncation branch does not run a second time.
                    et_content.setText(newStr);
                    editable = et_content.getText();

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

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Handles both the add-image icon and the submit button. Repeated clicks on the same id are
     * filtered by isFastDoubleClick before the switch.
     */
    @Override
    @OnClick({R.id.iv_add, R.id.btn_addComplaint})
    public void widgetClick(View v) {
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_addComplaint:
                addComplaint();
                break;
            case R.id.iv_add:

                // Every picked image is uploaded right away, so the source dialog is offered only
                // when a network connection exists.
                if (!NetUtils.isNetConnected(this)) {
                    ToastTool.showCustomToast(this, "没有网络连接");
                    return;
                }

                AlertDialogUtil.showCustomBottomTwoViewDialog(this, "拍照", "从相册中选择",
                        (View v1) -> {
                            // 拍照
                            cameraPermissionManager();
                        }, (View v2) -> {
                            // 选择图片
                            selectPhoto();
                        });

                break;
        }
    }

    /**
     * Below API 23, permissions are granted at install time, so only camera usability is checked.
     * From API 23, storage access is requested first, and camera access is requested only after
     * storage is granted. When a request is denied and no rationale is to be shown, a dialog
     * offers this app's system settings page.
     */
    private void cameraPermissionManager() {
        if (cameraUtil == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //如果启动相机失败,去设置里检查权限
            if (CameraUtil.isCameraCanUse()) {
                mFile = cameraUtil.startCamera(this);
            }
        } else {
            // 判断是否打开读写权限权限
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {// 判断是否打开相机权限
                    RxPermissions rxPermissions1 = new RxPermissions(this);
                    rxPermissions1.request(Manifest.permission.CAMERA).subscribe((Boolean granted1) -> {
                        if (granted1) {//权限被赋予，启动相机
                            //如果启动相机失败，去设置里检查权限
                            if (CameraUtil.isCameraCanUse()) {
                                mFile = cameraUtil.startCamera(this);
                            }
                        } else {
                            //相机权限被拒绝
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // shouldShowRequestPermissionRationale returns false after the
                                // user chose not to be asked again, so true here means the
                                // permission can only be granted from settings.
                                boolean isNeverTip = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                                if (isNeverTip) {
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
                    //存储权限被拒绝
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The settings dialog appears when either storage permission can no longer
                        // be requested.
                        boolean isNeverTip = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (isNeverTip) {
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

    /**
     * Passed as the picker's preselected list, and nothing in this class adds to it.
     */
    ArrayList<Media> defaultSelect = new ArrayList<>();

    /**
     * Opens the media picker under request code 102 once storage access is granted, one item per
     * pick. The three-image limit comes from hiding iv_add in UploadSuc, not from the picker.
     */
    private void selectPhoto() {

        // 判断是否打开读写权限权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(context, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                //九宫格模式下设置最大选择个数
                intent.putExtra("max_select_count", 1);
                intent.putExtra("default_list", defaultSelect);
                intent.putExtra("SINGLE_ELECTION", false);
                startActivityForResult(intent, 102);
            } else {
                //读写权限权限被拒绝
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isNeverTip = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (isNeverTip) {
                        AlertDialogUtil.showCustomBottomDialog(this, "权限被拒绝", "请前往觅答-应用详情-权限管理，打开读写手机存储权限",
                                new View.OnClickListener() {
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
     * A null path, a missing file or an invalid file name is ignored without any message.
     * Otherwise a loading dialog is shown and the upload starts.
     */
    public void uploadPhoto(String absoluteFile) {

        if (absoluteFile == null) {
            return;
        }

        File file = new File(absoluteFile);
        String name = file.getName();
        if (file.exists() && CommonUtil.stringIsValid(name)) {
            LoadingDialog.showLoadingDialog(this, "图片上传中");

            //上传超时后关闭加载框
            Handler handler = new Handler();
            // After 30 seconds the dialog is dismissed, and a timeout toast appears if it was
            // still showing. UploadSuc ignores results once the dialog is gone, so a response
            // arriving after the timeout is not attached.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LoadingDialog.isLoadingDialogShow()) {
                        ToastTool.showCustomToast(FeedbackActivity.this, "图片上传超时");
                    }
                    LoadingDialog.dismissLoadingDialog();
                }
            }, 30 * 1000);
            downUploadPresenter.submitPhoto(this, "/md/api/oss/service/v1/uploadApp", file, "5");
        }
    }

    /**
     * The network check runs before the request code is looked at, so any returning result is
     * dropped while offline. resultCode is not examined in either branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!NetUtils.isNetConnected(this)) {
            ToastTool.showCustomToast(this, "没有网络连接");
            return;
        }
        switch (requestCode) {
            case CameraUtil.CAMERA:
                // mFile is still set after a cancelled capture, so this branch also runs then, and
                // uploadPhoto drops the path if no file was written.
                if (mFile != null && !StringUtils.isEmpty(mFile.getPath())) {
                    Log.d("相机回来", "相机回来" + mFile.getPath());
                    File file = new File(mFile.getPath());
                    if (file != null) {
                        uploadPhoto(file.getAbsolutePath());
                    }
                }
                break;
            case 102:
                if (null != data) {
                    if (data.hasExtra("select_result")) {
                        data.getParcelableArrayListExtra("select_result");
                        // Each selected item's path goes to uploadPhoto separately, with its own
                        // loading dialog and timeout.
                        select = data.getParcelableArrayListExtra("select_result");

                        for (Media media : select) {
                            Log.d("选择图片回来：", "" + media.path);
                            uploadPhoto(media.path);
                        }

                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // The back key is always consumed here, so leaving the screen depends on back() and its
        // confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * A result is used only while the loading dialog is showing and only when it carries a
     * non-empty picUrl. The relative path is stored and a thumbnail is added. The add icon hides
     * once three images are attached, for example after the third successful upload.
     */
    @Override
    public void UploadSuc(Object bean) {
        if (bean instanceof UploadFileResp) {
            if (LoadingDialog.isLoadingDialogShow()) {
                UploadFileResp uploadFileResp = (UploadFileResp) bean;
                if (uploadFileResp != null && uploadFileResp.data != null && !StringUtils.isEmpty(uploadFileResp.data.picUrl)) {
                    // The full URL is only logged, while imgList and the thumbnail use the
                    // relative path.
                    String absoluteUrl = "http://oss.example/" + uploadFileResp.data.picUrl;
                    LogTool.d("上传成功返回的完整路径：", "" + absoluteUrl);
                    LogTool.d("上传成功返回的相对路径：", "" + uploadFileResp.data.picUrl);
                    imgList.add(uploadFileResp.data.picUrl);
                    addImgView(uploadFileResp.data.picUrl);
                    if(imgList.size() > 0){
                        layout_img.setVisibility(View.VISIBLE);
                    }
                    if(imgList.size() >= 3){
                        iv_add.setVisibility(View.GONE);
                    }else{
                        iv_add.setVisibility(View.VISIBLE);
                    }
                    // The dialog is dismissed only on a usable result. Otherwise it stays until
                    // the 30-second timer closes it.
                    LoadingDialog.dismissLoadingDialog();
                }
            }
        }
    }

    @Override
    public void UploadFai() {

    }

    /**
     * Each thumbnail is 64dp wide with a 10dp right margin. Tapping it opens the picture viewer
     * route with the URL under "imageUrl".
     */
    private void addImgView(final String url) {
        // 创建LayoutParams对象，指定宽高
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                DpDipConversionUtil.dip2px(context, 64),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The view is inflated without a parent, and its layout parameters are supplied when it is
        // added to layout_img.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_feedback_img, null);
        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        mParams.rightMargin = DpDipConversionUtil.dip2px(context, 10);
        ImageUtils.loadCircleConnerImage(context, url, iv_img);

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", url);
                Router.build("PhotoViewActivity").with(bundle).go(context);
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal entry, so when the same path was uploaded
                // twice, one entry and this one thumbnail go away. Removing an image hides the
                // strip when the list is empty and brings back the add icon below three images.
                imgList.remove(url);
                layout_img.removeView(itemView);
                if(imgList.size() > 0){
                    layout_img.setVisibility(View.VISIBLE);
                }else{
                    layout_img.setVisibility(View.GONE);
                }

                if(imgList.size() >= 3){
                    iv_add.setVisibility(View.GONE);
                }else{
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
        });
        layout_img.addView(itemView, mParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is unregistered after super.onDestroy, matching the register call made in
        // initView.
        RxBus.getDefault().unregister(this);
    }
}
