/*
 * Callbacks DownUploadPresenter calls once per upload: UploadSuc with the parsed answer, or
 * UploadFai on any failure.
 */
package com.evsabex.meetanswer.downupload;

/**
 * Screens that upload files through DownUploadPresenter.
 */
public interface IDownUpLoadView {

    /**
     * @param object the server's answer, an UploadFileResp
     */
    void UploadSuc(Object object);

    void UploadFai();
}
