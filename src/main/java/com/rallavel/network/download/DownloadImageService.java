/*
 * Runs one image download for each queued intent. It reads the URL, file name and broadcast action
 * from the extras and asks RetrofitHttp to fetch the file from byte 0. When the download
 * completes, it shows a toast and asks the media scanner to index the saved file. The path it
 * reports is Constant.DOWNLOAD_PATH plus the file name, which is the same directory RetrofitHttp
 * writes into.
 */
package com.rallavel.network.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rallavel.utils.ToastTool;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.Random;

public class DownloadImageService extends IntentService {

  private static final String TAG = "DownloadIntentService";

  private String mDownloadFileName;
  private String token = "";


  public DownloadImageService() {
    super("InitializeService");
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    String mDownloadUrl = intent.getExtras().getString("download_url");
    new Random().nextInt(1000);
    mDownloadFileName = intent.getExtras().getString("download_file");
    String mBroadcastAction = intent.getExtras().getString("broadcast_action");
    Log.d(TAG, "download_url --" + mDownloadUrl);
    Log.d(TAG, "download_file --" + mDownloadFileName);
    Log.d(TAG, "download_file --" + mBroadcastAction);

    final File file = new File(Constant.DOWNLOAD_PATH + mDownloadFileName);
    // Range is always 0 here, so every download starts fresh and RetrofitHttp presizes the file to
    // the response length.
    long range = 0;
    Log.d(TAG, "range = " + range);

    // 下载
    RetrofitHttp.getInstance(token).downloadFile(range, mDownloadUrl, mDownloadFileName, new DownloadCallBack() {
      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onCompleted() {
        Log.d(TAG, "下载完成:" + file.getAbsolutePath());

        // The toast and the scan are posted to the main looper, so they run on the UI thread
        // whichever thread delivers onCompleted.
        new Handler(Looper.getMainLooper())
            .post(new Runnable() {
              @Override
              public void run() {
                ToastTool.showCustomToast(getApplication(), "下載成功，圖片已保存到您的相冊");
                scanFileAsync(getApplication(), file.getAbsolutePath());
              }
            });
      }

      @Override
      public void onError(String eMsg) {
        Log.d(TAG, "下载发生错误--" + eMsg);
      }

    });
  }

  /**
   * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the new image shows up in media
   * listings; it returns without waiting for the scan to finish.
   */
  public static void scanFileAsync(Context ctx, String filePath) {
    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    scanIntent.setData(Uri.fromFile(new File(filePath)));
    ctx.sendBroadcast(scanIntent);
  }

}
