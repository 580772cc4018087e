/*
 * Builds and shows a bottom dialog where the user picks one of three invite types (0, 1 or 2) and
 * types an integer amount for it. initInviteTypeChooseDialog wires everything: each type row
 * highlights itself and shows only its own amount field, text watchers enable the confirm button
 * once a field is non-empty, and confirm checks the minimum (10 for types 0 and 1, 50 for type 2)
 * before handing a Bundle with inviteType and money to the static listener.
 * setOnSetBunderClickListener must be called before confirm can deliver anything.
 */
package com.evsabex.meetanswer.rich.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.listener.OnSetBunderClickListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;

public class InviteTypeChooseDialog {

    /**
     * Selected type, shared by every dialog built here; each call to initInviteTypeChooseDialog
     * resets it and the handlers read it at click time, so opening a second dialog changes what an
     * earlier one would submit.
     */
    private static int inviteType = 0;
    /**
     * Receives the result on confirm; being static it stays set across calls until replaced, and
     * while it is null confirm neither delivers nor dismisses.
     */
    private static OnSetBunderClickListener onSetBunderClickListener;

    public static void setOnSetBunderClickListener(
            OnSetBunderClickListener onSetBunderClickListener) {
        InviteTypeChooseDialog.onSetBunderClickListener = onSetBunderClickListener;
    }

    /**
     * iType is the preselected type, with -1 meaning none; hasInputMoney, when above 0, is written
     * into that type's field so an earlier amount can be edited.
     */
    public static void initInviteTypeChooseDialog(final Context context, int iType,
                                                  int hasInputMoney) {

        inviteType = 0;
        // For example, -1 becomes 0 so the direct row is selected, while iType 2 stays 2 and the
        // dialog opens showing the special amount field.
        inviteType = iType==-1 ? 0 : iType;
        // A new dialog is built on every call with the time_dialog style and mainfstyle animation;
        // nothing is reused from an earlier call except the two static fields.
        final Dialog seletorDialog = new Dialog(context,
                R.style.time_dialog);
        // The back key still closes it through the key listener below, and outside touches through
        // setCanceledOnTouchOutside.
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(
                R.style.mainfstyle);
        seletorDialog
                .setContentView(R.layout.dialog_invite_type_choose);
        seletorDialog.setCanceledOnTouchOutside(true);
        // Dismisses on the back key; returning false leaves the event unconsumed.
        seletorDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });
        TextView tv_confirm = seletorDialog
                .findViewById(R.id.tv_confirm);
        TextView tv_cancel = seletorDialog
                .findViewById(R.id.tv_cancel);
        LinearLayout layout_direct_invite = seletorDialog
                .findViewById(R.id.layout_direct_invite);
        LinearLayout layout_indirect_invite = seletorDialog
                .findViewById(R.id.layout_indirect_invite);
        LinearLayout layout_special_invite = seletorDialog
                .findViewById(R.id.layout_special_invite);
        EditText et_direct_invite_money = seletorDialog
                .findViewById(R.id.et_direct_invite_money);
        EditText et_indirect_invite_money = seletorDialog
                .findViewById(R.id.et_indirect_invite_money);
        EditText et_special_invite_money = seletorDialog
                .findViewById(R.id.et_special_invite_money);

        LinearLayout layout_et_direct_invite_money =
                seletorDialog.findViewById(R.id.layout_et_direct_invite_money);
        LinearLayout layout_et_indirect_invite_money =
                seletorDialog.findViewById(R.id.layout_et_indirect_invite_money);
        LinearLayout layout_et_special_invite_money =
                seletorDialog.findViewById(R.id.layout_et_special_invite_money);

        // Reads the field for the selected type and rejects empty text or an amount below the
        // minimum with a toast, keeping the dialog open. Example: type 0 with "5" shows the ¥10
        // toast and returns; type 2 with "60" passes and money becomes 60.
        tv_confirm.setOnClickListener(view -> {
            int money = 0;
            if(inviteType==0){
                String moneyStr = et_direct_invite_money.getText().toString();
                if (StringUtils.isEmpty(moneyStr)) {
                    ToastTool.showCustomToast(context, "请输入不少于¥10");
                    return;
                }
                if(Integer.valueOf(moneyStr)<10){
                    ToastTool.showCustomToast(context, "请输入不少于¥10");
                    return;
                }

                money = Integer.valueOf(moneyStr);
            }else if(inviteType==1){
                String moneyStr = et_indirect_invite_money.getText().toString();
                if (StringUtils.isEmpty(moneyStr)) {
                    ToastTool.showCustomToast(context, "请输入不少于¥10");
                    return;
                }
                if(Integer.valueOf(moneyStr) < 10){
                    ToastTool.showCustomToast(context, "请输入不少于¥10");
                    return;
                }

                money = Integer.valueOf(moneyStr);

            }else if(inviteType==2){
                String moneyStr = et_special_invite_money.getText().toString();
                if (StringUtils.isEmpty(moneyStr)) {
                    ToastTool.showCustomToast(context, "请输入不少于¥50");
                    return;
                }

                if(Integer.valueOf(moneyStr) < 50){
                    ToastTool.showCustomToast(context, "请输入不少于¥50");
                    return;
                }

                money = Integer.valueOf(moneyStr);
            }

            // money stays 0 when inviteType is outside 0..2; inviteType and money are the two keys
            // delivered, and dismissal happens only after delivery.
            if (onSetBunderClickListener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("inviteType", inviteType);
                bundle.putInt("money", money);
                onSetBunderClickListener.onItemClick(bundle);
                seletorDialog.dismiss();
            }
        });

        // Confirm starts dimmed and unclickable; the prefill below enables it directly because the
        // text watchers are attached only afterwards, so this setText triggers none of them.
        tv_confirm.setAlpha(0.3f);
        tv_confirm.setClickable(false);
        if(inviteType==0){
            // Only the field of the starting type is prefilled; e.g. iType 1 with hasInputMoney 30
            // puts "30" in the indirect field and enables confirm.
            if (hasInputMoney>0){
                et_direct_invite_money.setText(""+hasInputMoney);
                tv_confirm.setAlpha(1f);
                tv_confirm.setClickable(true);
            }else{
                tv_confirm.setAlpha(0.3f);
                tv_confirm.setClickable(false);
            }
        }else if(inviteType==1){
            if (hasInputMoney>0){
                et_indirect_invite_money.setText(""+hasInputMoney);
                tv_confirm.setAlpha(1f);
                tv_confirm.setClickable(true);
            }else{
                tv_confirm.setAlpha(0.3f);
                tv_confirm.setClickable(false);
            }
        }else if(inviteType==2){
            if (hasInputMoney>0){
                et_special_invite_money.setText(""+hasInputMoney);
                tv_confirm.setAlpha(1f);
                tv_confirm.setClickable(true);
            }else{
                tv_confirm.setAlpha(0.3f);
                tv_confirm.setClickable(false);
            }
        }

        // Each watcher checks only its own field, whatever type is selected, and enables confirm
        // for any non-empty text; the minimum amount is checked only on confirm.
        et_direct_invite_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; both hold the same text during this callback.
                Editable editable = et_direct_invite_money.getText();
                String str = editable.toString();
                if (!StringUtils.isEmpty(str)){
                    tv_confirm.setAlpha(1f);
                    tv_confirm.setClickable(true);
                }else{
                    tv_confirm.setAlpha(0.3f);
                    tv_confirm.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same enable rule for the type 1 field.
        et_indirect_invite_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_indirect_invite_money.getText();
                String str = editable.toString();
                if (!StringUtils.isEmpty(str)){
                    tv_confirm.setAlpha(1f);
                    tv_confirm.setClickable(true);
                }else{
                    tv_confirm.setAlpha(0.3f);
                    tv_confirm.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same enable rule for the type 2 field, whose minimum on confirm is 50 rather than 10.
        et_special_invite_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = et_special_invite_money.getText();
                String str = editable.toString();
                if (!StringUtils.isEmpty(str)){
                    tv_confirm.setAlpha(1f);
                    tv_confirm.setClickable(true);
                }else{
                    tv_confirm.setAlpha(0.3f);
                    tv_confirm.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Cancel only dismisses; the listener is not called and the static inviteType keeps its
        // last value.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seletorDialog.dismiss();
            }
        });

        // Selecting a row sets inviteType, highlights that row, shows only its amount field and
        // recomputes confirm from that field's text, since another field's watcher may have left
        // the button in a different state; text typed into hidden fields is kept.
        layout_direct_invite.setOnClickListener(view -> {
            inviteType = 0;
            layout_direct_invite.setBackgroundResource(R.drawable.blue_line_bg);
            layout_indirect_invite.setBackgroundColor(Color.WHITE);
            layout_special_invite.setBackgroundColor(Color.WHITE);
            layout_et_direct_invite_money.setVisibility(View.VISIBLE);
            layout_et_indirect_invite_money.setVisibility(View.GONE);
            layout_et_special_invite_money.setVisibility(View.GONE);
            String str = et_direct_invite_money.getText().toString();
            if (!StringUtils.isEmpty(str)){
                tv_confirm.setAlpha(1f);
                tv_confirm.setClickable(true);
            }else{
                tv_confirm.setAlpha(0.3f);
                tv_confirm.setClickable(false);
            }
        });

        // Same steps for type 1.
        layout_indirect_invite.setOnClickListener(view -> {
            inviteType = 1;
            layout_direct_invite.setBackgroundColor(Color.WHITE);
            layout_indirect_invite.setBackgroundResource(R.drawable.blue_line_bg);
            layout_special_invite.setBackgroundColor(Color.WHITE);
            layout_et_direct_invite_money.setVisibility(View.GONE);
            layout_et_indirect_invite_money.setVisibility(View.VISIBLE);
            layout_et_special_invite_money.setVisibility(View.GONE);
            String str = et_indirect_invite_money.getText().toString();
            if (!StringUtils.isEmpty(str)){
                tv_confirm.setAlpha(1f);
                tv_confirm.setClickable(true);
            }else{
                tv_confirm.setAlpha(0.3f);
                tv_confirm.setClickable(false);
            }
        });

        // Same steps for type 2, whose field is checked against 50 on confirm.
        layout_special_invite.setOnClickListener(view -> {
            inviteType = 2;
            layout_direct_invite.setBackgroundColor(Color.WHITE);
            layout_indirect_invite.setBackgroundColor(Color.WHITE);
            layout_special_invite.setBackgroundResource(R.drawable.blue_line_bg);
            layout_et_direct_invite_money.setVisibility(View.GONE);
            layout_et_indirect_invite_money.setVisibility(View.GONE);
            layout_et_special_invite_money.setVisibility(View.VISIBLE);
            String str = et_special_invite_money.getText().toString();
            if (!StringUtils.isEmpty(str)){
                tv_confirm.setAlpha(1f);
                tv_confirm.setClickable(true);
            }else{
                tv_confirm.setAlpha(0.3f);
                tv_confirm.setClickable(false);
            }
        });

        // Applies the starting selection with the same highlight and visibility as the row click
        // handlers; for an inviteType other than 0, 1 or 2 none of these branches runs.
        if(inviteType==0){
            layout_direct_invite.setBackgroundResource(R.drawable.blue_line_bg);
            layout_indirect_invite.setBackgroundColor(Color.WHITE);
            layout_special_invite.setBackgroundColor(Color.WHITE);
            layout_et_direct_invite_money.setVisibility(View.VISIBLE);
            layout_et_indirect_invite_money.setVisibility(View.GONE);
            layout_et_special_invite_money.setVisibility(View.GONE);
        }else if(inviteType==1){
            layout_direct_invite.setBackgroundColor(Color.WHITE);
            layout_indirect_invite.setBackgroundResource(R.drawable.blue_line_bg);
            layout_special_invite.setBackgroundColor(Color.WHITE);
            layout_et_direct_invite_money.setVisibility(View.GONE);
            layout_et_indirect_invite_money.setVisibility(View.VISIBLE);
            layout_et_special_invite_money.setVisibility(View.GONE);
        }else if(inviteType==2){
            layout_direct_invite.setBackgroundColor(Color.WHITE);
            layout_indirect_invite.setBackgroundColor(Color.WHITE);
            layout_special_invite.setBackgroundResource(R.drawable.blue_line_bg);
            layout_et_direct_invite_money.setVisibility(View.GONE);
            layout_et_indirect_invite_money.setVisibility(View.GONE);
            layout_et_special_invite_money.setVisibility(View.VISIBLE);
        }

        // Anchors the dialog at the bottom and takes its width from
        // WindowsUtil.getWindosSize(context, 1); the attributes are applied after setContentView
        // and before show.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);

        seletorDialog.show();

    }
}
