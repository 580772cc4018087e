/*
 * Builds a toast from the toast_icon_view layout that shows a message beside an image, placed well
 * above the bottom of the screen. The constructor inflates the view and caches the text and image
 * views. makeText fills both views and sets the duration, and show displays the toast.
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

public class ToastIconCustom {
    Context mContext;
    TextView info_text;
    LinearLayout info_layout;
    Toast toast;

    public ToastIconCustom(Context context) {
        mContext = context;
        toast = new Toast(mContext);
        toast.setGravity(Gravity.BOTTOM, 0, 600);


        View toast_view = LinearLayout.inflate(context, R.layout.toast_icon_view, null);
        info_layout = toast_view.findViewById(R.id.info_layout);
        info_text = toast_view.findViewById(R.id.info_text);
        iv_icon = toast_view.findViewById(R.id.iv_icon);

        toast.setView(toast_view);

    }
    ImageView iv_icon;

    public void setDuration(int duration){
        toast.setDuration(duration);
    }

    public void setText(String message){
        info_text.setText(message);
    }

    /**
     * icon must be a drawable resource id, which setImageResource loads into the cached image
     * view.
     */
    public void setIcon(int icon){
        iv_icon.setImageResource(icon);
    }

    public static ToastIconCustom makeText(Context context, String message, int icon){
        ToastIconCustom toastCustom = new ToastIconCustom(context);
        toastCustom.setText(message);
        toastCustom.setIcon(icon);
        // 1 equals Toast.LENGTH_LONG, so each toast from makeText shows for the long duration
        // unless setDuration is called again.
        toastCustom.setDuration(1);
        return toastCustom;
    }

    public void show(){
        toast.show();
    }
}
