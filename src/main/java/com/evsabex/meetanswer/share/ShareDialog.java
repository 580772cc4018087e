/*
 * Builds and shows a share sheet anchored to the bottom of the screen for a question. It offers
 * WeChat, Moments and copy-link, plus close and report actions whose visibility depends on the
 * viewer and the question's state. Title, link and a plain description are derived once from
 * SettopInfo; the description is Base64-decoded HTML passed through
 * InJavaScriptLocalObj.getSource. Close and report clicks go to the caller's listeners and then
 * dismiss the dialog. For question types 2 and 4, the three share actions are dimmed and disabled
 * after their listeners are set.
 */
package com.evsabex.meetanswer.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.rich.InJavaScriptLocalObj;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.PayUtils;

public class ShareDialog {

    public static void showShareViewDialog(Context context, LoginUserBean loginUserBean,
                                           SettopInfoData.SettopInfo settopInfo, View.OnClickListener closeClickListener, View.OnClickListener reportClickListener) {

        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);

        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);

        seletorDialog.setContentView(R.layout.dialog_share);
        seletorDialog.setCanceledOnTouchOutside(true);

        // Back dismisses explicitly, and returning false still lets default key handling run.
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });

        TextView tv_wx = (TextView) seletorDialog.findViewById(R.id.tv_wx);
        TextView tv_pyq = (TextView) seletorDialog.findViewById(R.id.tv_pyq);
        TextView tv_link = (TextView) seletorDialog.findViewById(R.id.tv_link);
        TextView tv_close = (TextView) seletorDialog.findViewById(R.id.tv_close);
        TextView tv_report = (TextView) seletorDialog.findViewById(R.id.tv_report);
        TextView tv_cancel = (TextView) seletorDialog.findViewById(R.id.tv_cancel);
        RelativeLayout layout_tips = (RelativeLayout) seletorDialog.findViewById(R.id.layout_tips);

        String title = "";
        String desc = "";
        String shareUrl = "";
        // With no settopInfo, title, description and link all stay empty.
        if (settopInfo != null) {
            title = "[￥" + settopInfo.money + "]" + settopInfo.title;
            shareUrl = settopInfo.shareUrl;
            // Each "<img" gets a "【图片】" marker in front of it before the HTML goes to getSource.
            // The contains check only skips the regex when there is no image tag.
            desc = Base64Util.convertBase64ToStr(settopInfo.memo);
            if (desc.contains("<img")) {
                desc = desc.replaceAll("<img", "【图片】<img");
            }
            desc = InJavaScriptLocalObj.getSource(desc);
        }

        // With no logged-in user, close and report are both hidden; otherwise settopInfo must be
        // non-null, since its token is read. On the user's own question, report is hidden in every
        // branch, and close is hidden only when the time, state or flag test below fails;
        // otherwise close stays as the layout sets it. On another user's question, report is shown
        // and close is hidden.
        if (loginUserBean != null) {
            if (settopInfo.token.equals(loginUserBean.getData().getToken())) {       //自己投的提问
                // Example: sysTime 100, endTime 200, state 1 and flag 1 pass. The next test also
                // needs jbNum minus answerNum at or below 0, unReadNum at or below 0, and
                // beenReport and stpState both 0, but either way report ends up hidden here.
                if (settopInfo.sysTime < settopInfo.endTime && (settopInfo.state == 0 || settopInfo.state == 1)
                        && settopInfo.flag == 1) {        //未到截止时间且提问对外可见
                    if ((settopInfo.jbNum - settopInfo.answerNum) <= 0 && settopInfo.unReadNum <= 0 && settopInfo.beenReport == 0 && settopInfo.stpState == 0) {
                        if (settopInfo.token.equals(loginUserBean.getData().getToken())) {       //自己投的提问 不能举报，别人才可以举报
                            tv_report.setVisibility(View.GONE);
                        } else {
                            tv_report.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_report.setVisibility(View.GONE);
                    }
                } else {
                    tv_report.setVisibility(View.GONE);
                    tv_close.setVisibility(View.GONE);
                }
            } else {
                if (settopInfo.token.equals(loginUserBean.getData().getToken())) {       //自己投的提问
                    tv_report.setVisibility(View.GONE);
                    tv_close.setVisibility(View.VISIBLE);
                } else {
                    tv_report.setVisibility(View.VISIBLE);
                    tv_close.setVisibility(View.GONE);
                }
            }
        } else {
            tv_report.setVisibility(View.GONE);
            tv_close.setVisibility(View.GONE);
        }

        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalShareUrl = shareUrl;
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat buttons dismiss only once a share starts; otherwise a toast shows and
                // the sheet stays open.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                } else {
                    WXShareUtils.shareWXSceneSession(context, finalShareUrl, finalTitle, finalDesc);
                    seletorDialog.dismiss();
                }
            }
        });

        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                } else {
                    WXShareUtils.shareWXSceneTimeline(context, finalShareUrl, finalTitle, finalDesc);
                    seletorDialog.dismiss();
                }
            }
        });

        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalShareUrl)) {
                    CommonUtil.copyMsgToClipboard(context, finalShareUrl);
                }
                seletorDialog.dismiss();
            }
        });

        // The caller's listener receives the clicked view and runs before dismiss(); the report
        // button follows the same order.
        tv_close.setOnClickListener(new View.OnClickListener() {    //关闭
            @Override
            public void onClick(View view) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(view);
                }
                seletorDialog.dismiss();
            }
        });

        tv_report.setOnClickListener(new View.OnClickListener() {    //举报
            @Override
            public void onClick(View view) {
                if (reportClickListener != null) {
                    reportClickListener.onClick(view);
                }
                seletorDialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(v -> {
            seletorDialog.dismiss();
        });

        // setOnClickListener makes a view clickable, so setClickable(false) must come after the
        // listeners above to actually block clicks, while the 0.3 alpha only dims the buttons. The
        // tips layout is made visible only for these types and otherwise stays as the layout sets
        // it.
        if (settopInfo != null && (settopInfo.type == 2 || settopInfo.type == 4)) {
            tv_wx.setClickable(false);
            tv_pyq.setClickable(false);
            tv_link.setClickable(false);
            tv_wx.setAlpha(0.3f);
            tv_pyq.setAlpha(0.3f);
            tv_link.setAlpha(0.3f);
            layout_tips.setVisibility(View.VISIBLE);
        } else {
            tv_wx.setClickable(true);
            tv_pyq.setClickable(true);
            tv_link.setClickable(true);
            tv_wx.setAlpha(1f);
            tv_pyq.setAlpha(1f);
            tv_link.setAlpha(1f);
        }

        // Gravity and width are applied before show(), so the sheet appears at the bottom with the
        // width from WindowsUtil.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        //告诉WindowManager 宽度需要全屏
        final int width = WindowsUtil.getWindosSize(context, 1);
        lp.width = width;
        window.setAttributes(lp);
        seletorDialog.show();
    }
}
