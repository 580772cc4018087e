/*
 * Builds a centered toast from the toast_view layout that shows a message and, in the constructor
 * that takes success, one of two status images. Each constructor creates the Toast, inflates the
 * view and attaches it. makeText then sets the text and duration, and show displays the toast. The
 * constructor without success leaves iv_success and iv_fail null, keeps the images as the layout
 * inflates them, and places the toast 100 pixels higher.
 */
package com.rallavel.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallavel.R;

public class ToastCustom {
    Context mContext;
    TextView info_text;
    LinearLayout info_layout;
    Toast toast;

    public Toast getToast() {
        return toast;
    }

    public ToastCustom(Context context, boolean success) {
        mContext = context;
        toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);


        View toast_view = LinearLayout.inflate(context, R.layout.toast_view, null);
        info_layout = toast_view.findViewById(R.id.info_layout);
        info_text = toast_view.findViewById(R.id.info_text);

        iv_success = toast_view.findViewById(R.id.iv_success);
        iv_fail = toast_view.findViewById(R.id.iv_fail);

        // Exactly one image is visible; GONE, unlike INVISIBLE, also frees the hidden image's
        // space in the layout.
        if (success) {
            iv_success.setVisibility(View.VISIBLE);
            iv_fail.setVisibility(View.GONE);
        } else {
            iv_success.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
        }

        toast.setView(toast_view);



    }

    public void setDuration(int duration){
        toast.setDuration(duration);
    }

    public void setText(String message){
        info_text.setText(message);
    }

    /**
     * The steps run in a fixed order: construct, set the text, then set the duration. The caller
     * still has to call show.
     */
    public static ToastCustom makeText(Context context, String message, int duration, boolean success){
        ToastCustom toastCustom = new ToastCustom(context, success);
        toastCustom.setText(message);
        toastCustom.setDuration(duration);
        return toastCustom;
    }

    public void show(){
        toast.show();
    }
    ImageView iv_success;
    ImageView iv_fail;
    /**
     * These values equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so either can be passed
     * straight to setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public ToastCustom(Context context) {
        mContext = context;
        toast = new Toast(mContext);
        // A negative yOffset with CENTER gravity moves this toast 100 pixels above the center.
        toast.setGravity(Gravity.CENTER, 0, -100);


        View toast_view = LinearLayout.inflate(context, R.layout.toast_view, null);
        info_layout = toast_view.findViewById(R.id.info_layout);
        info_text = toast_view.findViewById(R.id.info_text);
        toast.setView(toast_view);
    }
    public static ToastCustom makeText(Context context, String message, int duration){
        ToastCustom toastCustom = new ToastCustom(context);
        toastCustom.setText(message);
        toastCustom.setDuration(duration);
        return toastCustom;
    }
}
