/*
 * Builds and shows a share sheet anchored to the bottom of the screen for one answer. It turns
 * AnswerDetailData and a query-style share string into a title, a description and a link, and
 * every share target reuses them. The method parses shareData with ShareCommonUtil.urlSplit,
 * builds the strings once and copies them into final locals. It then wires each button: WeChat
 * chat and Moments through WXShareUtils, QQ and QZone through ShareCommonUtil.share, Weibo as
 * plain text, plus copy-link, the system chooser and an image export that renders layout_share.
 * Window gravity and width are set last, just before show().
 */
package com.evsabex.meetanswer.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.my.card.BitmapUtils;
import com.evsabex.meetanswer.application.MyAppliction;
import com.evsabex.meetanswer.utils.PayUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class ShareAnswerDialog {

    public static void showShareViewDialog(Activity context, AnswerDetailData detailData, String shareData, LinearLayout layout_share,
                                           DialogInterface.OnDismissListener dissClickListener) {

        final Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
        seletorDialog.setCancelable(false);

        seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seletorDialog.getWindow().setWindowAnimations(R.style.mainfstyle);

        seletorDialog.setContentView(R.layout.dialog_share_answer);
        seletorDialog.setCanceledOnTouchOutside(true);

        // On back, dismiss() runs, and returning false leaves the key event unconsumed so the
        // dialog's default back handling still sees it.
        seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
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
        TextView tv_create_image = seletorDialog.findViewById(R.id.tv_create_image);
        TextView tv_cancel = seletorDialog.findViewById(R.id.tv_cancel);
        RelativeLayout layout = seletorDialog.findViewById(R.id.layout_tips);

        String title = "";
        String desc = "";
        String shareUrl = "";
        String newShareData = "";
        // urlSplit returns an empty map for null input. Only the shareContent value is carried
        // forward, renamed to the tag parameter; for example, shareData
        // "from=app&shareContent=abc" gives newShareData "tag=abc".
        Map<String, String> map = ShareCommonUtil.urlSplit(shareData);
        if (map != null) {
            newShareData = "tag=" + map.get("shareContent");
        }
        String titleWeiBo = "【邀请购答】";
        // Without detailData, every string except titleWeiBo stays empty, so the share buttons
        // send an empty link and copy-link only closes the dialog. Example: money 9.9, title Q,
        // sid 3 and id 7 give title "[￥9.9]Q" and a URL ending in /answerdetails/3/7?tag=abc.
        if (detailData != null) {
            titleWeiBo = titleWeiBo + "￥" + detailData.data.money + detailData.data.title + "\n-";
            title = "[￥" + detailData.data.money + "]" + detailData.data.title;
            shareUrl = "https://share.example/phone/answerdetails/" + detailData.data.sid + "/" + detailData.data.id + "?" + newShareData;
            desc = detailData.data.nickName + "的回答 售价￥" + detailData.data.price;
        }

        // Anonymous listeners can only capture effectively final locals, hence these copies.
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalShareUrl = shareUrl;
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes only after a WeChat share has been started; when WeChat is
                // missing, the toast shows and the sheet stays open.
                if (!PayUtils.isWeixinAvilible(context)) {
                    ToastTool.showCustomToast(context, "暂未安装微信");
                } else {
                    WXShareUtils.shareWXSceneSession(context, finalShareUrl, finalTitle, finalDesc, R.mipmap.md_icon_share);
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
                    WXShareUtils.shareWXSceneTimeline(context, finalShareUrl, finalTitle, finalDesc, R.mipmap.md_icon_share);
                    seletorDialog.dismiss();
                }
            }
        });

        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes whether or not there was a URL to copy.
                if (!TextUtils.isEmpty(finalShareUrl)) {
                    CommonUtil.copyMsgToClipboard(context, finalShareUrl);
                }
                seletorDialog.dismiss();
            }
        });

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用系统的分享 可以分享到第三方
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, finalShareUrl);
                // Unlike the WeChat and copy-link buttons, the chooser, Weibo, QQ and QZone
                // buttons leave the dialog open after they fire.
                context.startActivity(Intent.createChooser(textIntent, "分享"));
            }
        });

        final String finalTitleWeiBo = titleWeiBo;
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weibo gets a single text string rather than a web card. It joins the tag, money
                // and title prefix (ending in a newline and dash), the description, the URL and a
                // fixed closing phrase, in that order.
                ShareCommonUtil.shareText(context, finalTitleWeiBo + finalDesc + finalShareUrl + " 快来查看TA的回答吧~", SHARE_MEDIA.SINA);
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShareCommonUtil.share itself checks that QQ is installed and requests storage
                // permission, so the QQ and QZone buttons need no check of their own.
                ShareCommonUtil.share(context, finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QQ, R.mipmap.md_icon_share);
            }
        });

        tv_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCommonUtil.share(context, finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QZONE, R.mipmap.md_icon_share);
            }
        });

        tv_create_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no layout_share, the button does nothing and the dialog stays open. A null
                // bitmap also keeps the dialog open, so the tap can be repeated.
                if (layout_share != null) {
                    Bitmap bitmap = BitmapUtils.viewConversionBitmap(layout_share, false);
                    if (bitmap == null) {
                        ToastTool.showCustomToast(context,"正在生成图片...");
                        return;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个流对象
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);   //把bitmap通过compress函数压缩成一个PNG文件然后放入baos这个流对象中
                    byte[] bytes = baos.toByteArray();
                    // The image bytes are stored in a static field on the application class, and
                    // only the share URL travels in the Bundle to the routed activity.
                    MyAppliction.shareImageBytes = bytes;
                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", finalShareUrl);
                    Router.build("ShareAnswerImageActivity").with(bundle).go(context);
                    seletorDialog.dismiss();
                }
            }
        });

        tv_cancel.setOnClickListener(view -> {
            seletorDialog.dismiss();
        });

        // Runs on every way the dialog can close (buttons, back key, touch outside) and forwards
        // the event to the caller's listener when one was given.
        seletorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface arg0) {
                if (dissClickListener != null) {
                    dissClickListener.onDismiss(arg0);
                }
            }
        });

        // Gravity and width go into the window attributes before show(), so the sheet first
        // appears at the bottom with the width from WindowsUtil.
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
