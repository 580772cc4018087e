/*
 * Singleton gateway for file transfers, built on a Retrofit service from RxRetrofit. downloadFile
 * checks that the target name stays inside the app download directory, then requests a byte range.
 * It writes the stream into a RandomAccessFile at the range offset and reports progress and
 * completion through DownloadCallBack. The upload methods wrap files in multipart bodies via
 * MultipartBuilder, run the call on the io scheduler and deliver results to the FileUploadObserver
 * on the Android main thread.
 */
package com.rallavel.network.download;

import android.util.Log;

import com.rallavel.initConfigurator.Latte;
import com.rallavel.network.RxRetrofit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class RetrofitHttp {

  private static final String TAG = "RetrofitClient";
  private static final int DEFAULT_TIMEOUT = 10;
  private RetrofitApiService apiService;
  private OkHttpClient okHttpClient;

  private static String apiHost;


  private static RetrofitHttp sIsntance;

  /**
   * Double-checked creation builds the first instance from Latte's API host. The token is used
   * only when an instance is built, so later calls with a different token get the cached one. A
   * new instance is built whenever the configured host differs from the host recorded at first
   * creation.
   */
  public static RetrofitHttp getInstance(String token) {
    if (sIsntance == null) {
      synchronized (RetrofitHttp.class) {
        if (sIsntance == null) {
          sIsntance = new RetrofitHttp(Latte.getApiHost(), token);
          apiHost = Latte.getApiHost();
        }
      }
    }
    if (!apiHost.equals(Latte.getApiHost())) {
      sIsntance = new RetrofitHttp(Latte.getApiHost(), token);
    }
    return sIsntance;
  }

  private RetrofitHttp(String baseUrl, String token) {
    apiService = RxRetrofit.getRetrofit(baseUrl, token).create(RetrofitApiService.class);
  }

  public void downloadFile(final long range, final String url, final String fileName, final
  DownloadCallBack downloadCallback) {
    // This directory equals Constant.DOWNLOAD_PATH, the path DownloadImageService reports to the
    // user.
    File file = new File(Constant.APP_ROOT_PATH + "/download/", fileName);
    // A name that resolves outside the directory, such as "../x", fails this check and is reported
    // through onError before any request is made.
    if (!isInDirectory(new File(Constant.APP_ROOT_PATH + "/download/"), file)) {
      downloadCallback.onError("Invalid file name: " + fileName);
      return;
    }
    // A resume asks up to the presized file's length: range 1000 with an existing 5000-byte file
    // sends "bytes=1000-5000". A fresh download (range 0) sends the open-ended "bytes=0-".
    String rangeDetail = "-";
    if (range > 0 && file.exists()) {
      rangeDetail += file.length();
    }

    apiService.executeDownload("bytes=" + Long.toString(range) + rangeDetail, url)
        .subscribe(new Observer<ResponseBody>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(ResponseBody responseBody) {
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            RandomAccessFile randomAccessFile = null;
            // total starts at the resume offset, so percentages also count bytes already on disk.
            long total = range;
            long responseLength = 0;
            try {
              responseLength = responseBody.contentLength();
              is = responseBody.byteStream();
              String path = Constant.APP_ROOT_PATH + "/download/";
              File file = new File(path, fileName);
              File dir = new File(path);
              if (!dir.exists()) {
                dir.mkdirs();
              }
              randomAccessFile = new RandomAccessFile(file, "rwd");
              // A fresh download presizes the file to the response length, so percentages are
              // taken against the full size from the first chunk; a resume keeps the existing
              // length.
              if (range == 0) {
                randomAccessFile.setLength(responseLength);
              }
              randomAccessFile.seek(range);
              int progress = 0;

              while ((len = is.read(buf)) != -1) {
                randomAccessFile.write(buf, 0, len);
                total += len;
                int lastProgress = progress;
                // Share of the file length reached: for a 5000-byte file, after 2048 bytes
                // progress is 40. Callbacks fire only when the integer value changes and is above
                // 0. onCompleted fires once, when progress reaches exactly 100.
                progress = (int) (total * 100 / randomAccessFile.length());
                if (progress > 0 && progress != lastProgress) {
                  downloadCallback.onProgress(progress);
                  if (100 == progress) {
                    downloadCallback.onCompleted();
                  }
                }
              }
            } catch (Exception e) {
              Log.d(TAG, e.getMessage());
              downloadCallback.onError(e.getMessage());
              e.printStackTrace();
            } finally {

              try {
                // Runs on both success and failure, recording the bytes reached under the URL
                // through SPDownloadUtil.
                SPDownloadUtil.getInstance().save(url, total);

                if (randomAccessFile != null) {
                  randomAccessFile.close();
                }
                if (is != null) {
                  is.close();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            // Request failures from the observable itself arrive here as the throwable's string;
            // stream and file errors are caught inside onNext.
            downloadCallback.onError(e.toString());
          }

          @Override
          public void onComplete() {

          }

        });
  }

  /**
   * Compares canonical paths, which resolve "..", and appends the separator so that a sibling such
   * as "download2/f" does not pass as inside "download". An I/O error while resolving counts as
   * outside.
   */
  private static boolean isInDirectory(File dir, File file) {
    try {
      String dirPath = dir.getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(dirPath);
    } catch (IOException e) {
      return false;
    }
  }

  public void upLoadFiles(String url, List<File> files, String model, FileUploadObserver<ResponseBody>
      fileUploadObserver) {
    apiService.uploadFile(url, MultipartBuilder.filesToMultipartBody(files, model, fileUploadObserver))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(fileUploadObserver);
  }

  public void upLoadFile(String url, File file, String model, FileUploadObserver<ResponseBody>
      fileUploadObserver) {
    fileUploadObserver.setCurrent(1);
    fileUploadObserver.setCountSize(1);
    UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, fileUploadObserver);
    apiService.uploadFile(url, MultipartBuilder.fileToMultipartBody(file, model, uploadFileRequestBody))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(fileUploadObserver);
  }

  /**
   * List order matters: MultipartBuilder maps index 0 to bigFile and index 1 to smallFile.
   */
  public void upLoad2File(String url, File bigFile, File smallFile, String model, FileUploadObserver<ResponseBody>
      fileUploadObserver) {
    List<File> list = new ArrayList<>();
    list.add(bigFile);
    list.add(smallFile);
    apiService.uploadFile(url, MultipartBuilder.filesToMultipartBody2(list, model, fileUploadObserver))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(fileUploadObserver);
  }

  public void upLoad3File(String url, File bigFile, File middleFile, File smallFile, String model,
      FileUploadObserver<ResponseBody> fileUploadObserver) {
    List<File> list = new ArrayList<>();
    list.add(bigFile);
    list.add(middleFile);
    list.add(smallFile);
    apiService.uploadFile(url, MultipartBuilder.filesToMultipartBody3(list, model, fileUploadObserver))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(fileUploadObserver);
  }

  public void submitPhoto(String url, File file, String type, String token, String loginCode, String sign, String
      version, String timeStamp, FileUploadObserver<ResponseBody> fileUploadObserver) {
    fileUploadObserver.setCurrent(1);
    fileUploadObserver.setCountSize(1);
    UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, fileUploadObserver);
    apiService.uploadFile(url, MultipartBuilder.fileToPhotoBody(file, type, token, loginCode, sign, version, timeStamp,
        uploadFileRequestBody))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(fileUploadObserver);
  }
}
