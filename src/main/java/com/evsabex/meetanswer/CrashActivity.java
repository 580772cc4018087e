/*
 * Restarts the app after a crash handled by the CustomActivityOnCrash library. As soon as its view
 * is initialised, it reads the restart activity class and event listener from its launching intent
 * and restarts straight into that activity, so the screen is never really used. A static helper
 * copies text to the clipboard.
 */
package com.evsabex.meetanswer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.rallavel.base.BaseActivity;

public class CrashActivity extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_crash;
    }

    @Override
    public void initView(View view) {

        final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        final CustomActivityOnCrash.EventListener eventListener = CustomActivityOnCrash.getEventListenerFromIntent(getIntent());
        // The target class is whatever the crash library stored in the intent that launched this
        // screen.
        final Intent intent = new Intent(CrashActivity.this, restartActivityClass);
        CustomActivityOnCrash.restartApplicationWithIntent(CrashActivity.this, intent, eventListener);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", replacing the
     * current primary clip.
     */
    public static void copyText(Context context, CharSequence charSequence) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", charSequence);
        clipboardManager.setPrimaryClip(clipData); //复制
    }


    @Override
    public void widgetClick(View v) {

    }
}
