/*
 * Shows a 135dp-wide popup menu with a single shield item. A tap reports a position to the
 * registered listener, then the popup closes. The transparent background, together with the
 * outside-touchable and focusable flags, lets a touch outside the popup close it.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.rallavel.utils.DpDipConversionUtil;
import com.evsabex.meetanswer.R;

public class PopupShieldView extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout layout_shield;

    public PopupShieldView(@NonNull Context context) {
        super(context);
        this.context = context;
        setWidth(DpDipConversionUtil.dip2px(context,135));
        setOutsideTouchable(true);
        setFocusable(true);
        // Fully transparent background; the popup is then drawn only by its inflated layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_shield_view, null, false);

        layout_shield= (LinearLayout) view.findViewById(R.id.layout_shield);
        layout_shield.setOnClickListener(this);

        setContentView(view);
    }


    private OnMenuItemClickListener listener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the shield layout gets this listener, so the position is 0 in practice; any other
        // view id would give 1.
        int position = -1;
        switch (v.getId()){
            case R.id.layout_shield:
                position=0;
                break;
            default:
                position=1;
        }
        // The callback runs before the popup is dismissed.
        listener.onItemSelect(position, v);
        dismiss();
    }



    public interface OnMenuItemClickListener {
        void onItemSelect(int position, View view);
    }



}
