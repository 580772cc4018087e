/*
 * Builds and shows a bottom share sheet for a user's card, taken from a PersonalHome record, with
 * buttons for WeChat chat, WeChat timeline, link copy, card image, QQ, QZone, Weibo and the system
 * chooser. showShareViewDialog works out the title, description and URL once, then gives those
 * same values to every click handler. Nothing is kept between calls; each call inflates a new
 * dialog.
 */
package com.evsabex.meetanswer.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;
import com.evsabex.meetanswer.utils.PayUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * * 邀请别人提问的dialog
 **/
public class ShareInviteOtherUserCardDialog {


    /**
     * home may be null. Then the title and URL stay empty strings and the description keeps its
     * default, so every handler still receives non-null text.
     */
    public static void showShareViewDialog(final Activity context, PersonalHomeData.PersonalHome home) {
        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);
        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);
        seletorDialog.setContentView(R.layout.dialog_share_invite_other_user);
        seletorDialog.setCanceledOnTouchOutside(true);
        // Back dismisses the dialog directly; returning false leaves the key event unconsumed, so
        // normal handling still runs.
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
        TextView tv_create_image = seletorDialog.findViewById(R.id.tv_create_image);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        TextView tv_qq = seletorDialog.findViewById(R.id.tv_qq);
        TextView tv_qq_zone = seletorDialog.findViewById(R.id.tv_qq_zone);
        TextView tv_weibo = seletorDialog.findViewById(R.id.tv_weibo);
        TextView tv_more = seletorDialog.findViewById(R.id.tv_more);
        // This is the default description; it is replaced below only when home has a non-empty
        // memo.
        String desc = "全民付费问答 知识自由交易";
        String title = "";
        String shareUrl = "";

        if (home != null && !StringUtils.isEmpty(home.memo)) {
            desc = home.memo;
        }
        if (home != null) {
            // The nickname is spliced into a fixed title template, and shareUrl is taken from home
            // unchanged.
            title = "觅答｜" + home.nickName + "的名片，来向我提问吧";
            shareUrl = home.shareUrl;
        }
        // Anonymous listeners can only capture effectively final locals, and title and desc are
        // reassigned above, so final copies are taken here.
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalShareUrl = shareUrl;
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without WeChat installed, the click only shows a toast and returns, leaving the
                // sheet open so another target can be picked.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                    return;
                }
                // Sends the link card with the card icon resource, then closes the sheet.
                WXShareUtils.shareWXSceneSession(context, finalShareUrl, finalTitle, finalDesc, R.mipmap.md_icon_card);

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
                // Same values as the chat button, but sent to the timeline scene.
                WXShareUtils.shareWXSceneTimeline(context, finalShareUrl, finalTitle, finalDesc, R.mipmap.md_icon_card);
                seletorDialog.dismiss();
            }
        });
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null home the URL is empty, so nothing is copied, but the sheet still
                // closes.
                if (!TextUtils.isEmpty(finalShareUrl)) {
                    CommonUtil.copyMsgToClipboard(context, finalShareUrl);
                }
                seletorDialog.dismiss();
            }
        });
        tv_create_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole record, possibly null, goes to the image screen under the key
                // "userHome", which the receiving screen must read.
                bundle.putSerializable("userHome", home);
                Router.build("ShareOtherUserImageActivity").with(bundle).go(context);
                seletorDialog.dismiss();
            }
        });


        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bare URL goes to the system share chooser. Unlike the WeChat and link
                // buttons, this does not dismiss the sheet.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, finalShareUrl);
                context.startActivity(Intent.createChooser(textIntent, "分享"));
            }
        });

        // Weibo gets one plain-text message rather than a link card, so the URL is appended to the
        // text. With a null home, both the name part and the URL are empty.
        String shareText = "【个人名片】" + (home != null ? home.nickName : "") + "的名片，来向我提问吧！觅答，全民付费问答，知识自由交易。" + shareUrl;
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCommonUtil.shareText(context, shareText, SHARE_MEDIA.SINA);
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // QQ and QZone use the same link-card values as WeChat and leave the sheet open
                // after sharing.
                ShareCommonUtil.share(context,finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QQ, R.mipmap.md_icon_card);


            }
        });
        tv_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCommonUtil.share(context,finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QZONE, R.mipmap.md_icon_card);
            }
        });
        tv_cancel.setOnClickListener(v -> seletorDialog.dismiss());

        // The window is pinned to the bottom and its width is set from WindowsUtil before show, so
        // the sheet opens at that size.
        Window window = seletorDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        int width = WindowsUtil.getWindosSize(context, 1);

        lp.width = width;

        window.setAttributes(lp);
        seletorDialog.show();
    }

}
