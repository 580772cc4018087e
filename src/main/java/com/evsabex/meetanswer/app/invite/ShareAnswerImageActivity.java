/*
 * Shows a shareable card made of an image passed in as static bytes on MyAppliction and a QR code
 * drawn from the "shareUrl" extra. initView decodes the image and renders the QR code with ZXing.
 * Each share button renders layout_create_image to a bitmap and hands it to WeChat, QQ, Qzone or
 * Weibo, then closes the screen after a short delay. Saving asks for storage permissions first,
 * and onDestroy clears the static bytes.
 */
package com.evsabex.meetanswer.app.invite;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rallavel.base.BaseActivity;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.my.card.BitmapUtils;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.share.ShareCommonUtil;
import com.evsabex.meetanswer.share.WXShareUtils;
import com.evsabex.meetanswer.utils.PayUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class ShareAnswerImageActivity extends BaseActivity {

    @Bind(R.id.share_image)
    ImageView share_image;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.layout_create_image)
    RelativeLayout layout_create_image;
    /**
     * Decoded from MyAppliction.shareImageBytes and stays null if the bytes are missing or cannot
     * be decoded.
     */
    private Bitmap shareBitmap;
    private String shareUrl;

    @Override
    public void initParms(Bundle parms) {
        if (null != parms)
            if (null != parms.getString("shareUrl"))
                shareUrl = parms.getString("shareUrl");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share_answer_image;
    }

    @Override
    public void initView(View view) {
        // The bytes are read from a static field, not from the intent. onDestroy resets it, so a
        // later launch does not show this image again.
        if (MyAppliction.shareImageBytes != null)
            shareBitmap = BitmapFactory.decodeByteArray(MyAppliction.shareImageBytes, 0, MyAppliction.shareImageBytes.length);
        if (shareBitmap != null) {
            share_image.setImageBitmap(shareBitmap);
        }
        // With a null shareUrl, createQRImage returns null and the QR view is left empty.
        Bitmap bitmap = createQRImage(shareUrl, DpDipConversionUtil.dip2px(context, 90.0F));
        if (bitmap != null) {
            // The bitmap is applied in a later main-thread message. The null check covers the case
            // where unbind has already cleared iv_qrcode by the time it runs.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (null != iv_qrcode) {
                    iv_qrcode.setImageBitmap(bitmap);
                }
            });
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.tv_wx, R.id.tv_pyq, R.id.tv_save_image, R.id.tv_cancel, R.id.tv_qq, R.id.tv_qq_zone, R.id.tv_weibo})
    @Override
    public void widgetClick(View v) {
        // The guard is keyed by view id, so a quick second tap on the same button is ignored.
        if (isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.tv_wx:
                // With WeChat absent, the toast appears and break skips finishDelay, so the screen
                // stays open.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                    break;
                } else {
                    // The boolean picks the WeChat target. This button passes true, and the
                    // moments button below passes false.
                    WXShareUtils.shareWXPic(context, true, BitmapUtils.viewConversionBitmap(layout_create_image, true));
                }
                finishDelay();
                break;
            case R.id.tv_pyq:
                WXShareUtils.shareWXPic(context, false, BitmapUtils.viewConversionBitmap(layout_create_image, true));
                finishDelay();
                break;
            case R.id.tv_save_image:
                saveBitmap();
                break;
            case R.id.tv_qq:
                ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.QQ);
                finishDelay();
                break;
            case R.id.tv_qq_zone:
                ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.QZONE);
                finishDelay();
                break;
            case R.id.tv_weibo:
                ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.SINA);
                finishDelay();
                break;
            case R.id.tv_cancel:
                // Cancel closes at once with the same exit animation that finishDelay uses after
                // 500 ms.
                finish();
                this.overridePendingTransition(0, R.anim.activity_close_from_top);
                break;
        }
    }

    private void finishDelay() {
        // The 500 ms delay lets the share call start before the activity finishes.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, R.anim.activity_close_from_top);
                    }
                }, 500);
    }

    private void saveBitmap() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one boolean that is true only if both permissions are granted. A
        // refusal does nothing, and the screen stays open.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            Bitmap mBitmap = BitmapUtils.viewConversionBitmap(layout_create_image, true);
                            // A failed render returns without a toast and without closing.
                            // Exceptions from saving show the failure toast.
                            if (null == mBitmap) return;
                            BitmapUtils.saveImageToGallery(ShareAnswerImageActivity.this, mBitmap);
                            ToastTool.showCustomSuccessToast(ShareAnswerImageActivity.this, "图片已保存到您的相册中");
                            finishDelay();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastTool.showCustomToast(ShareAnswerImageActivity.this, "图片保存失败");
                        }
                    }
                });
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRImage(String url, final int widthAndHeight) {
        // A null url gives null, as does any exception thrown by the encoder.
        if (url == null)
            return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // A margin of 0 removes the blank border ZXing would otherwise add around the code.
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = writer.encode(url,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The size is read from the matrix rather than taken as widthAndHeight, because the
        // encoder decides the final matrix size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row. With width 270, the module at x=5, y=2 lands at index
            // 2*270+5 = 545.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // A set module becomes opaque black and an unset one opaque white, so the code
                // stays readable on any background.
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the shared static image bytes so their memory is released and no later
        // screen reuses them.
        MyAppliction.shareImageBytes = null;
    }
}
