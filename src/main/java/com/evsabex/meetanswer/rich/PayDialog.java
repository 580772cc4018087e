/*
 * Builds two bottom-anchored payment dialogs from static methods. The first shows an amount with a
 * single Alipay button and forwards the click to a View.OnClickListener. The second lets the user
 * pick Alipay or WeChat according to a pay-type config list and reports the choice in a Bundle to
 * an OnSetBunderClickListener. Each call creates a fresh Dialog, wires its buttons and shows it at
 * once; nothing is returned, so the caller learns the outcome only through the listener. The
 * chosen method lives in the static payWay, which is shared by every dialog and is not reset when
 * a new one opens.
 */
package com.evsabex.meetanswer.rich;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavel.listener.OnSetBunderClickListener;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.utils.PayUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PayDialog {

    /**
     * 支付方式
     */
    public static int PAY_ZFB = 1;
    public static int PAY_WX = 2;
    /**
     * Static, so the last chosen method carries over between dialogs. It starts as PAY_ZFB.
     */
    static int payWay = PAY_ZFB;

    /**
     * 支付弹框
     *
     * @param context
     * @param money        金额
     * @param clickListner
     */
    public static void initAliPayDialog(final Context context, final double money, String payType, String payTips, final View.OnClickListener clickListner) {
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        //去掉dialog的标题，需要在setContentView()之前    
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置出现的动画效果
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_pay);
        // Turning touch-outside cancel on also makes the Dialog cancelable again, overriding the
        // setCancelable(false) above.
        seletorDialog.setCanceledOnTouchOutside(true);
        //按返回键关闭
        seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // Only the back key dismisses. Returning false leaves the key unconsumed, so default
            // handling still proceeds.
            if (i == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });

        final TextView tv_money = (TextView) seletorDialog.findViewById(R.id.tv_money);
        TextView tv_pay = (TextView) seletorDialog.findViewById(R.id.tv_pay);
        ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
        TextView tv_pay_type = (TextView) seletorDialog.findViewById(R.id.tv_pay_type);
        TextView tv_pay_tips = (TextView) seletorDialog.findViewById(R.id.tv_pay_tips);
        if (!StringUtils.isEmpty(payType)) {
            tv_pay_type.setText(payType);
        }
        if (!StringUtils.isEmpty(payTips)) {
            tv_pay_tips.setText(payTips);
        }
        // Uses Double's string form, so 9.9 shows as ¥9.9, and the button repeats the same figure.
        // The other dialog pads to two decimals instead.
        tv_money.setText("¥" + money);
        tv_pay.setText("支付宝付款¥" + money);
        tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before dismissal. The dialog closes even when there
                // is no listener.
                if (clickListner != null) {
                    clickListner.onClick(view);
                }
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width comes from WindowsUtil and is applied, with bottom gravity, before show().
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }

    /**
     * 支付宝/微信支付弹框
     *
     * @param context
     * @param money           金额
     * @param clickListener
     * @param isFirstAttestor
     */
    public static void initAliWXPayDialog(final Context context, final double money, String payType, String payTips, List<SysPayConfigData.PayType> configPayType, final OnSetBunderClickListener clickListener, boolean isFirstAttestor) {
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        //去掉dialog的标题，需要在setContentView()之前    
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置出现的动画效果
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_pay_aliwx);
        seletorDialog.setCanceledOnTouchOutside(true);
        //按返回键关闭
        seletorDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                seletorDialog.dismiss();
            }
            return false;
        });
        View line = seletorDialog.findViewById(R.id.line);
        final TextView tv_money = (TextView) seletorDialog.findViewById(R.id.tv_money);
        TextView tv_pay = (TextView) seletorDialog.findViewById(R.id.tv_pay);
        ImageButton tv_cancel = (ImageButton) seletorDialog.findViewById(R.id.tv_cancel);
        TextView tv_pay_type = (TextView) seletorDialog.findViewById(R.id.tv_pay_type);
        TextView tv_pay_tips = (TextView) seletorDialog.findViewById(R.id.tv_pay_tips);
        LinearLayout layout_pay = (LinearLayout) seletorDialog.findViewById(R.id.layout_pay);
        LinearLayout layout_zfb = (LinearLayout) seletorDialog.findViewById(R.id.layout_zfb);
        LinearLayout layout_wx = (LinearLayout) seletorDialog.findViewById(R.id.layout_wx);
        LinearLayout layout_activity = (LinearLayout) seletorDialog.findViewById(R.id.layout_activity);
        CheckBox cb_zfb = (CheckBox) seletorDialog.findViewById(R.id.cb_zfb);
        CheckBox cb_wx = (CheckBox) seletorDialog.findViewById(R.id.cb_wx);
        // Both flags start false. A null list or absent entries therefore leaves the layout's own
        // visibility and checkbox defaults in place.
        boolean isShowAliPay = false;
        boolean isShowWxPay = false;
        if (configPayType != null) {
            // Entries are matched by varname, and a later duplicate overrides an earlier one. Only
            // value 1 enables a method, and a null varname throws NullPointerException.
            for (SysPayConfigData.PayType data : configPayType) {
                if (data.varname.equals("wx_pay")) {
                    if (data.value == 1) {
                        isShowWxPay = true;
                    } else {
                        isShowWxPay = false;
                    }
                }
                if (data.varname.equals("ali_pay")) {
                    if (data.value == 1) {
                        isShowAliPay = true;
                    } else {
                        isShowAliPay = false;
                    }
                }

            }
        }
        // For a first attestor the method chooser is hidden and the button shows a zero amount
        // whatever money is. payWay keeps its previous static value.
        if (isFirstAttestor) {
            layout_pay.setVisibility(View.GONE);
            layout_activity.setVisibility(View.VISIBLE);
            tv_pay.setText("确定支付 ￥0.00");
        } else {
            layout_pay.setVisibility(View.VISIBLE);
            layout_activity.setVisibility(View.GONE);
            // Only when exactly one method is enabled is the other row hidden, along with the
            // divider, and the enabled method's checkbox preselected. With both or neither
            // enabled, the layout's defaults stay, and the pay button keeps its layout text.
            if (isShowAliPay && !isShowWxPay) {
                layout_zfb.setVisibility(View.VISIBLE);
                layout_wx.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                cb_zfb.setChecked(true);
                cb_wx.setChecked(false);
            } else if (!isShowAliPay && isShowWxPay) {
                layout_zfb.setVisibility(View.GONE);
                layout_wx.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                cb_zfb.setChecked(false);
                cb_wx.setChecked(true);
            }
        }

        if (!StringUtils.isEmpty(payType)) {
            tv_pay_type.setText(payType);
        }
        if (!StringUtils.isEmpty(payTips)) {
            tv_pay_tips.setText(payTips);
        }
        // Pattern 0.00 pads to two decimals, e.g. 9.9 becomes ¥9.90 and 5 becomes ¥5.00.
        DecimalFormat df = new DecimalFormat("0.00");
        tv_money.setText("¥" + df.format(money));

        //支付宝
        layout_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_zfb.setChecked(true);
                cb_wx.setChecked(false);
                payWay = PAY_ZFB;
            }
        });

        //微信点击事件
        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_zfb.setChecked(false);
                cb_wx.setChecked(true);
                payWay = PAY_WX;
            }
        });
        tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The checkboxes decide at pay time, with Alipay checked first. If neither is
                    // checked, payWay keeps its earlier value, for example PAY_WX left over from a
                    // previous dialog.
                    if (cb_zfb.isChecked()) {
                        payWay = PAY_ZFB;
                    } else if (cb_wx.isChecked()) {
                        payWay = PAY_WX;
                        //判断是否安装微信
                        if (!PayUtils.isWeixinAvilible(context)) {
                            ToastTool.showCustomToast(context, "暂未安装微信");
                            return;
                        }
                    }
                    // The listener receives the method under the key payWay: 1 for Alipay or 2 for
                    // WeChat.
                    Bundle bundle = new Bundle();
                    bundle.putInt("payWay", payWay);
                    clickListener.onItemClick(bundle);
                }
                seletorDialog.dismiss();
            }
        });

        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }


}
