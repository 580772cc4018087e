/*
 * Builds and shows a bottom-anchored dialog for sharing an invitation to answer a question
 * described by `settopInfo`, through WeChat, QQ, Qzone, Weibo, the clipboard, the system chooser
 * or a QR-code image page. `showShareViewDialog` derives one title, description and share URL from
 * `settopInfo`. It copies them into final locals that every click listener captures, so all
 * channels send the same content. For `settopInfo.type` 2 or 4 it greys out and disables the
 * direct share buttons and shows `layout_tips`. The QR-code button stays usable and passes the URL
 * and `settopInfo` on to `ShareInviteImageActivity`.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.ToastTool;
import com.rallavel.utils.WindowsUtil;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.rich.InJavaScriptLocalObj;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.Base64Util;
import com.evsabex.meetanswer.utils.PayUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareInviteDialog {


	public static void showShareViewDialog(final Activity context, SettopInfoData.SettopInfo settopInfo) {
		Dialog seletorDialog = new Dialog(context, R.style.time_dialog);
		seletorDialog.setCancelable(false);
		// Feature id 1 is `Window.FEATURE_NO_TITLE`; Android only accepts it before
		// `setContentView`, so this call must stay ahead of that step.
		seletorDialog.requestWindowFeature(1);
		Window selectorWindow = seletorDialog.getWindow();
		final WindowManager.LayoutParams lp;
		int width;
		//选中加载动画
		selectorWindow.setWindowAnimations(R.style.mainfstyle);
		seletorDialog.setContentView(R.layout.dialog_share_invite);// 设置你的布局

		seletorDialog.setCanceledOnTouchOutside(true);
		// The dialog is not cancelable, so this listener is what closes it on back; returning
		// false still lets the default key handling run.
		seletorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					seletorDialog.dismiss();
				}
				return false;
			}
		});
		TextView tv_wx = (TextView) seletorDialog.findViewById(R.id.tv_wx);
		TextView tv_pyq = (TextView) seletorDialog.findViewById(R.id.tv_pyq);
		TextView tv_link = (TextView) seletorDialog.findViewById(R.id.tv_link);
		TextView tv_qr_code = (TextView) seletorDialog.findViewById(R.id.tv_qr_code);
		TextView tv_qq = (TextView) seletorDialog.findViewById(R.id.tv_qq);
		TextView tv_qq_zone = (TextView) seletorDialog.findViewById(R.id.tv_qq_zone);
		TextView tv_weibo = (TextView) seletorDialog.findViewById(R.id.tv_weibo);
		TextView tv_more = (TextView) seletorDialog.findViewById(R.id.tv_more);
		TextView tv_cancel = (TextView) seletorDialog.findViewById(R.id.tv_cancel);
		RelativeLayout layout_tips =  (RelativeLayout) seletorDialog.findViewById(R.id.layout_tips);

		// 题目
		String title = "";
		// 简介
		String desc = "";
		// 分享地址
		String shareUrl = "";

		// With a null `settopInfo`, title, desc and shareUrl stay empty strings, and every channel
		// is wired with that empty content.
		if (settopInfo != null) {
			// For example, money 5 and title "Q" give "[￥5]Q".
			title = "[￥" + settopInfo.money + "]" +settopInfo.title;
			if (UserManager.getInstance().isLogin()){
				// A logged-in user's token is appended as the last path segment, giving
				// "<shareUrl>/<token>"; guests share the bare URL.
				shareUrl = settopInfo.shareUrl + "/" + UserManager.getInstance().getUserBean().getData().getToken();
			} else {
				shareUrl =settopInfo .shareUrl;
			}
			desc = Base64Util.convertBase64ToStr(settopInfo.memo);
			// Every "<img" gets a visible marker prefix before the HTML is handed to
			// `InJavaScriptLocalObj.getSource`.
			if (desc.contains("<img")) {
				desc = desc.replaceAll("<img", "【图片】<img");
			}
			desc = InJavaScriptLocalObj.getSource(desc);
		}

		// title, desc and shareUrl are reassigned above, so they are not effectively final; the
		// anonymous listeners can only capture these copies.
		String finalTitle = title;
		String finalDesc = desc;
		String finalShareUrl = shareUrl;
		tv_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without WeChat installed, only a toast appears and the dialog stays open; it is
				// dismissed only after the share call.
				if (!PayUtils.isWeixinAvilible(context)) {
					ToastTool.showCustomToast(context, "暂未安装微信");
				} else {
					WXShareUtils.shareWXSceneSession(context, finalShareUrl, finalTitle, finalDesc,R.mipmap.md_icon_invitation);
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
					WXShareUtils.shareWXSceneTimeline(context, finalShareUrl, finalTitle, finalDesc,R.mipmap.md_icon_invitation);
					seletorDialog.dismiss();
				}
			}
		});
		tv_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With an empty URL nothing is copied, but the dialog still closes.
				if (!TextUtils.isEmpty(finalShareUrl)){
					CommonUtil.copyMsgToClipboard(context, finalShareUrl);
				}
				seletorDialog.dismiss();
			}
		});
		tv_qr_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// These keys must match the ones `ShareInviteImageActivity.initParms` reads.
				bundle.putString("shareUrl", finalShareUrl);
				bundle.putSerializable("settopInfo", settopInfo);
				Router.build("ShareInviteImageActivity").with(bundle).go(context);
				seletorDialog.dismiss();
			}
		});
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The chooser receives only the URL as plain text, without title or description,
				// and this dialog remains open behind it.
				Intent textIntent = new Intent(Intent.ACTION_SEND);
				textIntent.setType("text/plain");
				textIntent.putExtra(Intent.EXTRA_TEXT, finalShareUrl);
				context.startActivity(Intent.createChooser(textIntent, "分享"));
			}
		});

		// Weibo gets one text block instead of a link card: the "【邀请回答】" label, "￥" with the
		// money, space, title, newline, "-", desc, then the URL with no separator before it, then
		// the fixed slogan. A null `settopInfo` gives "".
		final String shareText = settopInfo == null ? "" : "【邀请回答】￥"+ settopInfo.money +" " + settopInfo.title + "\n" + "-" +desc + shareUrl + " 觅答，全民付费问答，知识自由交易。";
		tv_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareCommonUtil.shareText(context, shareText, SHARE_MEDIA.SINA);
			}
		});
		tv_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The QQ and Qzone buttons pass the same URL, title, description and icon as
				// WeChat, and they leave the dialog open.
				ShareCommonUtil.share(context, finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QQ,R.mipmap.md_icon_invitation);
			}
		});
		tv_qq_zone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareCommonUtil.share(context, finalShareUrl, finalTitle, finalDesc, SHARE_MEDIA.QZONE,R.mipmap.md_icon_invitation);
			}
		});

		tv_cancel.setOnClickListener(view -> seletorDialog.dismiss());

		// This must run after all listeners are attached, because `setOnClickListener` makes a
		// view clickable again. `tv_qr_code` and `tv_cancel` are never disabled here.
		if (settopInfo != null && (settopInfo.type == 2 || settopInfo.type == 4)) {
			tv_wx.setClickable(false);
			tv_pyq.setClickable(false);
			tv_link.setClickable(false);
			tv_more.setClickable(false);
			tv_qq.setClickable(false);
			tv_qq_zone.setClickable(false);
			tv_weibo.setClickable(false);
			tv_wx.setAlpha(0.3f);
			tv_pyq.setAlpha(0.3f);
			tv_link.setAlpha(0.3f);
			tv_more.setAlpha(0.3f);
			tv_qq.setAlpha(0.3f);
			tv_qq_zone.setAlpha(0.3f);
			tv_weibo.setAlpha(0.3f);
			layout_tips.setVisibility(View.VISIBLE);
		} else {
			tv_wx.setClickable(true);
			tv_pyq.setClickable(true);
			tv_link.setClickable(true);
			tv_more.setClickable(true);
			tv_qq.setClickable(true);
			tv_qq_zone.setClickable(true);
			tv_weibo.setClickable(true);
			tv_wx.setAlpha(1f);
			tv_pyq.setAlpha(1f);
			tv_link.setAlpha(1f);
			tv_more.setAlpha(1f);
			tv_qq.setAlpha(1f);
			tv_qq_zone.setAlpha(1f);
			tv_weibo.setAlpha(1f);
		}
		Window window = seletorDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		lp = window.getAttributes();
		// The dialog sits at the bottom, with its width set from `WindowsUtil.getWindosSize`. The
		// attributes are read, changed and written back before `show`.
		width = WindowsUtil.getWindosSize(context, 1);
		lp.width = width;
		window.setAttributes(lp);
		seletorDialog.show();
	}
}
