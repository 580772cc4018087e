/*
 * A popup that shows a tips string, hands a tap on its content to an optional listener, and then
 * closes itself. The constructor makes the popup focusable and closable by outside taps, inflates
 * the layout and wires the click. It sets no width, unlike the left-hand variant. onClick reports
 * position 0 for the layout and 1 for any other view.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsabex.meetanswer.R;

/**
 * 自定义的PopupWindow
 */

public class CustomPopupRightBottomView  extends PopupWindow implements View.OnClickListener{
    private Context context;
    private String tips;
    public CustomPopupRightBottomView(@NonNull Context context,String tips) {
        super(context);
        this.context = context;
        this.tips = tips;
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));//设置一个透明的背景，不然无法实现点击弹框外，弹框消失

        View view = LayoutInflater.from(context).inflate(R.layout.popup_right_bottom_view, null, false);

        layout = (LinearLayout) view.findViewById(R.id.layout);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        // A null tips is shown as the text "null", because it is joined with an empty string.
        tv_tips.setText(tips+"");

        // The popup itself is the click listener, so onClick below receives taps on the content
        // layout.
        layout.setOnClickListener(this);

        this.setContentView(view);//设置View
    }
    private LinearLayout layout;
    private TextView tv_tips;
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position;
            if (v.getId() == R.id.layout) {
                position = 0;
            } else {
                position = 1;
            }
            // The listener is optional. Without one, the tap only closes the popup.
            listener.onItemSelect(position, v);
        }
        this.dismiss();
    }

    private OnMenuItemClickListener listener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemClickListener {
        void onItemSelect(int position, View v);
    }
}
