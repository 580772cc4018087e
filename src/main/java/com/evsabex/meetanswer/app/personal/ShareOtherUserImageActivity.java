/*
 * Builds a shareable card image of a user's home page and sends it to a share target or to the
 * gallery. initParms takes the serialized profile from the extras. initView fills the card's name,
 * avatar, memo, keyword chips and a QR code of the share URL. Each share button renders
 * layout_create_image into a bitmap at click time, so the shared image is whatever the card shows
 * then. Sharing and saving close the activity after a 500 ms delay; cancel closes it at once with
 * the same exit animation.
 */
package com.evsabex.meetanswer.app.personal;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rallavel.base.BaseActivity;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.ImageUtils;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;
import com.evsabex.meetanswer.app.my.card.BitmapUtils;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;
import com.evsabex.meetanswer.share.ShareCommonUtil;
import com.evsabex.meetanswer.share.WXShareUtils;
import com.evsabex.meetanswer.utils.PayUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 分享用户主页图片
 */
public class ShareOtherUserImageActivity extends BaseActivity {
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.layout_create_image)
    RelativeLayout layout_create_image;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_memo)
    TextView tv_memo;
    @Bind(R.id.iv_hasAuth)
    ImageView iv_hasAuth;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.layout_choose_kayword)
    BamAutoLineList layout_choose_kayword;

    /**
     * Copied from home in shareCallingCardBack and used only to build the QR code; null means no
     * QR image.
     */
    private String shareUrl;
    /**
     * Stays null when the extras lack a userHome entry, and the card then keeps its layout
     * defaults.
     */
    private PersonalHomeData.PersonalHome home;

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            if (parms.getSerializable("userHome") != null) home = (PersonalHomeData.PersonalHome) parms.getSerializable("userHome");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share_otger_user_image;
    }

    @Override
    public void initView(View view) {
        shareCallingCardBack();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    @OnClick({R.id.tv_wx, R.id.tv_pyq, R.id.tv_save_image, R.id.tv_cancel, R.id.tv_qq, R.id.tv_qq_zone, R.id.tv_weibo})
    public void widgetClick(View v) {
        // Repeated taps on the same id within the utility's window are ignored, which prevents
        // double shares or double closes.
        if (isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_wx:
                // When WeChat is not installed, a toast is shown and the activity stays open
                // instead of sharing.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                } else {
                    // The card is rendered to a bitmap at this moment, after initView has filled
                    // it, and the screen closes half a second later.
                    WXShareUtils.shareWXPic(context, true,BitmapUtils.viewConversionBitmap(layout_create_image,true));
                    finishDelay();
                }
                break;
            case R.id.tv_pyq:
                WXShareUtils.shareWXPic(context, false,BitmapUtils.viewConversionBitmap(layout_create_image,true));
                finishDelay();
                break;
            case R.id.tv_save_image:
                saveBitmap();
                break;
            case R.id.tv_cancel:
                // Closes without the delay used by the share paths, with the top-close animation
                // as the exit.
                finish();
                overridePendingTransition(0, R.anim.activity_close_from_top);
                break;
            case R.id.tv_qq:
                // QQ, QZone and Weibo share through the same helper and differ only in the
                // SHARE_MEDIA target passed.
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
            default:
                break;
        }
    }

    public void shareCallingCardBack() {
        if (home != null) {
            shareUrl = home.shareUrl;

            tv_name.setText(home.nickName);
            ImageUtils.loadHead(this, home.userImg, iv_head, R.mipmap.img_default_head_g);
            // An empty memo hides its line rather than showing a blank row.
            if (!StringUtils.isEmpty(home.memo)) {
                tv_memo.setText(home.memo);
                tv_memo.setVisibility(View.VISIBLE);
            } else {
                tv_memo.setVisibility(View.GONE);
            }

            List<String> keywordList = new ArrayList<>();

            // City keywords split only on the ASCII comma; e.g. a value with two comma-separated
            // cities yields two chips, while a value without a comma is added whole.
            if (!TextUtils.isEmpty(home.cityNameKeyWord)) {
                if (home.cityNameKeyWord.contains(",")) {
                    // split drops trailing empty strings but keeps inner ones, so "A,,B" adds an
                    // empty chip between A and B.
                    String[] cityArr = home.cityNameKeyWord.split(",");
                    for (String city : cityArr) {
                        keywordList.add(city);
                    }
                } else {
                    keywordList.add(home.cityNameKeyWord);
                }

            }

            // Position, learning and opName split on the full-width comma first and use the ASCII
            // comma only when no full-width one is present; e.g. "A，B,C" yields "A" and "B,C", not
            // three chips.
            if (!StringUtils.isEmpty(home.position)) {
                if (home.position.contains("，")) {
                    String[] occupationThresholdNamesArr = home.position.split("，");
                    for (String m : occupationThresholdNamesArr) {
                        keywordList.add(m);
                    }
                } else if (home.position.contains(",")) {
                    String[] occupationThresholdNamesArr = home.position.split(",");
                    for (String m : occupationThresholdNamesArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(home.position);
                }
            }

            if (!StringUtils.isEmpty(home.learning)) {
                if (home.learning.contains("，")) {
                    String[] leaningCateNameArr = home.learning.split("，");
                    for (String m : leaningCateNameArr) {
                        keywordList.add(m);
                    }
                } else if (home.learning.contains(",")) {
                    String[] leaningCateNameArr = home.learning.split(",");
                    for (String m : leaningCateNameArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(home.learning);
                }
            }


            if (!StringUtils.isEmpty(home.opName)) {
                if (home.opName.contains("，")) {
                    String[] opNameArr = home.opName.split("，");
                    for (String m : opNameArr) {
                        keywordList.add(m);
                    }
                } else if (home.opName.contains(",")) {
                    String[] opNameArr = home.opName.split(",");
                    for (String m : opNameArr) {
                        keywordList.add(m);
                    }
                } else {
                    keywordList.add(home.opName);
                }
            }

            // Keywords keep the order city, position, learning, opName, and duplicates are kept.
            addChooseView(keywordList);

            // The QR code is encoded at the pixel size of 90 dp so it is not scaled afterwards. A
            // null shareUrl or an encoding error gives null, and the image view keeps its current
            // content.
            final Bitmap bitmap = createQRImage(shareUrl, DpDipConversionUtil.dip2px(context, 90));
            if (bitmap != null) {
                // Setting the bitmap is posted to the main looper and checks iv_qrcode again,
                // since the field may have been cleared by the time the post runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (iv_qrcode != null)
                        iv_qrcode.setImageBitmap(bitmap);
                });
            }
        }
    }

    private void addChooseView(List<String> keywordList) {

        // Clears earlier chips first, so calling this again replaces the chips rather than
        // appending to them.
        layout_choose_kayword.removeAllViews();
        LinearLayout.LayoutParams mParams;
        if (!CommonUtil.isListEmpty(keywordList)) {
            for (String keyword : keywordList) {
                mParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                View view = LayoutInflater.from(ShareOtherUserImageActivity.this).inflate(R.layout.view_keyword_share,
                        null);
                TextView tv_keyword = (TextView) view
                        .findViewById(R.id.tv_keyword);
                tv_keyword.setText(keyword);
                layout_choose_kayword.addView(view, mParams);
            }


        } else {
            // An empty keyword list still shows one placeholder chip, so the area is never blank.
            mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            View view = LayoutInflater.from(ShareOtherUserImageActivity.this).inflate(R.layout.view_keyword_share,
                    null);
            TextView tv_keyword = (TextView) view
                    .findViewById(R.id.tv_keyword);

            tv_keyword.setText("暂无");
            layout_choose_kayword.addView(view, mParams);
        }


    }

    private void finishDelay() {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, as the click handlers' main thread does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, R.anim.activity_close_from_top);
            }
        }, 500);
    }

    private void saveBitmap() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when both storage permissions are granted; a denial does
        // nothing and leaves the activity open.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        try {
                            Bitmap bitmap = BitmapUtils.viewConversionBitmap(layout_create_image, true);
                            // A failed render returns silently, without a toast and without
                            // closing.
                            if (bitmap == null) return;

                            BitmapUtils.saveImageToGallery(ShareOtherUserImageActivity.this, bitmap);
                            ToastTool.showCustomSuccessToast(ShareOtherUserImageActivity.this, "图片已保存到您的相册中");

                            finishDelay();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastTool.showCustomToast(ShareOtherUserImageActivity.this, "图片保存失败");
                        }

                    }
                });
    }

    /**
     * Returns an opaque black-on-white ARGB_8888 bitmap of url as a QR code, or null for a null
     * url or when ZXing cannot encode it.
     */
    public static Bitmap createQRImage(String url, final int widthAndHeight) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = null;
        // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        // 二维码的边框处理

        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
                EncodeHintType.class);
        // 设置二维码四周白色区域的大小
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix;
        try {
            matrix = writer.encode(url, BarcodeFormat.QR_CODE,
                    widthAndHeight, widthAndHeight, hints);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Dimensions are read back from the matrix rather than taken from widthAndHeight, so the
        // pixel array always matches what ZXing produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int count = width * height;
        // 二维矩阵转为一维像素数组
        int[] pixels = new int[count];
        for (int y = 0; y < height; y++) {
            // Pixels are laid out row by row; e.g. in a 270-wide matrix, module (x=3, y=2) lands
            // at index 2*270+3 = 543.
            int index = y * width;
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black and unset ones opaque white, so the code has
                    // no transparent pixels.
                    pixels[index + x] = 0xFF000000;
                } else {
                    pixels[index + x] = 0xFFFFFFFF;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
