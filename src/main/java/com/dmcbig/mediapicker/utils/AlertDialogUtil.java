/*
 * Builds two-button dialogs from a shared dialog factory. It also keeps a single text-input
 * callback in a static field.
 */
package com.dmcbig.mediapicker.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evsabex.meetanswer.app.customView.dialog.DialogFactory;
import com.evsabex.meetanswer.app.customView.dialog.MyDialog;

public class AlertDialogUtil {
  public static  Dialog commonDialog(Context context, String title, String num, String lef, String right, View.OnClickListener leftcl, View.OnClickListener rightcl) {
        // The factory decides which buttons exist, so click listeners are attached only to buttons
        // it created. The caller gets the inner Dialog back.
        MyDialog myDialog = DialogFactory.getInstance().normalDialog(context, title, num, lef, right);
        if (myDialog.left != null)
            myDialog.left.setOnClickListener(leftcl);
        if (myDialog.right != null)
            myDialog.right.setOnClickListener(rightcl);
        return myDialog.dialog;
    }
    /**
     * Static, so there is one value for the whole app.
     */
    private static InputOnCilckListener onItemClickListener; // 声明成员变量
    public interface  InputOnCilckListener{
         void onInput(String v);
    }
    public InputOnCilckListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Although this is an instance method, it replaces the one shared listener for every
     * AlertDialogUtil.
     */
    public void setOnItemClickListener(InputOnCilckListener onItemClickListener) {
        AlertDialogUtil.onItemClickListener = onItemClickListener;
    }

}
