/*
 * Builds a fixed notification prompt once, in the constructor, and reacts to its two buttons. The
 * constructor runs initDialog, which creates the window and sets its content, then initView, which
 * finds the two buttons in that content and wires them. Both buttons first record the answer
 * through SPUtils and close the dialog. Only the open button then launches a settings screen. The
 * caller shows the dialog with show(); dismiss() is also public and closes it without recording
 * anything.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallavel.utils.SPUtils;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

/**
 * Centered dialog asking the user to turn on notifications for the app. "Open" leads to the
 * system notification settings of this app, the close mark just closes. Either button stores the
 * time under FIRST_SHOW_PUSH_SETTING, which MainActivity reads so the prompt is shown only until
 * the user has answered it once.
 */
public class DialogPushPermissionView {

    /**
     * Created in the constructor and never replaced, so every later call works on the same dialog.
     */
    private Dialog seletorDialog;
    private Context context;

    private TextView tv_open;
    private TextView tv_close;

    public DialogPushPermissionView(Context context) {
        this.context = context;
        // initDialog must come first, because initView looks up the buttons in the content view
        // that initDialog sets.
        initDialog();
        initView();
    }

    private void initView() {
        tv_open = (TextView) seletorDialog.findViewById(R.id.tv_open);
        tv_close = (TextView) seletorDialog.findViewById(R.id.tv_close);

        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is stored before the app hands over to settings, so reaching settings
                // already counts as an answer.
                markHandled();
                dismiss();
                openNotificationSettings();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markHandled();
                dismiss();
            }
        });
    }

    private void initDialog() {
        seletorDialog = new Dialog(context, R.style.Dialog);
        // Back presses and outside touches are both ignored, so the two buttons are the user's
        // only way to close it, and each of them stores the answer.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_push_permission);
        seletorDialog.setCanceledOnTouchOutside(false);
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowsUtil.getWindosSize(context, 1);
        window.setAttributes(lp);
    }

    private void markHandled() {
        SPUtils.setObject("FIRST_SHOW_PUSH_SETTING", "FIRST_SHOW_PUSH_SETTING", System.currentTimeMillis());
    }

    /**
     * The app's own notification page from Android 8 on, the app's details page before that.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a Context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void show() {
        seletorDialog.show();
    }

    public void dismiss() {
        if (seletorDialog != null) {
            seletorDialog.dismiss();
        }
    }
}
