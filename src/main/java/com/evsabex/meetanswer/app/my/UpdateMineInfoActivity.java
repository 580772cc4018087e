/*
 * Lets the user edit their profile: it shows cached user data, picks a province and city, changes
 * the avatar, and opens the memo editor. The avatar path is widgetClick to cameraPermissionManager
 * or selectPhoto, then onActivityResult, then startCropActivity for a square crop, then
 * handleCropResult and uploadPhoto. After that come UploadSuc, submitUserImg with
 * presenter.updateHead, and finally updateHeadBack. updateHeadBack writes the new image into the
 * SPUtils cache and posts UPDATE_USERINFO_SUCCESS on RxBus, which this activity receives to reload
 * its views. The city path is submitProvinceCity, then presenter.userUpdate, then userUpdateBack.
 * The RxBus registration made in initView is released in onDestroy.
 */
package com.evsabex.meetanswer.app.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.rallavel.base.rxbus.RxBusReact;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.NetUtils;
import com.rallavel.utils.SPUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.dialog.LoadingDialog;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.app.my.iview.IUpdateInfoView;
import com.evsabex.meetanswer.app.my.view.CityChooseDialog;
import com.evsabex.meetanswer.downupload.DownUploadPresenter;
import com.evsabex.meetanswer.downupload.IDownUpLoadView;
import com.evsabex.meetanswer.downupload.UploadFileResp;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.CameraUtil;
import com.evsabex.meetanswer.utils.UploadUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：完善个人信息
 */

public class UpdateMineInfoActivity extends BaseBackActivity implements IDownUpLoadView, IUpdateInfoView {

    /**
     * These view fields are filled by the generated ViewBinder and are null again after unbind.
     */
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    @Bind(R.id.status_tx)
    TextView status_tx;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_memo)
    TextView tv_memo;
    @Bind(R.id.tv_city)
    TextView tv_city;

    /**
     * Sends the avatar and city updates; its results come back through updateHeadBack and
     * userUpdateBack.
     */
    private UpdateInfoPresenter presenter;
    /**
     * Uploads the cropped image; it reports back through UploadSuc or UploadFai.
     */
    DownUploadPresenter downUploadPresenter;
    private CameraUtil cameraUtil;
    /**
     * Set only when the camera is actually started; the CameraUtil.CAMERA result reads it back, so it
     * must be assigned before that result arrives.
     */
    private File mFile;  //相机照片存储位置

    /**
     * Holds the picture URL from the last successful upload; updateHeadBack copies it into the
     * cache, so UploadSuc assigns it before calling submitUserImg.
     */
    private String userImg;
    SimpleUserInfoBean userInfoBean;
    UserHomeBean userHomeBean;


    private final static int CAMERA = 1002;

    ArrayList<Media> select;
    ArrayList<Media> defaultSelect = new ArrayList<Media>();

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mine_update_info;
    }

    @Override
    public void initView(View view) {
        // Registers before anything can post, so updateUserInfoSuc receives
        // UPDATE_USERINFO_SUCCESS, including the post made by this activity's own updateHeadBack.
        RxBus.getDefault().register(this);
        cameraUtil = new CameraUtil();
        downUploadPresenter = new DownUploadPresenter(this);
        presenter = new UpdateInfoPresenter(this);
        initTitleView();
        getUserInfo();
    }

    private void initTitleView() {
        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        // The status bar is made transparent, so status_tx acts as a spacer of exactly the status
        // bar's height above the title bar.
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Dark status-bar icons exist only from API 23, so a white spacer is used there; older
        // versions keep light icons on a black spacer so they stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.parseColor("#ffffff"));
            StatusBarUtils.StatusBarLightMode(this, 3);
        } else {
            status_tx.setBackgroundColor(Color.parseColor("#ff000000"));
        }
        TopTitleUtil topTitleUtil = new TopTitleUtil();
        TopTitleModel topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("完善个人信息");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        topTitleLayout.addView(topTitleUtil.getTopTitleView(this, topTitleModel));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Reads two cached objects from the "user_data" store: avatar, nickname and city come from
     * simpleUserInfoBean, and the memo comes from myUserHomeBean. When either object or its data
     * is missing, the views it would fill keep their current content.
     */
    private void getUserInfo() {
        userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        if (userInfoBean != null && userInfoBean.getData() != null) {
            ImageUtils.loadHead(this, userInfoBean.getData().getUserImg(), iv_head, R.mipmap.img_default_head_g);
            tv_nickname.setText(userInfoBean.getData().getNickName());
            // An empty livePlace shows the "请选择" prompt instead of a blank city.
            if (!StringUtils.isEmpty(userInfoBean.getData().getLivePlace())) {
                tv_city.setText(userInfoBean.getData().getLivePlace());
            } else {
                tv_city.setText("请选择");
            }
        }
        userHomeBean = SPUtils.getObject("user_data", "myUserHomeBean", UserHomeBean.class);
        if (userHomeBean != null && userHomeBean.getData() != null) {
            if (!StringUtils.isEmpty(userHomeBean.getData().getMemo())) {
                tv_memo.setText(userHomeBean.getData().getMemo());
            } else {
                tv_memo.setText(null);
            }
        }
    }

    @OnClick({R.id.layout_city, R.id.layout_head, R.id.layout_memo})
    @Override
    public void widgetClick(View v) {
        // Ignores fast repeated clicks on the same view id.
        if (!isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.layout_city://选择城市
                    // The dialog hands back the chosen province and city; submitProvinceCity does
                    // nothing unless both are non-null.
                    CityChooseDialog.initCityChooseDialog(UpdateMineInfoActivity.this, (ProvinceCityData.ProvinceCity province, ProvinceCityData.ProvinceCity city) -> submitProvinceCity(province, city));
                    break;
                case R.id.layout_head://修改头像
                    // The chosen image is uploaded, so the network is checked before the
                    // camera/album dialog is even offered. The first button starts the camera and
                    // the second opens the album.
                    if (NetUtils.isNetConnected(this)) {
                        AlertDialogUtil.showCustomBottomTwoViewDialog(this, "拍照", "从相册中选择", view -> cameraPermissionManager(), view -> selectPhoto());
                    } else {
                        ToastTool.showCustomToast(UpdateMineInfoActivity.this, "没有网络连接");
                    }
                    break;
                case R.id.layout_memo://修改备注信息
                    Bundle memoBundle = new Bundle();
                    // An empty memo is passed as "", so the memo screen gets a string. When no
                    // home data is cached, the bundle carries no "memo" key at all.
                    if (userHomeBean != null && userHomeBean.getData() != null) {
                        memoBundle.putString("memo", StringUtils.isEmpty(userHomeBean.getData().getMemo()) ? "" : userHomeBean.getData().getMemo());
                    }
                    Router.build("UpdateMineMemoActivity").with(memoBundle).go(UpdateMineInfoActivity.this);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Reloads the views from the cache after a profile update. Only a true payload triggers the
     * reload.
     */
    @RxBusReact(clazz = Boolean.class, tag = "UPDATE_USERINFO_SUCCESS")
    public void updateUserInfoSuc(boolean updateUserInfoSuc, String tag) {
        if (updateUserInfoSuc) {
            getUserInfo();
        }
    }

    //修改头像
    private void submitUserImg(String userImg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userImg", userImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.updateHead(this, jsonObject);
    }

    //更改省市
    private void submitProvinceCity(ProvinceCityData.ProvinceCity province, ProvinceCityData.ProvinceCity city) {
        // The label is updated before the server answers. The label and livePlace both join the
        // names with one space, e.g. province "A" and city "B" give "A B".
        if (province != null && city != null) {
            tv_city.setText(province.name + " " + city.name);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("provinceId", province.id);
                jsonObject.put("cityId", city.id);
                jsonObject.put("livePlace", province.name + " " + city.name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.userUpdate(this, jsonObject);
        }
    }

    /**
     * @Description : 调用相机拍照
     */
    private void cameraPermissionManager() {
        // Below API 23 there are no runtime permissions, so the camera starts directly if it is
        // usable. From API 23, storage access is requested first and the camera permission inside
        // that callback; the camera starts only when both are granted, and a denial just ends the
        // flow. The File that startCamera returns is kept for the CameraUtil.CAMERA result.
        if (cameraUtil != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (CameraUtil.isCameraCanUse()) {
                    mFile = cameraUtil.startCamera(this);
                }
            } else {
                RxPermissions rxPermissions = new RxPermissions(UpdateMineInfoActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                RxPermissions rxPermissions1 = new RxPermissions(UpdateMineInfoActivity.this);
                                rxPermissions1.request(Manifest.permission.CAMERA)
                                        .subscribe(granted1 -> {
                                            if (granted1) {
                                                //申请成功
                                                if (CameraUtil.isCameraCanUse()) {
                                                    mFile = cameraUtil.startCamera(this);
                                                }
                                            }
                                        });
                            }
                        });
            }
        }
    }

    /**
     * Opens the media picker for a single item under request code 102 after storage access is
     * granted; onActivityResult handles the returned list.
     */
    private void selectPhoto() {
        RxPermissions rxPermissions = new RxPermissions(UpdateMineInfoActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {//申请成功
                        Intent intent = new Intent(context, PickerActivity.class);
                        intent.putExtra("select_mode", 100);//选择模式
                        intent.putExtra("max_select_count", 1);  //最大选择数量
                        intent.putExtra("default_list", defaultSelect); // 已选中的照片地址， 用于回显选中状态
                        intent.putExtra("SINGLE_ELECTION", false);
                        startActivityForResult(intent, 102);
                    }
                });

    }

    // 上传照片
    public void uploadPhoto(String url) {
        // A null path, a missing file or an invalid file name ends here silently, without showing
        // the loading dialog.
        if (url != null) {
            File mFile = new File(url);
            String head = mFile.getName();

            if (mFile.exists() && CommonUtil.stringIsValid(head)) {
                // The loading dialog also works as the "upload in progress" flag: UploadSuc acts
                // only while it is showing.
                LoadingDialog.showLoadingDialog(UpdateMineInfoActivity.this, "图片上传中");
                Handler handler = new Handler();
                // After 30000 ms a still-visible dialog means no answer arrived, so a timeout
                // toast is shown and the dialog is closed. Any later success is then ignored by
                // UploadSuc.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LoadingDialog.isLoadingDialogShow()) {
                            ToastTool.showCustomToast(UpdateMineInfoActivity.this, "图片上传超时");
                        }
                        LoadingDialog.dismissLoadingDialog();
                    }
                }, 30000);
                downUploadPresenter.submitPhoto(this, "/md/api/oss/service/v1/uploadApp", mFile, UploadUtil.UploadAppType.HEAD);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a network, every result, including crop results, is dropped with only a toast.
        if (!NetUtils.isNetConnected(this)) {
            ToastTool.showCustomToast(UpdateMineInfoActivity.this, "没有网络连接");
        } else {
            switch (requestCode) {
                case CameraUtil.CAMERA:// 拍照
                    Log.d("相机回来", "相机回来" + (mFile != null ? mFile.getPath() : null));
                    // The photo is used only when the camera returned RESULT_OK and mFile was set
                    // by startCamera before launching it.
                    if (resultCode == RESULT_OK && mFile != null && !StringUtils.isEmpty(mFile.getPath())) {
                        File file = new File(mFile.getPath());
                        if (file != null) {
                            Uri sourceUri = Uri.fromFile(file);  // 获取图片的路径：
                            startCropActivity(sourceUri);
                        }
                    }
                    break;
                case 102:// 选择相册
                    // Each picked item starts a crop; since the picker was limited to one item,
                    // this normally starts one crop.
                    if (data != null && data.hasExtra("select_result")) {
                        data.getParcelableArrayListExtra("select_result");
                        select = data.getParcelableArrayListExtra("select_result");
                        for (Media media : select) {
                            Log.d("选择图片回来：", "" + media.path);
                            Uri sourceUri = Uri.fromFile(new File(media.path));  // 获取图片的路径：
                            startCropActivity(sourceUri);
                        }
                    }
                    break;
                // The cropped image reaches handleCropResult, which reads the output Uri that
                // UCrop stored in the intent.
                case UCrop.REQUEST_CROP:// 裁剪成功
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR:
                    ToastTool.showCustomToast(UpdateMineInfoActivity.this, "裁剪出错!");
                    break;
            }
        }
    }

    /**
     * Turns UCrop's file Uri into a File through java.net.URI and uploads its absolute path. A
     * malformed URI is only logged, and no upload happens.
     */
    private void handleCropResult(Intent result) {
        if (result != null) {
            final Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                try {
                    File file = new File(new URI(resultUri.toString()));
                    if (file != null) {
                        uploadPhoto(file.getAbsolutePath());
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * The crop output target; a new one is made for each crop.
     */
    private Uri mDestination;

    public void startCropActivity(Uri source) {
        // The current time in milliseconds becomes the file name in the cache directory, so each
        // crop writes a new file instead of overwriting the last one.
        mDestination = Uri.fromFile(new File(this.getCacheDir(), System.currentTimeMillis() + ".jpeg"));

        UCrop.Options options = new UCrop.Options();

        // 修改标题栏颜色
        options.setToolbarColor(Color.BLACK);
        //修改状态栏颜色
        options.setStatusBarColor(Color.BLACK);
        // 隐藏底部工具
        options.setHideBottomControls(true);
        //设置图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //设置图片质量
        options.setCompressionQuality(100);

        // Forces a 1:1 crop scaled to at most 512x512 pixels. UCrop then returns to
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(source, mDestination).withAspectRatio(1, 1).withMaxResultSize(512, 512).withOptions(options)
                .start(UpdateMineInfoActivity.this);
    }

    @Override
    public void UploadSuc(Object object) {
        // Acts only while the loading dialog still shows, so a success arriving after the
        // 30-second timeout is dropped. A response with an empty picUrl leaves the dialog open
        // until that timer closes it.
        if (object instanceof UploadFileResp && LoadingDialog.isLoadingDialogShow()) {
            UploadFileResp uploadFileResp = (UploadFileResp) object;
            if (uploadFileResp != null && uploadFileResp.data != null && !StringUtils.isEmpty(uploadFileResp.data.picUrl)) {
                // Shows the uploaded picture at once, then asks the server to save it as the
                // avatar.
                userImg = uploadFileResp.data.picUrl;
                ImageUtils.loadImageWithPlace(this, userImg, iv_head, R.mipmap.img_default_head_g);
                submitUserImg(uploadFileResp.data.picUrl);
                LoadingDialog.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void UploadFai() {
        // isDestroyed guards against touching the dialog after the activity is gone.
        if (!isDestroyed) {
            LoadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void updateHeadBack(boolean updateSuc) {
        ToastTool.showCustomToast(UpdateMineInfoActivity.this, "上传成功");
        // The cached object is updated before the RxBus post, because the handler
        // updateUserInfoSuc re-reads this cache to refresh the views.
        SimpleUserInfoBean userInfoBean = SPUtils.getObject("user_data", "simpleUserInfoBean", SimpleUserInfoBean.class);
        if (userInfoBean != null && userInfoBean.getData() != null) {
            userInfoBean.getData().setUserImg(userImg);
            SPUtils.setObject("user_data", "simpleUserInfoBean", userInfoBean);
        }
        RxBus.getDefault().post(true, "UPDATE_USERINFO_SUCCESS");
    }

    @Override
    public void userUpdateBack(boolean updateSuc) {
        // The city label was already set in submitProvinceCity; on success this fetches fresh user
        // information from the server.
        if (updateSuc) {
            presenter.getUserInformation(this);
        }
    }
}
