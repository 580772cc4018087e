/*
 * Builds the signing fields an upload needs, sends the file through RetrofitHttp, and reports to
 * the view exactly once, through UploadSuc or UploadFai. The token and loginCode come from
 * UserManager when logged in and are empty otherwise. The response body is read to text, passed to
 * RxManager.analysis to decide success, and on success parsed with Gson into UploadFileResp.
 * Progress events are ignored.
 */
package com.evsabex.meetanswer.downupload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.network.RxManager;
import com.rallavel.network.download.FileUploadObserver;
import com.rallavel.network.download.RetrofitHttp;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.user.UserManager;
import com.evsabex.meetanswer.utils.Md5;

import java.io.File;
import java.util.Calendar;

import okhttp3.ResponseBody;

/**
 * Uploads a picked file as multipart form data (RetrofitHttp.submitPhoto) to a path of the API
 * host and tells the view the parsed answer. The form carries the same token, loginCode, sign and
 * timeStamp as NewRequestBodyUtil puts in every other request.
 */
public class DownUploadPresenter {

    /**
     * The view all results go to; every outcome ends in one of its two methods.
     */
    private final IDownUpLoadView iView;

    public DownUploadPresenter(IDownUpLoadView iView) {
        this.iView = iView;
    }

    /**
     * @param url  path of the upload endpoint, e.g. "/md/api/oss/service/v1/uploadApp"
     * @param type what the file is for (UploadUtil.UploadAppType), e.g. "1" a head image
     */
    public void submitPhoto(final Context context, String url, File file, String type) {
        // Stay empty when nobody is logged in, so the upload is still sent, without user
        // credentials.
        String token = "";
        String loginCode = "";
        if (UserManager.getInstance().isLogin()) {
            token = UserManager.getInstance().getUserBean().getData().getToken();
            loginCode = UserManager.getInstance().getUserBean().getData().getLoginCode();
            // A missing loginCode is sent as an empty field rather than null.
            if (loginCode == null) {
                loginCode = "";
            }
        }
        String version = "v1";
        Calendar nowTime = Calendar.getInstance();
        // The timestamp is one minute ahead and in seconds, e.g. a clock at 1,000,000 s gives
        // 1,000,060.
        nowTime.add(Calendar.MINUTE, 1);
        long timeStamp = nowTime.getTime().getTime() / 1000;
        // The sign hashes the version, a fixed string and the timestamp, so the server can check
        // the timestamp was not changed.
        String sign = Md5.getMd5(version + "YOUR_SIGN_SECRET" + timeStamp, true);

        RetrofitHttp.getInstance(token).submitPhoto(url, file, type, token, loginCode, sign, version,
                String.valueOf(timeStamp), new FileUploadObserver<ResponseBody>(context) {
                    @Override
                    public void onProgress(float v) {
                    }

                    @Override
                    public void onUploadSuccess(ResponseBody responseBody) {
                        final String str;
                        try {
                            // OkHttp's string() reads and closes the body, so it is read once here
                            // and the text is reused below.
                            str = responseBody.string();
                        } catch (Exception e) {
                            iView.UploadFai();
                            return;
                        }
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                // Parses the same text a second time; Gson maps by field name,
                                // which match the JSON keys, so the JSONField annotations take no
                                // part here.
                                UploadFileResp resp = new Gson().fromJson(str, UploadFileResp.class);
                                iView.UploadSuc(resp);
                            }

                            @Override
                            public void failure() {
                                iView.UploadFai();
                            }

                            @Override
                            public void parsingError(String msg) {
                                // A server message is shown only when present, and the view hears
                                // of the failure either way.
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastTool.showCustomToast(context, msg);
                                }
                                iView.UploadFai();
                            }
                        });
                    }

                    @Override
                    public void onUploadFail(Throwable e) {
                        // Network or transport errors end the same way as a rejected answer, with
                        // no detail passed on.
                        iView.UploadFai();
                    }
                });
    }
}
