/*
 * Shows a loading dialog in one of two modes fixed at construction: a looping GIF spinner with an
 * optional tip line, or, with the upload flag, a circular progress layout with a percentage and a
 * message line. onCreate reads the flag and inflates one layout, so only that mode's views exist
 * and the other mode's fields stay null; every public setter null-checks its view, so calling it
 * before onCreate or in the wrong mode does nothing. showBar and hindBar both go through
 * setVisibility, which maps to show and dismiss. In spinner mode, cancelling the dialog with a
 * non-empty key passes that key to RxManager.clear and OKHttpUtils.cancelTag and posts a
 * CancleDialogLoadingEvent on the default EventBus.
 */
package com.rallavel.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.event.CancleDialogLoadingEvent;
import com.rallavel.network.RxManager;
import com.rallavel.utils.LogTool;
import com.rallavel.utils.OKHttpUtils;
import com.rallavel.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DialogLoadingBar extends Dialog implements View.OnClickListener {

    private static final String TAG = "DialogLoadingBar";
    private GifImageView loadingBar;
    private TextView tvTips, tv_msg;
    //以下布局只在上传的时候会调用
    private CircleProgress roundProgress;
    private ImageView ivClose;
    private TextView cancel_btn;
    private Button btnClose;
    private TextView tvTips2;
    private Context context;
    private String key;
    private String dialogText;
    /**
     * Called before the dialog hides when a close or cancel control is clicked; a null value just
     * skips the call.
     */
    private OnProgressBarLis onProgressBarLis;
    /**
     * Only the four-argument constructor can set this; it chooses the upload layout in onCreate
     * and makes setTipsText also update tvTips2.
     */
    private boolean isUpload;

    /**
     * No key is stored, so cancelling this dialog triggers no request cleanup or event.
     */
    public DialogLoadingBar(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * The key links the dialog to requests, so cancelling the spinner clears the work registered
     * under it.
     */
    public DialogLoadingBar(Context context, String key) {
        super(context, R.style.Translucent_NoTitle);
        this.context = context;
        this.key = key;
    }

    /**
     * DIY  each  process
     */
    public DialogLoadingBar(Context context, int theme, String dialogText) {
        // dialogText replaces the layout's tip text in init only when it is neither null nor
        // empty.
        super(context, theme);
        this.context = context;
        this.dialogText = dialogText;
    }

    public DialogLoadingBar(Context context, String key, boolean flag) {
        super(context, R.style.upload_dialog);
        this.context = context;
        this.key = key;
        this.isUpload = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Upload mode cannot be cancelled at all, so it needs no cancel listener; spinner mode
        // ignores outside touches but can still be cancelled, for example with the back key.
        if (isUpload) {
            setCancelable(false);
            initUpload();
        } else {
            setCanceledOnTouchOutside(false);
            init();
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // With a null or empty key the cancel only closes the dialog.
                    if (!StringUtils.isEmpty(key)) {
                        RxManager.getInstance().clear(key);
                        OKHttpUtils.cancelTag(key);
                        EventBus.getDefault().post(new CancleDialogLoadingEvent(false));
                    }
                }
            });
        }
    }

    private void init() {
        View progressBar = LayoutInflater.from(context).inflate(R.layout.progressbar_with_text, null);
        setContentView(progressBar);
        ivClose = (ImageView) progressBar.findViewById(R.id.btn_close);
        btnClose = (Button) progressBar.findViewById(R.id.btn_confirm);
        tvTips = (TextView) progressBar.findViewById(R.id.tv_tips);
        loadingBar = (GifImageView) progressBar.findViewById(R.id.loadingBar);
        // The GIF set in the layout does not play by itself here; start() sets it looping while
        // the spinner is visible.
        GifDrawable gifDrawable = (GifDrawable) loadingBar.getDrawable();
        gifDrawable.start();
        if (dialogText != null && !"".equals(dialogText)) {
            tvTips.setText(dialogText);
        }
        ivClose.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    /**
     * In upload mode init never runs, so tvTips is null and only tvTips2 changes; before onCreate
     * both are null and nothing happens.
     */
    public void setTipsText(String text) {
        if (tvTips != null) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(text);
        }
        if (isUpload) {
            if (tvTips2 != null) {
                tvTips2.setVisibility(View.VISIBLE);
                tvTips2.setText(text);
            }
        }
    }

    public void showBar() {
        setVisibility(View.VISIBLE);
    }

    /**
     * The tip view is also hidden, and onCreate does not run again on a later show, so a reshown
     * spinner has no tip until setTipsText is called again.
     */
    public void hindBar() {
        setVisibility(View.GONE);
        if (tvTips != null) {
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Values other than VISIBLE and GONE are ignored; any exception from show or dismiss is logged
     * and not rethrown.
     */
    private void setVisibility(int flag) {
        try {
            if (flag == View.VISIBLE) {
                show();
            } else if (flag == View.GONE) {
                dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "setVisibility() had error!");
        }
    }

    /**
     * Registered only by init, so it serves spinner mode; the close icon and the confirm button
     * both notify the callback and then hide.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.btn_confirm) {
            try {
                if (onProgressBarLis != null) {
                    onProgressBarLis.onProgressbarHinded();
                }
                hindBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * upload init process
     */

    private void initUpload() {
        View progressBar = LayoutInflater.from(context).inflate(R.layout.progressbar_upload, null);
        setContentView(progressBar);
        roundProgress = (CircleProgress) progressBar.findViewById(R.id.roundProgress);
        ivClose = (ImageView) progressBar.findViewById(R.id.btn_close);
        btnClose = (Button) progressBar.findViewById(R.id.btn_confirm);
        tvTips2 = (TextView) progressBar.findViewById(R.id.tv_tips_2);
        cancel_btn = (TextView) progressBar.findViewById(R.id.cancel_btn);
        tv_msg = (TextView) progressBar.findViewById(R.id.tv_msg);
        // Starting at "0%" keeps the percentage line visible before the first progress update.
        tvTips2.setVisibility(View.VISIBLE);
        tvTips2.setText("0%");
        //dialog的宽高
        setWindowSize(context);
        // One listener serves the close icon and the cancel text, with the same notify-then-hide
        // order as onClick.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (onProgressBarLis != null) {
                        onProgressBarLis.onProgressbarHinded();
                    }
                    hindBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);
        cancel_btn.setOnClickListener(onClickListener);
    }

    /**
     * dialog的宽高
     *
     * @param context
     */
    private void setWindowSize(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The Context passed in must be an Activity, or this cast throws ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(dm);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 86% of the screen, truncated; for example 1080 px gives 928.8, stored as
        // 928.
        lp.width = (int) (dm.widthPixels * 0.86);// 宽度
        lp.alpha = 1.0f; // 透明度
        lp.dimAmount = 0.6f; // 黑暗度
        getWindow().setAttributes(lp);
    }

    /**
     * set circleProgress and center text
     *
     * @param progress
     */
    public void setRoundProgress(int progress) {
        // Null unless upload mode has reached onCreate, so calls in spinner mode are ignored.
        if (roundProgress != null) {
            roundProgress.setProgress(progress);
        }
    }

    /**
     * tv_msg exists only in upload mode; the view reference is logged first, and null means the
     * text is dropped.
     */
    public void setMsgText(String msg) {
        LogTool.e("tv_msg", tv_msg + "");
        if (tv_msg != null) {
            tv_msg.setVisibility(View.VISIBLE);
            LogTool.e("tv_msg", msg);
            tv_msg.setText(msg);
        }
    }

    public interface OnProgressBarLis {
        public void onProgressbarHinded();
    }

}
