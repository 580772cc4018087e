/*
 * Static helper for one titled loading dialog held in a static field. Each show call builds a new
 * dialog and overwrites that field, so dismissLoadingDialog and isLoadingDialogShow reach only the
 * most recently shown one.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.evsabex.meetanswer.R;

public class LoadingDialog {
    /**
     * Holds the Activity-bound dialog between static calls; it stays set after dismissal.
     */
    static Dialog seletorDialog;

    public  static void showLoadingDialog(Activity activity, String title) {

        seletorDialog = new Dialog(activity, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.setContentView(R.layout.dialog_loading);
        seletorDialog.setCanceledOnTouchOutside(false);
        seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // Back still closes the dialog even though it is non-cancelable.
            if (i == KeyEvent.KEYCODE_BACK) {

                seletorDialog.dismiss();
            }
            return false;
        });
        TextView tv_title = (TextView)seletorDialog.findViewById(R.id.tv_title);
        tv_title.setText(title);
        seletorDialog.getWindow().setGravity(Gravity.CENTER);
        seletorDialog.show();
    }

    public static void dismissLoadingDialog(){
        if (seletorDialog != null){
            seletorDialog.dismiss();
        }
    }

    /**
     * Returns false if no dialog was ever shown.
     */
    public  static boolean isLoadingDialogShow(){
       if (seletorDialog != null){
          return seletorDialog.isShowing();
        }else {
           return  false;
        }
    }

}
