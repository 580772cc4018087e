/*
 * Builds and shows a bottom share sheet that invites others to ask the current user a question,
 * with buttons for WeChat chat and timeline, link copy, QQ, QZone, Weibo and the system chooser.
 * showShareViewDialog reads the login state from UserManager to build the title. It rebuilds the
 * share URL from the shareContent parameter of the given shareData, then passes one title,
 * description and URL to every handler. Each call creates a new dialog and keeps no state.
 */
package com.evsabex.meetanswer.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.PayUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * * 邀请别人提问的dialog
 **/
public class ShareQuestionrDialog {


    /**
     * shareData is parsed rather than shared as is; only its shareContent value reaches the
     * outgoing URL.
     */
    public static void showShareViewDialog(final Activity context, String shareData) {
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_share_question);
        seletorDialog.setCanceledOnTouchOutside(true);
        // Back closes the dialog; false is returned so the key event is not consumed.
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {     //取消监听器
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    seletorDialog.dismiss();
                }
                return false;
            }
        });
        TextView tv_wx = seletorDialog.findViewById(R.id.tv_wx);
        TextView tv_pyq = seletorDialog.findViewById(R.id.tv_pyq);
        TextView tv_link = seletorDialog.findViewById(R.id.tv_link);
        TextView tv_qq = seletorDialog.findViewById(R.id.tv_qq);
        TextView tv_qq_zone = seletorDialog.findViewById(R.id.tv_qq_zone);
        TextView tv_weibo = seletorDialog.findViewById(R.id.tv_weibo);
        TextView tv_more = seletorDialog.findViewById(R.id.tv_more);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        RelativeLayout layout = seletorDialog.findViewById(R.id.layout_tips);
        String title = "邀请你来提问";
        // Logged-out users get the generic title; for a logged-in user, the nickname from the
        // stored user bean is placed in front.
        if (UserManager.getInstance().isLogin()) {
            title = "觅答｜" + UserManager.getInstance().getUserBean().getData().getNickName() + "邀请你来提问";
        }
        // The Weibo text is built separately with a bracketed prefix, because that button sends
        // one plain message rather than a titled card.
        String titleWeiBo = "【邀请提问】";
        if (UserManager.getInstance().isLogin()) {
            titleWeiBo = titleWeiBo + UserManager.getInstance().getUserBean().getData().getNickName() + "邀请你来提问。";
        }

        // If urlSplit returns null, the query stays empty and the URL ends at "?". If the map
        // lacks shareContent, Java concatenation yields "tag=null". For example, shareData
        // carrying shareContent=abc gives the query "tag=abc".
        Map<String, String> map = ShareCommonUtil.urlSplit(shareData);
        String newShareData = "";
        if (map != null) {
            newShareData = "tag=" + map.get("shareContent");
        }

        String shareUrl = "https://share.example/phone/askquestion?" + newShareData;

        String desc = "全民付费问答 知识自由交易";

        // Final copies let the anonymous listeners capture title, which is reassigned above.
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalShareUrl = shareUrl;
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WeChat, a toast is shown and the sheet stays open for another choice.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                    return;
                }
                // The question icon is used for every link-card share in this dialog; the sheet
                // closes after the hand-off.
                WXShareUtils.shareWXSceneSession(context, finalShareUrl, finalTitle, finalDesc, R.mipmap.md_icon_questions);
                seletorDialog.dismiss();
            }
        });

        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                    return;
                }
                WXShareUtils.shareWXSceneTimeline(context, finalShareUrl, finalTitle, finalDesc, R.mipmap.md_icon_questions);
                seletorDialog.dismiss();
            }
        });
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL built above always starts with its fixed prefix, so it is never empty
                // here and the copy always runs.
                if (!TextUtils.isEmpty(finalShareUrl)) {
                    CommonUtil.copyMsgToClipboard(context, finalShareUrl);
                }
                seletorDialog.dismiss();
            }
        });


        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the URL goes to the system chooser, and the sheet is not dismissed
                // afterwards.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, finalShareUrl);
                context.startActivity(Intent.createChooser(textIntent, "分享"));
            }
        });

        String weiBoDesc = " 觅答，全民付费问答，知识自由交易。";
        final String finalTitleWeiBo = titleWeiBo;
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Weibo message is the prefix text, then the full URL, then the fixed slogan,
                // joined with no separator before the URL.
                ShareCommonUtil.shareText(context, finalTitleWeiBo + shareUrl + weiBoDesc, SHARE_MEDIA.SINA);
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ and QZone reuse the link-card values and leave the sheet open.
                ShareCommonUtil.share(context, finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QQ, R.mipmap.md_icon_questions);
            }
        });
        tv_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCommonUtil.share(context, finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QZONE, R.mipmap.md_icon_questions);
            }
        });
        tv_cancel.setOnClickListener(v -> seletorDialog.dismiss());

        // Bottom gravity and a width from WindowsUtil are applied to the window attributes before
        // the dialog is shown.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);

        lp.width = width;

        window.setAttributes(lp);
        seletorDialog.show();
    }

}
