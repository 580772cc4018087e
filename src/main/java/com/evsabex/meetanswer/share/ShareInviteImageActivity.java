/*
 * Renders a shareable invitation card and sends it as an image to WeChat, QQ, Qzone or Weibo, or
 * saves it to the gallery. `initParms` takes the URL and question data that `ShareInviteDialog`
 * puts in the bundle. `initView` draws a QR code of the URL, the title, price, end time and
 * keyword tags into `layout_create_image`. On each tap, `widgetClick` snapshots that layout into a
 * bitmap, so the card must be fully laid out before sharing. Successful share and save paths close
 * the activity 500 ms later through `finishDelay`.
 */
package com.evsabex.meetanswer.share;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rallavel.base.BaseActivity;
import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.DateUtil;
import com.rallavel.utils.DpDipConversionUtil;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.app.my.card.BitmapUtils;
import com.evsabex.meetanswer.utils.PayUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ShareInviteImageActivity extends BaseActivity {

	@Bind(R.id.layout_create_image)
	RelativeLayout layout_create_image;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.tv_money)
	TextView tv_money;
	@Bind(R.id.tv_time)
	TextView tv_time;
	@Bind(R.id.layout_keyword)
	BamAutoLineList layout_keyword;
	@Bind(R.id.iv_qrcode)
	ImageView iv_qrcode;

	/**
	 * Both fields stay null when the bundle lacks the matching key; `initView` checks each one
	 * before use.
	 */
	private SettopInfoData.SettopInfo settopInfo;
	private String shareUrl;

	@Override
	public void initParms(Bundle parms) {
		if (parms != null) {
			if (parms.getString("shareUrl") != null) {
				shareUrl = parms.getString("shareUrl");
			}
			if (parms.getSerializable("settopInfo") != null) {
				settopInfo = (SettopInfoData.SettopInfo) parms.getSerializable("settopInfo");
			}
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_share_invite_image;
	}

	@Override
	public void initView(View view) {
		// The QR code is only drawn for a non-empty URL. The size is 95dp converted to pixels,
		// giving a square image.
		if (!TextUtils.isEmpty(shareUrl)) {
			final Bitmap bitmap = createQRImage(shareUrl, DpDipConversionUtil.dip2px(context, 95));
			if (bitmap != null) {
				// Posted to the main looper, so the bitmap is set after the current pass. The null
				// check covers the case where `unbind` has cleared `iv_qrcode` before the post
				// runs.
				new Handler(Looper.getMainLooper()).post(() -> {
					if (iv_qrcode != null){
						iv_qrcode.setImageBitmap(bitmap);
					}
				});
			}
		}
		if (settopInfo != null) {
			tv_title.setText(settopInfo.title);
			tv_money.setText(" ¥ " + PayUtils.formatPrice(settopInfo.money));
			// `endTime` is in seconds; the `1000L` literal forces long arithmetic. For example,
			// 1,700,000,000 × 1000 is far beyond the int range and would wrap.
			tv_time.setText("提问在 " + DateUtil.longToTime(settopInfo.endTime * 1000L, "yyyy/MM/dd HH:mm") + " 前结束");
			addKeyWordView(settopInfo);
		}
	}

	@Override
	public void doBusiness(Context mContext) {

	}




	@OnClick({R.id.tv_wx, R.id.tv_pyq, R.id.tv_qq, R.id.tv_qq_zone, R.id.tv_weibo, R.id.tv_save_image, R.id.tv_cancel})
	@Override
	public void widgetClick(View v) {
		// The tap is ignored when `isFastDoubleClick` reports true for this view id.
		if (isFastDoubleClick(v.getId())) return;
		switch (v.getId()) {
			// 邀请微信
			case R.id.tv_wx:
				if (!PayUtils.isWeixinAvilible(context)) {
					ToastTool.showCustomToast(context, "暂未安装微信");
				} else {
					// The card is captured again on every tap, so it reflects whatever `initView`
					// has drawn by then.
					WXShareUtils.shareWXPic(context, true, BitmapUtils.viewConversionBitmap(layout_create_image, true));
					finishDelay();
				}
				break;
			// 邀请朋友圈
			case R.id.tv_pyq:
				WXShareUtils.shareWXPic(context, false, BitmapUtils.viewConversionBitmap(layout_create_image, true));
				finishDelay();
				break;
			// 保存到相册
			case R.id.tv_save_image:
				saveBitmap();
				break;
			case R.id.tv_cancel:
				finish();
				// Cancel closes at once, using the same exit animation that `finishDelay` uses.
				overridePendingTransition(0, R.anim.activity_close_from_top);
				break;
			// 邀请 QQ
			case R.id.tv_qq:
				ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.QQ);
				finishDelay();
				break;
			// 邀请 QQ 空间
			case R.id.tv_qq_zone:
				ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.QZONE);
				finishDelay();
				break;
			// 邀请 微博
			case R.id.tv_weibo:
				ShareCommonUtil.shareImage(this, BitmapUtils.viewConversionBitmap(layout_create_image, true), SHARE_MEDIA.SINA);
				finishDelay();
				break;
			default:
				break;
		}
	}


	/**
	 * Collects tags from four comma-separated fields and inflates one `view_keyword_share` item
	 * per tag. `removeAllViews` first keeps a repeated call from duplicating tags.
	 */
	private void addKeyWordView(SettopInfoData.SettopInfo data) {
		layout_keyword.removeAllViews();
		// 展示的标签集合
		List<String> keywordList = new ArrayList<>();
		// 收录全部标签
		if (!StringUtils.isEmpty(data.occupationThresholdNames)) {
			String[] occupationThresholdNamesArr;
			// Only one separator is used per field: the full-width comma wins when present. So
			// "a，b,c" yields "a" and "b,c", and an empty piece from "a，，b" becomes an empty tag.
			if (data.occupationThresholdNames.contains("，")) {
				occupationThresholdNamesArr = data.occupationThresholdNames.split("，");
				for (String m : occupationThresholdNamesArr) {
					keywordList.add(m);
				}
			} else if (data.occupationThresholdNames.contains(",")) {
				occupationThresholdNamesArr = data.occupationThresholdNames.split(",");
				for (String m : occupationThresholdNamesArr) {
					keywordList.add(m);
				}
			} else {
				keywordList.add(data.occupationThresholdNames);
			}
		}
		if (!StringUtils.isEmpty(data.leaningCateName)) {
			String[] leaningCateNameArr;
			if (data.leaningCateName.contains("，")) {
				leaningCateNameArr = data.leaningCateName.split("，");
				for (String m : leaningCateNameArr) {
					keywordList.add(m);
				}
			} else if (data.leaningCateName.contains(",")) {
				leaningCateNameArr = data.leaningCateName.split(",");
				for (String m : leaningCateNameArr) {
					keywordList.add(m);
				}
			} else {
				keywordList.add(data.leaningCateName);
			}
		}

		if (!StringUtils.isEmpty(data.opName)) {
			String[] opNameArr;
			if (data.opName.contains("，")) {
				opNameArr = data.opName.split("，");
				for (String m : opNameArr) {
					keywordList.add(m);
				}
			} else if (data.opName.contains(",")) {
				opNameArr = data.opName.split(",");
				for (String m : opNameArr) {
					keywordList.add(m);
				}
			} else {
				keywordList.add(data.opName);
			}
		}

		if (!StringUtils.isEmpty(data.cityNameKeyWord)) {
			String[] occupationThresholdNamesArr;
			if (data.cityNameKeyWord.contains("，")) {
				occupationThresholdNamesArr = data.cityNameKeyWord.split("，");
				for (String m : occupationThresholdNamesArr) {
					keywordList.add(m);
				}
			} else if (data.cityNameKeyWord.contains(",")) {
				occupationThresholdNamesArr = data.cityNameKeyWord.split(",");
				for (String m : occupationThresholdNamesArr) {
					keywordList.add(m);
				}
			} else {
				keywordList.add(data.cityNameKeyWord);
			}
		}

		if (!CommonUtil.isListEmpty(keywordList)) {
			layout_keyword.setVisibility(View.VISIBLE);
			for (String keyword : keywordList) {
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				View itemView = LayoutInflater.from(this).inflate(R.layout.view_keyword_share, null);
				TextView tv_keyword = (TextView) itemView.findViewById(R.id.tv_keyword);
				tv_keyword.setText(keyword);
				// `LayoutParams` margins are in pixels, so the 15 is not scaled by screen density.
				mParams.rightMargin = 15;
				layout_keyword.addView(itemView, mParams);
			}
		} else {
			// With no tags at all, the row is removed from layout rather than left as empty space.
			layout_keyword.setVisibility(View.GONE);
		}
	}




	/**
	 * 延时关闭
	 */
	private void finishDelay(){
		// This `Handler` uses the calling thread's looper, which is the main one for click and
		// permission callbacks. After 500 ms it finishes with the same exit animation as cancel.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				overridePendingTransition(0, R.anim.activity_close_from_top);
			}
		}, 500);
	}


	/**
	 * 保存分享图片到相册
	 */
	private void saveBitmap() {
		// Both storage permissions are requested together, and `granted` is true only if all are
		// granted. On denial nothing happens and no toast is shown.
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					if (granted) {
						try {
							Bitmap bitmap = BitmapUtils.viewConversionBitmap(layout_create_image, true);
							// A null snapshot returns silently: no toast, and the activity stays
							// open.
							if (bitmap == null) {
								return;
							}
							BitmapUtils.saveImageToGallery(this, bitmap);
							ToastTool.showCustomSuccessToast(this, "图片已保存到您的相册中");
							finishDelay();
						} catch (Exception e) {
							e.printStackTrace();
							ToastTool.showCustomToast(this, "图片保存失败");
						}
					}
				});
	}

	public static Bitmap createQRImage(String url, final int widthAndHeight) {
		// A null URL and any encoding exception both yield null, which `initView` treats as "no QR
		// image".
		if (url == null){
			return  null;
		}
		Bitmap bitmap = null;
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		// A margin of 0 removes the quiet-zone border, so the modules fill the whole requested
		// square.
		hints.put(EncodeHintType.MARGIN, 0);
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix bitMatrix = null;
		try {
			bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The bitmap takes the matrix's own dimensions, not `widthAndHeight`, in case the encoder
		// returns a different size.
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Row-major layout: with width 285, the module at x=10, y=2 lands at index 2×285+10 =
			// 580.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}


}
