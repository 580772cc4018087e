/*
 * Shows a bottom-anchored tipping dialog with five preset amounts (1, 5, 10, 50, 100) and a free
 * "other" amount. The chosen amount lives in a one-element int array that every anonymous listener
 * can read and change. Each preset tile highlights itself, resets the others, hides the entry
 * field and stores its amount. The "other" tile shows and focuses the field. The confirm button
 * posts the amount as an int on RxBus tag "REAWRD_MONEY" and closes the dialog; the title back
 * button and the Back key close it without posting.
 */
package com.evsabex.meetanswer.app.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

/**
 * 说明：打赏弹出窗口
 */
public class RewardDialog {
    public static void showRewardDialog(Activity context) {
        // A new dialog is built on each call and is not kept; only the listeners below reference
        // it.
        Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_reward);
        seletorDialog.setCanceledOnTouchOutside(true);
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back closes the dialog without posting any amount.
                if (i == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });
        // Captured locals must be effectively final, so the amount sits in an array slot; 0 means
        // no preset has been picked.
        int[] rewardMoney = {0};
        LinearLayout layout_reward1 = (LinearLayout) seletorDialog.findViewById(R.id.layout_reward1);
        LinearLayout layout_reward5 = (LinearLayout) seletorDialog.findViewById(R.id.layout_reward5);
        LinearLayout layout_reward10 = (LinearLayout) seletorDialog.findViewById(R.id.layout_reward10);
        LinearLayout layout_reward50 = (LinearLayout) seletorDialog.findViewById(R.id.layout_reward50);
        LinearLayout layout_reward100 = (LinearLayout) seletorDialog.findViewById(R.id.layout_reward100);
        LinearLayout layout_other = (LinearLayout) seletorDialog.findViewById(R.id.layout_other);
        LinearLayout layout_other_tips = (LinearLayout) seletorDialog.findViewById(R.id.layout_other_tips);
        EditText et_other = (EditText) seletorDialog.findViewById(R.id.et_other);
        TextView btn_reawrd = (TextView) seletorDialog.findViewById(R.id.btn_reawrd);
        layout_reward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_reward1.setBackgroundResource(R.drawable.blue_line_bg);
                layout_reward5.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward10.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward50.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward100.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                // Choosing a preset hides the entry field, so the confirm button then ignores any
                // text already typed there.
                layout_other_tips.setVisibility(View.VISIBLE);
                et_other.setVisibility(View.GONE);
                // Tile 1 stores 1; each tile below stores its own amount the same way.
                rewardMoney[0] = 1;
            }
        });
        layout_reward5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_reward5.setBackgroundResource(R.drawable.blue_line_bg);
                layout_reward1.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward10.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward50.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward100.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other_tips.setVisibility(View.VISIBLE);
                et_other.setVisibility(View.GONE);
                // Stores 5 for the five tile.
                rewardMoney[0] = 5;
            }
        });
        layout_reward10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_reward10.setBackgroundResource(R.drawable.blue_line_bg);
                layout_reward1.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward5.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward50.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward100.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other_tips.setVisibility(View.VISIBLE);
                et_other.setVisibility(View.GONE);
                // Stores 10 for the ten tile.
                rewardMoney[0] = 10;
            }
        });
        layout_reward50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_reward50.setBackgroundResource(R.drawable.blue_line_bg);
                layout_reward1.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward5.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward10.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward100.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other_tips.setVisibility(View.VISIBLE);
                et_other.setVisibility(View.GONE);
                // Stores 50 for the fifty tile.
                rewardMoney[0] = 50;
            }
        });
        layout_reward100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_reward100.setBackgroundResource(R.drawable.blue_line_bg);
                layout_reward10.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward1.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward5.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward50.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other_tips.setVisibility(View.VISIBLE);
                et_other.setVisibility(View.GONE);
                // Stores 100 for the hundred tile.
                rewardMoney[0] = 100;
            }
        });
        layout_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "other" tile does not clear rewardMoney[0], so the last preset is still
                // posted if the field is left empty.
                layout_other_tips.setVisibility(View.GONE);
                et_other.setVisibility(View.VISIBLE);
                layout_reward100.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward10.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward1.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward5.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_reward50.setBackgroundResource(R.drawable.white_line_bg5_shadow);
                layout_other.setBackgroundResource(R.drawable.blue_line_bg);
                // Focus and the soft keyboard are deferred 300 ms, until after the field has been
                // made visible; Handler() uses the click thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        et_other.requestFocus();
                        CommonUtil.showKeyBoard(et_other, context);
                    }

                }, 300);
            }
        });
        ImageButton ib_draw_title_back = (ImageButton) seletorDialog.findViewById(R.id.ib_draw_title_back);
        // The title back button closes the dialog without posting.
        ib_draw_title_back.setOnClickListener(view -> {
            seletorDialog.dismiss();
        });
        btn_reawrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty field, while shown, takes priority over any preset tile.
                if (et_other.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(et_other.getText().toString().trim())) {
                    try {
                        // Typed text is parsed as an int: "20" gives 20, while "abc" or an
                        // out-of-range "99999999999" throws and becomes 0.
                        rewardMoney[0] = Integer.parseInt(et_other.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        rewardMoney[0] = 0;
                    }
                    // Zero, negative or unparseable input shows a toast and returns, keeping the
                    // dialog open for correction.
                    if(rewardMoney[0]<1){
                        ToastTool.showCustomToast(context,"打赏金额不得低于1元");
                        return;
                    }
                    // The typed amount is posted.
                    RxBus.getDefault().post(rewardMoney[0], "REAWRD_MONEY");
                }else{
                    // With the field empty or hidden, the last preset is posted, or 0 if none was picked.
                    RxBus.getDefault().post(rewardMoney[0], "REAWRD_MONEY");
                }
                // Reached after either post; a rejected typed amount has already returned, so the
                // dialog stays open.
                seletorDialog.dismiss();
            }
        });
        Window window = seletorDialog.getWindow();
        // The dialog sits at the bottom of the screen with its width set from WindowsUtil,
        // overriding the layout's own width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }
}
