/*
 * A plain holder of public fields for one dialog and its views; it has no behaviour, and callers
 * fill and read the fields directly.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 自定义通用dialog
 */
public class MyDialog {

    public Dialog dialog;
    public TextView content;
    public TextView txLeft;
    public TextView txRight;
    public View view;

    public View update;
    public EditText input_et;

    public View left;

    public View right;

}
