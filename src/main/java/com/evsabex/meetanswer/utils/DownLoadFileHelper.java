/*
 * Static helpers that hand URLs to other apps through ACTION_VIEW intents and save a remote image
 * into the shared DCIM/Camera folder. downloadImage is the main path: it resolves the URL through
 * FileUtil.returnUrl and stops when offline or for .webp. It then asks for storage permissions
 * with RxPermissions, runs the RxDownload transfer on the io scheduler and handles the result on
 * the main thread. On success it calls scanFileAsync so the media scanner indexes the new file,
 * and on error it deletes the partial file; no state is kept between calls.
 */
package com.evsabex.meetanswer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.rallavel.utils.CommonUtil;
import com.rallavel.utils.FileUtil;
import com.rallavel.utils.LogTool;
import com.rallavel.utils.StringUtils;
import com.rallavel.utils.ToastTool;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.DownloadStatus;
import zlc.season.rxdownload.RxDownload;

public class DownLoadFileHelper {

	public static void openBrowser(Context context, String url) {
		if (!StringUtils.isEmpty(url)) {
			if (!url.toLowerCase().startsWith("http")
					&& !url.toLowerCase().startsWith("http")) {
				url = "http://" + url;
			}

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			// Not wrapped in try/catch, so a failure to resolve the intent reaches the caller,
			// unlike openApplicationMarket below.
			context.startActivity(intent);
		}

	}


	public static void openApplicationMarket(Context ctx, String packageName) {
		try {
			String str = "market://details?id=" + packageName;
			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.setData(Uri.parse(str));
			ctx.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void downloadImage(final Activity activity, String Url) {
		String originUrl;
		originUrl = FileUtil.returnUrl(Url);
		if (!CommonUtil.isNetConnected(activity)) {
			return;
		}
		// .webp URLs are dropped before any folder creation or permission prompt.
		if(originUrl.endsWith(".webp")){
			return;
		}
		final String url = originUrl;
		LogTool.d("下載url===", url + "");
		// The name is the current epoch milliseconds plus ".jpg", so each call targets a new file
		// whatever the image's real format.
		String fileName = System.currentTimeMillis() + ".jpg";
		String iconDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

		//创建文件存放目录
		FileUtils.createDirectory(iconDir);

		// The directory already exists before the permission result arrives. The download runs
		// only when both storage permissions are granted; a denial ends silently.
		RxPermissions rxPermissions = new RxPermissions(activity);
		rxPermissions
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					if (granted) {
						final File file = new File(iconDir + "/" + fileName);
						// Clears a leftover file with the same name; because the name is
						// millisecond-based this normally finds nothing.
						if (file.exists()) {
							file.delete();
						}

						try {
							// subscribeOn(io) keeps network and disk work off the UI thread, and
							// observeOn(mainThread) lets the callbacks show toasts.
							RxDownload.getInstance().defaultSavePath(iconDir).download(url, fileName, iconDir)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Subscriber<DownloadStatus>() {
										@Override
										public void onCompleted() {
											// The activity may have finished while downloading;
											// the toast and the media scan are then both skipped.
											if (activity==null || activity.isFinishing()){
												return;
											}
											ToastTool.showCustomSuccessToast(activity,"下载成功");
											// Rebuilds the same DCIM/Camera path from
											// getAbsolutePath so gallery apps index the saved
											// image.
											scanFileAsync(activity, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/Camera" + File.separator + fileName);
										}

										@Override
										public void onError(Throwable e) {
											// Removes any partly written file so a failed download
											// leaves nothing behind in the camera folder.
											if (file!=null){
												file.delete();
											}
										e.printStackTrace();
										}

										// Progress updates are ignored; only completion and error
										// are acted on.
										@Override
										public void onNext(DownloadStatus downloadStatus) {

										}
									});
						}catch (Exception e){

						}
					}
				});
	}

	/**
	 * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media store indexes this
	 * single file.
	 */
	public static void scanFileAsync(Activity ctx, String filePath) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		ctx.sendBroadcast(scanIntent);
	}
}
