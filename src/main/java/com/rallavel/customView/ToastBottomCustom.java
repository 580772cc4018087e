/*
 * Builds a toast that shows a message in the toast_view layout near the bottom of the screen. The
 * constructor creates the Toast, inflates the view and attaches it. makeText then sets the text
 * and duration, and the caller calls show.
 */
package com.rallavel.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallavel.R;

public class ToastBottomCustom {
    Context mContext;
    TextView info_text;
    LinearLayout info_layout;
    Toast toast;

    public Toast getToast() {
        return toast;
    }

    public ToastBottomCustom(Context context, boolean success) {
        mContext = context;
        toast = new Toast(mContext);
        // Bottom gravity with a yOffset of 220 lifts the toast 220 pixels above the bottom edge of
        // the screen.
        toast.setGravity(Gravity.BOTTOM, 0, 220);


        View toast_view = LinearLayout.inflate(context, R.layout.toast_view, null);
        info_layout = toast_view.findViewById(R.id.info_layout);
        info_text = toast_view.findViewById(R.id.info_text);
        toast.setView(toast_view);



    }

    public void setDuration(int duration){
        toast.setDuration(duration);
    }

    public void setText(String message){
        info_text.setText(message);
    }

    public static ToastBottomCustom makeText(Context context, String message, int duration, boolean success){
        ToastBottomCustom toastCustom = new ToastBottomCustom(context, success);
        toastCustom.setText(message);
        toastCustom.setDuration(duration);
        return toastCustom;
    }

    public void show(){
        toast.show();
    }

    /**
     * These values equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so either can be passed
     * straight to setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
}
