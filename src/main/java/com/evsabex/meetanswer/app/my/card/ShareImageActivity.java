/*
 * Shows a card image passed in as encoded bytes next to a QR code made from a URL, and lets the
 * user send the rendered layout to a social app or save it to the gallery. initParms decodes the
 * bundle into shareBitmap and shareUrl, which initView then displays, with createQRImage drawing
 * the code. Each share button captures layout_create_image as a bitmap at click time, so what is
 * sent is whatever that layout shows then. After a share or a successful save, finishDelay closes
 * the screen half a second later.
 */
package com.evsabex.meetanswer.app.my.card;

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
import com.evsabex.meetanswer.share.ShareCommonUtil;
import com.evsabex.meetanswer.share.WXShareUtils;
import com.evsabex.meetanswer.utils.PayUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class ShareImageActivity extends BaseActivity {

    @Bind(R.id.share_image1)
    ImageView share_image1;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.layout_create_image)
    RelativeLayout layout_create_image;
    /**
     * Decoded from the "shareBitmap" bundle bytes; it stays null when they are absent.
     */
    private Bitmap shareBitmap;
    /**
     * Content of the QR code; null leaves the QR view empty.
     */
    private String shareUrl;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {

            // Only a present byte array is decoded; decodeByteArray gives null for bytes it can't
            // read, which initView then skips.
            if (parms.getByteArray("shareBitmap") != null) {
                byte[] shareByte = parms.getByteArray("shareBitmap");
                shareBitmap = BitmapFactory.decodeByteArray(shareByte, 0, shareByte.length);
            }
            if (parms.getString("shareUrl") != null) {
                shareUrl = parms.getString("shareUrl");
            }

        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share_image;
    }

    @Override
    public void initView(View view) {
        // Depends on initParms having filled both fields; with neither set, nothing is drawn.
        if (shareBitmap != null) {
            share_image1.setImageBitmap(shareBitmap);
        }

        // The code is encoded directly at 90dp in pixels, for example 270 px on a screen where one
        // dp is three pixels.
        Bitmap bitmap = createQRImage(shareUrl,
                DpDipConversionUtil.dip2px(context, 90));
        if (bitmap != null) {
            // Posting defers setting the image to a later main-thread task; the null check covers
            // the view being gone by then.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (iv_qrcode !=null){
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

        // Returns early when isFastDoubleClick reports true for this id.
        if (isFastDoubleClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                overridePendingTransition(0, R.anim.activity_close_from_top);
                break;
            case R.id.tv_wx://分享微信好友
                // The installed check guards only this button; when it fails, a toast saying
                // WeChat is not installed appears and the screen stays open.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                    return;
                }
                // The boolean is the only difference from the tv_pyq case below.
                WXShareUtils.shareWXPic(context, true, BitmapUtils.viewConversionBitmap(layout_create_image, true));
                finishDelay();
                break;
            case R.id.tv_pyq:
                WXShareUtils.shareWXPic(context, false, BitmapUtils.viewConversionBitmap(layout_create_image, true));
                finishDelay();
                break;
            case R.id.tv_qq_zone:
                // QQ, QZone and Weibo take the same path and differ only in the SHARE_MEDIA
                // target.
                ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.QZONE);
                finishDelay();

                break;
            case R.id.tv_qq:
                ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.QQ);
                finishDelay();
                break;
            case R.id.tv_weibo:
                ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.SINA);
                finishDelay();
                break;
            case R.id.tv_save_image:
                // Saving closes the screen only on success, from inside saveBitmap.
                saveBitmap();
                break;


        }
    }

    private void finishDelay() {
        // A Handler made this way uses the calling thread's looper; calls from the click handlers
        // run on the main thread, so finish runs there 500 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.activity_close_from_top);
            }
        }, 500);
    }

    private void saveBitmap() {

        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both permissions are granted; a refusal
        // emits false and nothing further happens.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            Bitmap bitmap = BitmapUtils.viewConversionBitmap(layout_create_image, true);
                            // A failed capture exits quietly, with no toast and no finish.
                            if (bitmap == null) {
                                return;
                            }
                            BitmapUtils.saveImageToGallery(ShareImageActivity.this, bitmap);
                            ToastTool.showCustomSuccessToast(ShareImageActivity.this, "图片已保存到您的相册中");
                            finishDelay();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastTool.showCustomToast(ShareImageActivity.this, "图片保存失败");
                        }
                    }
                });
    }


    /**
     * Returns null for a null url or a failed encode, so callers must check the result.
     */
    public static Bitmap createQRImage(String url, int widthAndHeight) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = null;
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0); //default is 4

        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再缩放,这样会模糊导致识别失败
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(url,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Bitmap size comes from the matrix, not from the request.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];

        int color1 = 0xff000000;
        int color2 = 0xffffffff;
        for (int y = 0; y < height; y++) {
            // Rows are laid out one after another: in a 270 px wide matrix, the cell at x 5, y 2
            // goes to index 2*270+5 = 545.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set cells become opaque black and clear cells opaque white, so the code has no
                // transparent pixels.
                if (matrix.get(x, y)) {
                    pixels[offset + x] = color1;
                } else {
                    pixels[offset + x] = color2;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
