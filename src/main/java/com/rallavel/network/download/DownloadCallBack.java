package com.rallavel.network.download;

/** 接口 */
public interface DownloadCallBack {

    /**
     * 下载成功
     */
    void onCompleted();

    /**
     * 下载进度
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载失败
     * @param eMsg 错误
     */
    void onError(String eMsg);


}
