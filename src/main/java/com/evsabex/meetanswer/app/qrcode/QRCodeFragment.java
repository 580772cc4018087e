/*
 * Runs a camera QR scanner. On resume it creates a CameraManager, then either opens the camera at
 * once or waits for surfaceCreated, and a CaptureActivityHandler delivers decoded frames to
 * handleDecode. dealScanSuccess routes text from live scans and, via ScanCodeActivity, from album
 * images: a usercard http link opens AskExpertActivity with its last path segment, other http
 * links open in a viewer, and empty text shows a failure toast. hasSurface and
 * ScanCodeActivity.stopScheduleCount are shared with the host activity and decide when the camera
 * starts. onPause and onDestroy stop the handler before closing the camera driver.
 */
package com.evsabex.meetanswer.app.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.dmcbig.mediapicker.PickerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.rallavel.base.BaseFragment;
import com.rallavel.base.rxbus.RxBus;
import com.rallavel.bean.TopTitleModel;
import com.rallavel.listener.TopTitleOnCilckListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.TopTitleUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.utils.zxing.android.CaptureActivityHandler;
import com.evsabex.meetanswer.utils.zxing.android.InactivityTimer;
import com.evsabex.meetanswer.utils.zxing.android.IntentSource;
import com.evsabex.meetanswer.utils.zxing.camera.CameraManager;
import com.evsabex.meetanswer.utils.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * 二维码扫码图片
 */
public class QRCodeFragment extends BaseFragment implements
        SurfaceHolder.Callback {
    /**
     * True once surfaceCreated has run; also set by dealScanSuccess for non-empty text and cleared
     * by surfaceDestroyed and ScanCodeActivity.onStop. resumeCamera reads it to choose between an
     * immediate initCamera call and waiting for the callback.
     */
    public boolean hasSurface;
    @Bind(R.id.topTitleLayout)
    LinearLayout topTitleLayout;
    /**
     * Created in initCamera only after the driver opens; null while scanning is stopped.
     * resumeCamera clears it so a fresh one is built for each resume.
     */
    private CaptureActivityHandler handler;
    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @Bind(R.id.preview_view)
    SurfaceView surfaceView;
    @Bind(R.id.scan_bg_view)
    View scanBgView;
    @Bind(R.id.focusing)
    FrameLayout layoutFocusing;
    @Bind(R.id.scan_tips_ll)
    LinearLayout scanTips_ll;

    private IntentSource source;
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    /**
     * decodeFormats and characterSet are reset to null on each resume; decodeHints is never
     * assigned in this class, so it always reaches CaptureActivityHandler as null.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    TopTitleUtil topTitleUtil;
    /**
     * Passed to openDriver. In widgetClick, CAMERA_FRONT focuses only when isFrontAutoFocusable and
     * CAMERA_BACK focuses unconditionally.
     */
    private int currentCameraType = CameraManager.CAMERA_BACK;
    /**
     * Set true on the first empty decode result; a viewfinder touch clears it and shows the tips
     * again.
     */
    private boolean isIdentifyFailed = false;

    private TopTitleModel topTitleModel;
    /**
     * Time of the last accepted album tap. Seeding it in onBindView makes the album button ignore
     * taps in the first second: with the view created at 5000 ms, a tap at 5800 (gap 800) is
     * ignored and a tap at 6100 is accepted and stored.
     */
    private long preClickMill = 0;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Keeps the screen on while this window is shown, so the display does not sleep during a
        // scan.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preClickMill = System.currentTimeMillis();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        initView();
        // isIdentifyFailed starts false on a new fragment, so the background cover is normally
        // hidden one second after binding. The Handler created here posts to the calling thread's
        // looper.
        if (!isIdentifyFailed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanBgView.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    private void initView() {
        // Registration is paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);
        initTitleView();
        initFocusingRectAndLightLayout();
    }

    private void initTitleView() {
        topTitleUtil = new TopTitleUtil();
        topTitleModel = new TopTitleModel();
        topTitleModel.setTitleName("扫码提问");
        topTitleModel.setTitleColor("#ffffff");
        topTitleModel.setLeftIconId(R.mipmap.nav_btn_return_white);
        topTitleModel.setLeftType(TopTitleUtil.IMG);
        topTitleModel.setRightType(TopTitleUtil.TEXT);
        topTitleModel.setRightTextColor("#ffffff");
        topTitleModel.setRightText("相册");
        // The title view built from the model is added into topTitleLayout; the next line clears
        // its background.
        topTitleLayout.addView(topTitleUtil.getTopTitleView(getActivity(),
                topTitleModel));
        topTitleUtil.getTitle_layout().setBackground(null);
        topTitleUtil.setLeftCilcklistener(new TopTitleOnCilckListener() {

            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        topTitleUtil.setRightCilcklistener(new TopTitleOnCilckListener() {
            @Override
            public void onClick(View view) {
                long nowMill = System.currentTimeMillis();
                // Opens the picker only if more than 1000 ms have passed since the previous
                // accepted tap or since view creation. The picked image comes back to
                // ScanCodeActivity.onActivityResult, which decodes it.
                if (nowMill - preClickMill > 1000) {
                    preClickMill = nowMill;
                    Intent intent = new Intent(getContext(), PickerActivity.class);
                    intent.putExtra("select_mode", 100);
                    intent.putExtra("SINGLE_ELECTION", true);
                    intent.putExtra("max_select_count", 1);
                    startActivityForResult(intent, 102);
                }
            }
        });
    }

    @Override
    public Object bindLayout() {
        return R.layout.qr_code_fragment;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Refocuses on a tap. A front camera refocuses only if it reports auto-focus support, and a
     * back camera always refocuses. Nothing happens before resumeCamera has created cameraManager.
     */
    @OnClick({R.id.focusing})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.focusing:
                if (cameraManager != null) {
                    switch (currentCameraType) {
                        case CameraManager.CAMERA_FRONT:
                            if (cameraManager.isFrontAutoFocusable()) {
                                cameraManager.focusing();
                            }
                            break;
                        case CameraManager.CAMERA_BACK:
                            cameraManager.focusing();
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCamera();
    }

    public void resumeCamera() {
        // Does nothing until the views are bound, so cameraManager may still be null afterwards.
        if (viewfinderView != null) {
            // The same CameraManager is reused across resumes and created only once.
            if (cameraManager == null) {
                cameraManager = new CameraManager(getActivity());
            }

            viewfinderView.setCameraManager(cameraManager);

            viewfinderView
                    .setOnClickViewFinderListener(new ViewfinderView.OnClickViewFinderListener() {

                        // Touches only act after a failed decode: they show the tips again and
                        // reset the flag, and otherwise they are ignored.
                        @Override
                        public void onTouch(float x, float y) {
                            // 点击屏幕重新扫描
                            if (isIdentifyFailed) {
                                setNormalScanText();
                                isIdentifyFailed = false;
                            }
                        }
                    });

            // Drops the previous handler so initCamera, which only builds one when the field is
            // null, creates a new one for this session.
            handler = null;

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                // The activity was paused but not stopped, so the surface still
                // exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                surfaceView.setVisibility(View.VISIBLE);
                initCamera(surfaceHolder);
            } else {
                // Install the callback and wait for surfaceCreated() to init the
                // camera.
                surfaceView.setVisibility(View.VISIBLE);
                surfaceHolder.addCallback(this);
            }

            // The inactivity timer is restarted on every resume; pauseQR pauses it.
            inactivityTimer.onResume();

            // Decode settings go back to defaults on each resume, so CaptureActivityHandler gets
            // null formats and character set.
            source = IntentSource.NONE;
            decodeFormats = null;
            characterSet = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseQR();
    }

    /**
     * Stops decoding first, clearing handler so the next initCamera builds a fresh one, then
     * pauses the timer and closes the driver. cameraManager is dereferenced without a null check,
     * so resumeCamera must have created it.
     */
    public void pauseQR() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // The callback is removed only while hasSurface is false, which is the state in which
        // resumeCamera installed it and was waiting for surfaceCreated.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus and shuts the timer down for good, then performs the same handler
        // and driver teardown as pauseQR.
        RxBus.getDefault().unregister(this);
        inactivityTimer.shutdown();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Runs the start-up only for the first surface creation. The camera opens 500 ms later
        // unless stopScheduleCount exceeds 1 at that point, in which case the count is reset and
        // this start is skipped. Example: two onStop calls with no decode in between leave the
        // count at 2, so the start is skipped; with a count of 1 the camera opens.
        if (!hasSurface) {
            hasSurface = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ScanCodeActivity.stopScheduleCount > 1) {
                        ScanCodeActivity.stopScheduleCount = 0;
                    } else {
                        initCamera(holder);
                    }
                }
            }, 500);

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resumeCamera install the callback and wait instead of
        // opening the camera at once.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   A greyscale bitmap of the camera data which was decoded.
     */

    public void handleDecode(Result rawResult, Bitmap barcode,
                             float scaleFactor) {
        // A decode counts as activity for the timer and resets stopScheduleCount. Only a result
        // that comes with a barcode bitmap is treated as a live scan and passed on; otherwise
        // nothing more happens.
        inactivityTimer.onActivity();
        ScanCodeActivity.stopScheduleCount = 0;
        boolean fromLiveScan = (barcode != null);

        if (fromLiveScan) {
            String resultString = rawResult.getText();
            dealScanSuccess(resultString, false);
        }
    }

    // 处理扫码结果
    public void dealScanSuccess(String resultString, boolean fromAlbum) {
        // Non-empty text clears the failure state and shows the tips; the fromAlbum flag does not
        // change the handling.
        if (!StringUtils.isEmpty(resultString)) {
            isIdentifyFailed = false;
            setNormalScanText();
            try {
                if (resultString.startsWith("http") || resultString.startsWith("https")) {
                    // Marking the surface as present makes the next resumeCamera call initCamera
                    // directly and makes pauseQR keep the surface callback.
                    hasSurface = true;
                    if (resultString.contains("usercard")) {
                        if (resultString.contains("/")) {
                            // The token is the last '/'-separated segment. For a path ending in
                            // /usercard/t1 the token is t1, and a trailing slash gives the same
                            // token because String.split drops trailing empty strings.
                            String[] resultStrArr = resultString.split("/");
                            String token = resultStrArr[resultStrArr.length - 1];
                            if (!TextUtils.isEmpty(token)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("shareTk",token);
                                bundle.putBoolean("isScan",true);
                                // The expert page receives the token as shareTk with isScan set to
                                // true, and the scanning activity is finished so back does not
                                // return to it.
                                Router.build("AskExpertActivity").with(bundle).go(getActivity());
                                getActivity().finish();
                            }
                        }
                    } else {
                        // Any other http link is handed to whatever app handles ACTION_VIEW for
                        // the parsed Uri.
                        Uri uri = Uri.parse(resultString);
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } else {
                    hasSurface = true;
                }
            } catch (Exception e) {
            }
        } else {
            // Both branches show the failure toast; the first empty result also sets
            // isIdentifyFailed, so a later viewfinder touch brings the tips back.
            if (isIdentifyFailed) {
                handleDecodeFailed();
            } else {
                isIdentifyFailed = true;
                handleDecodeFailed();
            }
        }
    }

    /**
     * A null holder is rejected at once. An already open camera makes this a no-op, so the
     * immediate call from resumeCamera and the delayed call from surfaceCreated cannot open it
     * twice. Open failures of either exception type are swallowed and leave handler null, so no
     * frames are decoded.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder, currentCameraType);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }
        } catch (IOException ioe) {

        } catch (RuntimeException e) {

        }
    }

    /**
     * Called by ScanCodeActivity, which returns this value without calling its own super. Back
     * pressed down triggers onBackPressedSupport and returns true; every other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean canExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressedSupport();
            canExit = true;
        }

        return canExit;
    }

    @SuppressWarnings("deprecation")
    private void initFocusingRectAndLightLayout() {
        try {
            if (layoutFocusing.getLayoutParams().width < 1
                    && layoutFocusing.getLayoutParams().height < 1) {
                WindowManager manager = (WindowManager) getActivity()
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                Point screenResolution = new Point(display.getWidth(),
                        display.getHeight());

                Rect frame = CameraManager.initFocusingRect(screenResolution);
                RelativeLayout.LayoutParams focusingLayoutParams = (RelativeLayout.LayoutParams) layoutFocusing
                        .getLayoutParams();
                focusingLayoutParams.setMargins(0, frame.top, 0, 0);
                focusingLayoutParams.width = frame.right - frame.left;
                focusingLayoutParams.height = frame.bottom - frame.top;
                layoutFocusing.setLayoutParams(focusingLayoutParams);

                int scanMarginTop = (frame.right - frame.left) / 2 + 40;
                RelativeLayout.LayoutParams scanLp = (RelativeLayout.LayoutParams) scanTips_ll.getLayoutParams();
                scanLp.topMargin = scanMarginTop;
                scanTips_ll.setLayoutParams(scanLp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the scan tips container again.
     */
    private void setNormalScanText() {
        scanTips_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the custom failure toast on the host activity.
     */
    public void handleDecodeFailed() {
        ToastTool.showCustomFailToast(getActivity(), "未发现二维码");
    }
}
