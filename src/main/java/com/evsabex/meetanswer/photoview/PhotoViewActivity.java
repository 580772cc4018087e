/*
 * Full-screen image viewer. It reads an image URL and a head-image flag from the launch Bundle,
 * loads the image into a zoomable PhotoView, colours a spacer view to stand in for the status bar,
 * and closes on a single tap. A long press on a non-empty URL offers, through a bottom dialog, to
 * save the image to the local album. initView works only from the fields that initParms fills, so
 * those values have to be set before the view is built.
 */
package com.evsabex.meetanswer.photoview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StatusBarUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.AlertDialogUtil;
import com.evsabex.meetanswer.utils.DownLoadFileHelper;

public class PhotoViewActivity extends BaseBackActivity {

    @Bind(R.id.photoview)
    PhotoView photoview;
    @Bind(R.id.status_tx)
    TextView status_tx;

    private String imageUrl;
    private boolean isHead;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getString("imageUrl") != null) {
                imageUrl = parms.getString("imageUrl");
            }
            isHead = parms.getBoolean("isHead");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_photoview;
    }

    @Override
    public void initView(final View view) {
        initTitleView();
        if (!StringUtils.isEmpty(imageUrl)) {
            ImageUtils.loadImage(PhotoViewActivity.this, imageUrl, photoview);
        } else if (isHead) {
            ImageUtils.loadImageWithPlace(PhotoViewActivity.this, imageUrl, photoview, R.mipmap.img_default_head_big);
        }
        photoview.setOnLongClickListener(v -> {
            if (!StringUtils.isEmpty(imageUrl)) {
                AlertDialogUtil.showCustomBottomDialog(PhotoViewActivity.this,
                        "下载", "是否下载到本地相册？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownLoadFileHelper.downloadImage(PhotoViewActivity.this,imageUrl);
                            }
                        });
            }
            // Returning false reports the long press to the framework as not consumed.
            return false;
        });

    }

    private void initTitleView() {

        steepStatusBar();
        StatusBarUtils.transparencyBar(this);
        //获取状态栏高度
        int statusHeight = WindowsUtil.getStatusHeight(this);
        status_tx.setHeight(statusHeight);
        // Dark status-bar text needs API 23 (M), so only there is the spacer white. Older versions
        // keep light text over a black spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status_tx.setBackgroundColor(Color.WHITE);
            //设置状态栏黑色字体
            StatusBarUtils.StatusBarLightMode(this, 0x0003);
        } else {
            status_tx.setBackgroundColor(Color.BLACK);
        }

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Bound through the generated ViewBinder, so a tap on the photo finishes the activity.
     */
    @OnClick({R.id.photoview})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            //点击图片关闭
            case R.id.photoview:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Plays the fade animations after the base class has handled back.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

}
