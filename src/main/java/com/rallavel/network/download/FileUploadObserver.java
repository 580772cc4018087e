/*
 * Turns the RxJava events of an upload into three abstract callbacks. Each emitted value goes to
 * onUploadSuccess and an error goes to onUploadFail. Byte counts passed to onProgressChange become
 * a percentage for onProgress. countSize and current are plain fields that the request builders
 * set to the file count and the file index.
 */
package com.rallavel.network.download;

import android.content.Context;

import com.rallavel.customView.DialogLoadingBar;
import com.rallavel.utils.LogTool;

import io.reactivex.observers.DefaultObserver;

public abstract class FileUploadObserver<T> extends DefaultObserver<T> {

  private Context context;
  private DialogLoadingBar mDialog;
  private int countSize;
  private int current;

  public int getCountSize() {
    return countSize;
  }

  public void setCountSize(int countSize) {

    this.countSize = countSize;
  }

  public int getCurrent() {
    return current;
  }

  public void setCurrent(int current) {
    this.current = current;
  }

  public FileUploadObserver(Context context) {
    this.context = context;
    LogTool.e("FileUploadObserver", " mDialog.showBar()");
  }

  @Override
  public void onNext(T value) {
    onUploadSuccess(value);
  }

  @Override
  public void onError(Throwable e) {
    onUploadFail(e);
  }

  @Override
  public void onComplete() {
  }

  // 按已写入字节数计算上传百分比
  public void onProgressChange(long bytesWritten, long contentLength) {
    // Float division: 512 of 2048 bytes gives 25.0, and a contentLength of 0 gives NaN or Infinity
    // rather than an exception.
    float count = (float) bytesWritten / (float) contentLength * 100;
    onProgress(count);
  }

  public abstract void onProgress(float v);

  public abstract void onUploadSuccess(T t);

  public abstract void onUploadFail(Throwable e);
}
