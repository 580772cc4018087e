/*
 * Retrofit endpoints for streamed file transfer. The caller passes the Range header text and a
 * full or relative URL on each call, and @Streaming lets the body be read in pieces instead of
 * buffered whole.
 */
package com.rallavel.network.download;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApiService {

  @Streaming
  @GET
  Observable<ResponseBody> executeDownload(@Header("Range") String range, @Url String url);

  /**
   * @param url 不需求加BaseUrl
   */
  @Streaming
  @POST
  Observable<ResponseBody> uploadFile(@Url String url, @Body MultipartBody body);

}
