/*
 * Hosts QRCodeFragment, looked up through Router by name, in the R.id.fragment container and sends
 * every key event to it. onActivityResult decodes the album image chosen in the picker and passes
 * the text to fragment.dealScanSuccess. The static stopScheduleCount goes up on each onStop and is
 * reset on a decode, an album result or destroy; QRCodeFragment reads it before its delayed camera
 * start.
 */
package com.evsabex.meetanswer.app.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.Router;
import com.dmcbig.mediapicker.entity.Media;
import com.rallavel.base.BaseBackActivity;
import com.rallavel.initConfigurator.Latte;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.qrcode.QRCodeDecoder;

import java.io.File;
import java.util.ArrayList;

/**
 * 二维码扫码图片
 */
public class ScanCodeActivity extends BaseBackActivity {

    /**
     * Static and shared with QRCodeFragment, so its value lasts across activity instances within
     * the process.
     */
    public static int stopScheduleCount = 0;
    private QRCodeFragment fragment;
    private FragmentTransaction transaction;

    public static final int REQUEST_CODE_BROWER_BACK = 1335874;
    public static boolean hasSurfaceView = false;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void initView(View view) {
        transaction = getSupportFragmentManager()
                .beginTransaction();
        fragment = (QRCodeFragment) Router.build("QRCodeFragment").getFragment(Latte.getApplicationContext());
        transaction.add(R.id.fragment, fragment);
        transaction.commit();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code except REQUEST_CODE_BROWER_BACK is examined, but the image is only
        // processed when resultCode equals the specific value tested on the next line.
        if (requestCode != REQUEST_CODE_BROWER_BACK) {
            if (resultCode == 19901026) {
                ScanCodeActivity.stopScheduleCount = 0;
                if (data != null) {
                    // Only the first selected item is used.
                    ArrayList<Media> selectPath = data.getParcelableArrayListExtra("select_result");
                    if (selectPath != null && selectPath.size() > 0) {
                        Media lmf = selectPath.get(0);
                        String path = lmf.path;
                        File imageFile = new File(path);
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile
                                .getPath());
                        // An undecodable file returns early, which also skips the
                        // super.onActivityResult call at the end.
                        if (bitmap == null) {
                            return;
                        }
                        // A bitmap whose getBitmapSize exceeds 10000000 is replaced by
                        // QRCodeDecoder.getDecodeAbleBitmap loaded from the same path before
                        // decoding.
                        if (QRCodeDecoder.getBitmapSize(bitmap) > 10000000) {
                            bitmap = QRCodeDecoder.getDecodeAbleBitmap(imageFile.getPath());
                        }

                        // decodeResult stays empty if decoding throws, so dealScanSuccess takes
                        // its empty branch and shows the failure toast.
                        String decodeResult = "";
                        try {
                            decodeResult = QRCodeDecoder.syncDecodeQRCodeBitmap(bitmap);
                        } catch (Exception e) {

                        }
                        fragment.dealScanSuccess(decodeResult, true);
                    }
                }


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the fragment exists, its answer is returned as is and the activity's own key
        // handling is bypassed.
        if (fragment != null) {
            return fragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ScanCodeActivity.stopScheduleCount = 0;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Clearing hasSurface makes the fragment wait for surfaceCreated on the next resume, and
        // the counter lets that delayed start be skipped after repeated stops.
        fragment.hasSurface = false;
        ScanCodeActivity.stopScheduleCount++;
        super.onStop();
    }
}
