/*
 * Declares account endpoints: captcha image and verify, registration, SMS send and check, login,
 * password creation and reset, and mobile checks and changes. Each returns an RxJava Observable of
 * the raw response string, and every POST takes a prebuilt RequestBody.
 */
package com.evsabex.meetanswer.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    public static final String UPLOAD_IMAGE = "/md/api/oss/service/v1/uploadApp";

    /**
     * The full URL is passed on each call, with phone and channel appended as query parameters.
     */
    @GET
    Observable<String> getVerifyImg(@Url String url, @Query("phone") String phone, @Query("channel") int channel);

    /**
     * The paths start with a slash, so Retrofit resolves them against the host root and drops any
     * path in the base URL.
     */
    @POST("/md/api/loginregister/userregister/v1/registerIdentityInfo")
    Observable<String> register(@Body RequestBody lServiceRequest);

    @POST("/md/api/sms/service/v1/sentObtain")
    Observable<String> sentObtain(@Body RequestBody requesBody);

    @POST("/md/api/loginregister/userlogin/v1/login")
    Observable<String> login(@Body RequestBody map);

    @POST("/md/api/common/verifyImg/v1/verify")
    Observable<String> verify(@Body RequestBody lServiceRequest);

    @POST("/md/api/sms/service/v1/smsCheck")
    Observable<String> smsCheck(@Body RequestBody requesBody);

    @POST("/md/api/user/accountmanage/v1/createPassword")
    Observable<String> createPassword(@Body RequestBody requesBody);

    @POST("/md/api/user/operation/v1/checkUserMobile")
    Observable<String> checkUserMobile(@Body RequestBody requesBody);

    @POST("/md/api/user/accountmanage/v1/changeMobile")
    Observable<String> changeMobile(@Body RequestBody requesBody);

    @POST("/md/api/user/accountmanage/v1/forgetOrResetPassword")
    Observable<String> forgetOrResetPassword(@Body RequestBody requesBody);

}
