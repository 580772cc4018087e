/*
 * Implements IUserModel as a set of one-shot HTTP calls: each method turns the caller's JSONObject
 * into a form body, sends it through a service obtained from Api, and reports the outcome to the
 * caller's AfterRequestSuccessListener. The login-related methods post the object as given to
 * Api.getLoginApiService, while every method from getUserInformation onward first passes it
 * through CustomParamsUtil.getLoginJsonObject and uses Api.getCustomApiService. On a reply,
 * RxObserver.onSuccess hands the raw string to RxManager.analysis, whose success path re-parses
 * that same string with Gson into the method's result type; its failure and parsingError paths,
 * and any transport error, are forwarded to the caller. getVerifyImg differs: it subscribes a
 * plain Observer with explicit schedulers and parses every emitted body directly, with no analysis
 * step. The class keeps no state, so calls are independent and need no order.
 */
package com.evsabex.meetanswer.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.network.RxManager;
import com.rallavel.network.RxObserver;
import com.rallavel.network.RxSchedulers;
import com.evsabex.meetanswer.api.Api;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerListData;
import com.evsabex.meetanswer.app.login.data.ForgetOrResetPasswordData;
import com.evsabex.meetanswer.app.login.data.RegisterData;
import com.evsabex.meetanswer.app.login.data.SmsCodeData;
import com.evsabex.meetanswer.app.login.data.VerifyImgData;
import com.evsabex.meetanswer.app.mall.data.ConversationData;
import com.evsabex.meetanswer.app.my.card.ShareMyCardData;
import com.evsabex.meetanswer.app.my.data.AnswerData;
import com.evsabex.meetanswer.app.my.data.AnswerDividendsData;
import com.evsabex.meetanswer.app.my.data.FollowData;
import com.evsabex.meetanswer.app.my.data.MySettopUnReadInfoData;
import com.evsabex.meetanswer.app.my.data.NewVersionInfoData;
import com.evsabex.meetanswer.app.my.data.ProvinceCityData;
import com.evsabex.meetanswer.app.my.data.QuestionDividendsData;
import com.evsabex.meetanswer.app.my.data.QuotientAnswerData;
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.app.my.feedback.FeedBackData;
import com.evsabex.meetanswer.app.my.message.data.MyMessageData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;
import com.evsabex.meetanswer.app.my.message.data.UnreadConversationMsgData;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;
import com.evsabex.meetanswer.app.wallet.data.TransactionListData;
import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;
import com.evsabex.meetanswer.share.ShareResultData;
import com.evsabex.meetanswer.user.CustomParamsUtil;
import com.evsabex.meetanswer.user.LoginUserBean;
import com.evsabex.meetanswer.user.SimpleUserInfoBean;
import com.evsabex.meetanswer.user.UserHomeBean;
import com.evsabex.meetanswer.utils.NewRequestBodyUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Android lint flags RxJava return values that are thrown away; the RxObserver returned by each
 * subscribeWith call below is discarded, so the check is silenced once for the whole class. The
 * class declares no fields, so calls share no state and none has to precede another.
 */
@SuppressLint("CheckResult")
public class UserModel implements IUserModel {

    /**
     * 使用用户名密码登录
     */
    @Override
    public void login(Context context, JSONObject jsonObject, AfterRequestSuccessListener<LoginUserBean> afterRequestSuccessListener) {
        // Form-encodes the caller's JSONObject exactly as given, with no CustomParamsUtil step,
        // and posts it to the login endpoint of the login service. The listener parameter is not
        // declared final, yet the inner classes capture it; Java 8 allows this because it is never
        // reassigned.
        Api.getLoginApiService()
                .login(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    // Every RxObserver in this class is built from the same four values: the
                    // caller's Context, the simple name of the caller's class (an Activity class
                    // named LoginActivity gives "LoginActivity"), 0 and true. A null Context
                    // throws NullPointerException at context.getClass() before any request is
                    // sent. The whichRequest argument is not read by any handler here.
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The raw reply is handed to RxManager.analysis together with an untyped
                        // adapter; the adapter decides nothing itself and only forwards whichever
                        // of its three callbacks analysis invokes.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            // The Object that analysis passes in is ignored; the typed result is
                            // rebuilt from the raw string str captured by the enclosing onSuccess,
                            // which is why str is declared final.
                            @Override
                            public void success(Object o) {
                                // A new Gson with default settings is built for each successful
                                // reply, so LoginUserBean's field names, or any @SerializedName on
                                // them, must match the JSON keys exactly.
                                Gson gson = new Gson();
                                // Gson fills only the fields whose keys appear in the JSON;
                                // missing keys leave LoginUserBean's defaults (null, 0, false) and
                                // extra keys are skipped. A body that is not valid JSON makes
                                // fromJson throw JsonSyntaxException inside this callback, and
                                // nothing in this method catches it.
                                LoginUserBean data = gson.fromJson(str, LoginUserBean.class);
                                // The caller's listener is typed to LoginUserBean, so it receives
                                // the parsed bean and never the Object that analysis produced.
                                afterRequestSuccessListener.success(data);
                            }

                            // Forwarded without detail: when analysis reports a failure, the
                            // caller gets a bare failure() call.
                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            // The message produced by analysis is passed through unchanged so the
                            // caller can decide how to present it.
                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    // Errors raised before or during the request itself end here; the Throwable is
                    // dropped and the caller receives the same failure() it would get from a
                    // rejected reply, so the two cases look identical to it.
                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 用户注册
     */
    @Override
    public void register(Context context, JSONObject jsonObject, AfterRequestSuccessListener<RegisterData> afterRequestSuccessListener) {
        // Same path as login, aimed at the register endpoint of the login service, with the form
        // body built directly from the caller's JSONObject and RegisterData as the result type.
        Api.getLoginApiService()
                .register(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Interpreting the reply is left to RxManager.analysis; only its success
                        // path leads to the Gson step below.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // RegisterData is filled from the whole reply string, so its
                                // fields map onto the top-level keys of the response, not onto the
                                // Object analysis supplied.
                                RegisterData data = gson.fromJson(str, RegisterData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Transport-level errors collapse into failure(); in this method
                        // parsingError can only arrive through analysis.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Posts the caller's JSONObject to the checkUserMobile endpoint of the login service and
     * returns a CommonResultData; this method attaches no meaning to the answer, so the caller
     * must read it from that object.
     */
    @Override
    public void checkUserMobile(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getLoginApiService()
                .checkUserMobile(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    // Reached once the request completes and RxObserver delivers the response as a
                    // String.
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Whether the reply counts as a success is decided inside
                        // RxManager.analysis, not here.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is the generic reply type shared by many
                                // methods in this class; whichever fields it declares are filled
                                // from the top-level keys of str.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            // A parse problem reported by analysis reaches the caller with its
                            // message intact.
                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A failed request and a rejected reply both end in failure(), with no way
                        // for the caller to distinguish them.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 忘记密码 、 重置密码
     */
    @Override
    public void forgetOrResetPassword(Context context, JSONObject jsonObject, AfterRequestSuccessListener<ForgetOrResetPasswordData> afterRequestSuccessListener) {
        // One endpoint serves both the forgotten-password and the reset case; this method sends
        // identical code paths for both, so whatever selects the case has to be carried inside
        // jsonObject.
        Api.getLoginApiService()
                .forgetOrResetPassword(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    // The reply string is kept final because the adapter below reads it after
                    // analysis calls back.
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // ForgetOrResetPasswordData receives the entire reply; fields
                                // absent from the JSON stay at their Java defaults.
                                ForgetOrResetPasswordData data = gson.fromJson(str, ForgetOrResetPasswordData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                // Relays a failure decided by analysis; nothing is retried.
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable from RxObserver is not passed on, only the failure()
                        // signal.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 创建密码
     */
    @Override
    public void createPassword(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts the form body to the createPassword endpoint of the login service; the reply type,
        // CommonResultData, matches checkUserMobile, smsCheck, changeMobile and verify in the same
        // service.
        Api.getLoginApiService()
                .createPassword(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Same three-way delegation as the other RxObserver methods: analysis
                        // picks success, failure or parsingError.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The raw reply is parsed a second time into CommonResultData,
                                // independent of whatever analysis already built.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Reports request errors as failure(), indistinguishable from a rejected
                        // reply.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 发送验证码
     */
    @Override
    public void sentObtain(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SmsCodeData> afterRequestSuccessListener) {
        // Posts to the sentObtain endpoint of the login service with the caller's JSONObject as
        // the form body and expects SmsCodeData back.
        Api.getLoginApiService()
                .sentObtain(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    // Runs after the request finishes; the whichRequest value is ignored here as
                    // in every other handler.
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // SmsCodeData is built from the raw reply; a JSON null body would
                                // make fromJson return null, which is then passed on to success().
                                SmsCodeData data = gson.fromJson(str, SmsCodeData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                // The parse message from analysis goes straight to the caller.
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Any error signalled by RxObserver becomes failure() without its cause.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 短信验证检测
     */
    @Override
    public void smsCheck(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Sends the caller's JSONObject to the smsCheck endpoint of the login service; the reply
        // is reduced to CommonResultData.
        Api.getLoginApiService()
                .smsCheck(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter handed to analysis is raw-typed, so its success receives a
                        // plain Object that is never used.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // Parsing repeats on the full string str rather than trusting the
                                // Object from analysis.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A transport error is reported the same way as a rejected check.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 修改手机号检测
     */
    @Override
    public void changeMobile(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the changeMobile endpoint of the login service using the caller's JSONObject
        // untouched; the result is a CommonResultData.
        Api.getLoginApiService()
                .changeMobile(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Delegates interpretation of the reply to RxManager.analysis and forwards
                        // its verdict.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply's top-level keys are mapped onto CommonResultData's
                                // fields by name.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is discarded; callers only learn that the call failed.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取图形验证码
     */
    @Override
    public void getVerifyImg(Context context, String url, String phone, AfterRequestSuccessListener<VerifyImgData> afterRequestSuccessListener) {
        // Unlike every other method here, this call sends url, phone and the constant 2 as
        // separate arguments instead of a form body, and it bypasses RxObserver, RxSchedulers and
        // RxManager.analysis. The context parameter is never read, so a null Context does not stop
        // the request.
        Api.getLoginApiService()
                .getVerifyImg(url, phone, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // The Disposable is not stored, so this request cannot be cancelled from here
                    // and runs to completion even if the caller's screen has gone.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // observeOn(AndroidSchedulers.mainThread()) places this callback on the
                    // Android main thread while the request itself runs on Schedulers.io().
                    @Override
                    public void onNext(String body) {
                        // No analysis step runs first, so whatever body is emitted, including one
                        // that describes an error, is parsed straight into VerifyImgData and
                        // reported as success.
                        Gson gson = new Gson();
                        // Keys missing from the body leave VerifyImgData's fields at their
                        // defaults; invalid JSON makes fromJson throw JsonSyntaxException inside
                        // onNext.
                        VerifyImgData data = gson.fromJson(body, VerifyImgData.class);
                        // This is the only outcome besides failure(); parsingError is never called
                        // by this method.
                        afterRequestSuccessListener.success(data);
                    }

                    // Like onNext, this runs on the main thread because of observeOn, and the
                    // Throwable is reduced to a bare failure() call.
                    @Override
                    public void onError(Throwable e) {
                        afterRequestSuccessListener.failure();
                    }

                    // Completion carries no data; the result, if any, was already delivered in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the caller's JSONObject unchanged to the verify endpoint of the login service and
     * returns the reply as CommonResultData, the same shape used by smsCheck and changeMobile.
     */
    @Override
    public void verify(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getLoginApiService()
                .verify(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    // Entered with the raw reply once the request has finished.
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is filled from the complete reply string.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors from the request collapse into failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取用户详情信息
     */
    @Override
    public void getUserInformation(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SimpleUserInfoBean> afterRequestSuccessListener) {
        // From here to the end of the class, every method uses Api.getCustomApiService and runs
        // the caller's JSONObject through CustomParamsUtil.getLoginJsonObject before form
        // encoding, so the body sent is whatever that helper returns rather than the object as
        // given. The listener parameter is now declared final.
        Api.getCustomApiService()
                .getUserInformation(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    // The same RxObserver construction as the login group; only the service and
                    // the form body differ.
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // RxManager.analysis decides between success, failure and parsingError for
                        // the reply.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // SimpleUserInfoBean is parsed from the whole reply string; fields
                                // with no matching key stay at their defaults.
                                SimpleUserInfoBean data = gson.fromJson(str, SimpleUserInfoBean.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                // Failure is passed on with no extra information.
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                // The analysis message reaches the caller unchanged.
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is dropped; only failure() is reported.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的首页数据
     */
    @Override
    public void getMyUserHome(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<UserHomeBean> afterRequestSuccessListener) {
        // Form body comes from CustomParamsUtil.getLoginJsonObject(jsonObject) and is posted to
        // the getMyUserHome endpoint of the custom service; the result is a UserHomeBean.
        Api.getCustomApiService()
                .getMyUserHome(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter forwards each callback of analysis to the caller without
                        // inspecting the reply itself.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // UserHomeBean is rebuilt from the raw string; the Object passed
                                // to success is ignored.
                                UserHomeBean data = gson.fromJson(str, UserHomeBean.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A request error yields failure(), indistinguishable from a rejected
                        // reply.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取用户首页信息
     */
    @Override
    public void getUserHome(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<PersonalHomeData> afterRequestSuccessListener) {
        // Posts to the getUserHome endpoint of the custom service; in contrast to getMyUserHome
        // the reply is parsed as PersonalHomeData.
        Api.getCustomApiService()
                .getUserHome(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Interpretation of the reply is left to RxManager.analysis.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // PersonalHomeData receives every top-level key of the reply that
                                // matches one of its fields.
                                PersonalHomeData data = gson.fromJson(str, PersonalHomeData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors from RxObserver are reduced to failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 屏蔽或者取消操作
     */
    @Override
    public void shieldOrCancel(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // One endpoint covers both shielding and cancelling; this method sends the same request
        // shape either way, so the choice must travel in jsonObject.
        Api.getCustomApiService()
                .shieldOrCancel(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides the outcome; the adapter only relays it.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply becomes a CommonResultData whatever the operation was.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A transport error is reported as failure() with no cause.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取关注
     */
    @Override
    public void getFollowList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<FollowData> afterRequestSuccessListener) {
        // Sends the form body to the getFollowList endpoint of the custom service; the method adds
        // no parameters of its own beyond what CustomParamsUtil.getLoginJsonObject returns.
        Api.getCustomApiService()
                .getFollowList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The raw reply string goes to analysis first, as in every RxObserver
                        // method here.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // FollowData is parsed from the full reply; getExpertList parses
                                // its reply into this same type.
                                FollowData data = gson.fromJson(str, FollowData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Failure without the underlying Throwable.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 添加或取消我的关注
     */
    @Override
    public void addOrCancelFollow(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // A single endpoint adds or cancels a follow; the direction has to be carried in
        // jsonObject since the method sends identical code for both.
        Api.getCustomApiService()
                .addOrCancelFollow(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Delegates to analysis and forwards whichever callback it fires.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is mapped to CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors during the request end as failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 更新用户信息
     */
    @Override
    public void userUpdate(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the userUpdate endpoint of the custom service; which user fields change is
        // determined entirely by the form body.
        Api.getCustomApiService()
                .userUpdate(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis judges the reply before any parsing here.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is built from the reply string, independent of
                                // the Object analysis passed in.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A failed request is reported the same as a rejected update.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的问答
     */
    @Override
    public void getAnswer(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AnswerData> afterRequestSuccessListener) {
        // Posts to the getAnswer endpoint of the custom service and parses the reply into
        // AnswerData.
        Api.getCustomApiService()
                .getAnswer(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter given to analysis is raw-typed; its only job is forwarding.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // AnswerData is filled from the top-level keys of the reply.
                                AnswerData data = gson.fromJson(str, AnswerData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is dropped in favour of a bare failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的收益
     */
    @Override
    public void getQuotient(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<QuotientData> afterRequestSuccessListener) {
        // Posts to the getQuotient endpoint of the custom service; the reply type is QuotientData.
        Api.getCustomApiService()
                .getQuotient(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis of the raw reply comes before parsing.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // QuotientData receives the reply's matching keys; absent ones
                                // stay at Java defaults.
                                QuotientData data = gson.fromJson(str, QuotientData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors become failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我回答的分红状态统计
     */
    @Override
    public void getMyAnswerDividendsStateStatistics(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AnswerDividendsData> afterRequestSuccessListener) {
        // Posts to the getMyAnswerDividendsStateStatistics endpoint of the custom service and
        // expects AnswerDividendsData.
        Api.getCustomApiService()
                .getMyAnswerDividendsStateStatistics(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter relays analysis's verdict to the caller.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // AnswerDividendsData is parsed from the complete reply string.
                                AnswerDividendsData data = gson.fromJson(str, AnswerDividendsData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Failure without the cause.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我出的题分红状态统计
     */
    @Override
    public void getMySettopBonusStateStatistics(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<QuestionDividendsData> afterRequestSuccessListener) {
        // Posts to the getMySettopBonusStateStatistics endpoint of the custom service; the reply
        // is parsed as QuestionDividendsData, the same type getMyInvitationSettopStatistics uses.
        Api.getCustomApiService()
                .getMySettopBonusStateStatistics(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides the outcome of the reply.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // Any reply key that QuestionDividendsData does not declare is
                                // silently dropped by Gson.
                                QuestionDividendsData data = gson.fromJson(str, QuestionDividendsData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A transport error ends in failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我邀请的答题分红状态统计
     */
    @Override
    public void getMyInvitationSettopStatistics(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<QuestionDividendsData> afterRequestSuccessListener) {
        // Posts to the getMyInvitationSettopStatistics endpoint of the custom service, reusing
        // QuestionDividendsData, so both statistics calls are read through the same fields.
        Api.getCustomApiService()
                .getMyInvitationSettopStatistics(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The raw reply passes through analysis before the typed parse.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // Parsing uses the raw string, not the Object analysis produced.
                                QuestionDividendsData data = gson.fromJson(str, QuestionDividendsData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors are reported as failure() only.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 找我解答的出题 列表
     */
    @Override
    public void getMySettopUnReadInfo(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MySettopUnReadInfoData> afterRequestSuccessListener) {
        // Posts to the getMySettopUnReadInfo endpoint of the custom service; the reply becomes
        // MySettopUnReadInfoData.
        Api.getCustomApiService()
                .getMySettopUnReadInfo(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis chooses success, failure or parsingError for this reply.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // MySettopUnReadInfoData is filled from the top-level keys of the
                                // reply.
                                MySettopUnReadInfoData data = gson.fromJson(str, MySettopUnReadInfoData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is discarded.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的发豆列表
     */
    @Override
    public void getMyQuotientAnswer(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<QuotientAnswerData> afterRequestSuccessListener) {
        // Posts to the getMyQuotientAnswer endpoint of the custom service and parses the reply
        // into QuotientAnswerData.
        Api.getCustomApiService()
                .getMyQuotientAnswer(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter forwards analysis's callbacks unchanged.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // QuotientAnswerData receives the reply; unmatched keys are
                                // ignored.
                                QuotientAnswerData data = gson.fromJson(str, QuotientAnswerData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors collapse into failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的 - 退出登录
     */
    @Override
    public void logout(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the logout endpoint of the custom service; this method changes no local state
        // itself, so whatever must be cleared on the device has to happen in the caller's
        // listener.
        Api.getCustomApiService()
                .logout(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides whether the logout reply counts as success.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is reduced to CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // If the request fails, the caller only sees failure() and must decide how
                        // to treat the local session.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 活体认证
     */
    @Override
    public void authentication(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the authentication endpoint of the custom service with the helper-built form
        // body; the result is a CommonResultData.
        Api.getCustomApiService()
                .authentication(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The reply is judged by RxManager.analysis first.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is parsed from the whole reply string.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is not passed on.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Posts to the signupAuth endpoint of the custom service, following the same CommonResultData
     * path as authentication.
     */
    @Override
    public void signupAuth(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService()
                .signupAuth(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis picks one of the three callbacks, which the adapter relays.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply string is parsed again into CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors end as failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的会话列表
     */
    @Override
    public void getConversationList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<ConversationData> afterRequestSuccessListener) {
        // Posts to the getConversationList endpoint of the custom service and parses the reply
        // into ConversationData.
        Api.getCustomApiService()
                .getConversationList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Delegates judging the reply to analysis.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // ConversationData receives the reply's top-level keys by field
                                // name.
                                ConversationData data = gson.fromJson(str, ConversationData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Failure with no cause attached.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 点赞
     */
    @Override
    public void fabulous(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the fabulous endpoint of the custom service; what is targeted is determined by
        // the form body alone.
        Api.getCustomApiService()
                .fabulous(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis determines whether the reply is a success.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply becomes a CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A transport error is reported as failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 答题的人的列表
     */
    @Override
    public void getSettopInfoAnswerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopAnswerListData> afterRequestSuccessListener) {
        // Posts to the getSettopInfoAnswerList endpoint of the custom service and expects
        // SettopAnswerListData.
        Api.getCustomApiService()
                .getSettopInfoAnswerList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The raw reply is analysed before being parsed.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // SettopAnswerListData is filled from the reply; missing keys
                                // leave defaults.
                                SettopAnswerListData data = gson.fromJson(str, SettopAnswerListData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is dropped.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 制定人与答题人发送消息
     */
    @Override
    public void addConversationReply(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the addConversationReply endpoint of the custom service; the message content
        // travels in the form body built from jsonObject.
        Api.getCustomApiService()
                .addConversationReply(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides whether sending succeeded.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is mapped onto CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A failed send is reported only as failure(), so the caller cannot tell
                        // whether the server received it.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 答题操作
     */
    @Override
    public void invitationAnswer(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the invitationAnswer endpoint of the custom service and returns the reply as
        // CommonResultData.
        Api.getCustomApiService()
                .invitationAnswer(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter relays analysis's verdict unchanged.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is rebuilt from the raw reply string.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors become a bare failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 举报
     */
    @Override
    public void addReport(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the addReport endpoint of the custom service with the helper-built form body.
        Api.getCustomApiService()
                .addReport(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis judges the reply first.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is parsed into CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Failure without the Throwable.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 会话列表角标通知
     */
    @Override
    public void getUnUpAnswerNum(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the getUnUpAnswerNum endpoint of the custom service; despite returning a
        // count-like value, the reply is parsed into the generic CommonResultData, so the caller
        // reads the number from whatever field that class declares.
        Api.getCustomApiService()
                .getUnUpAnswerNum(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides the outcome.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is filled from the reply's matching keys.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors collapse into failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 答题数统计
     */
    @Override
    public void answerCheck(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the answerCheck endpoint of the custom service and, like getUnUpAnswerNum,
        // reads the reply into CommonResultData.
        Api.getCustomApiService()
                .answerCheck(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The reply goes through analysis before parsing.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is parsed from the raw string, not from
                                // analysis's Object.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is discarded.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 出题公告
     */
    @Override
    public void addAnnounce(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the addAnnounce endpoint of the custom service; the announcement content is
        // carried in the form body.
        Api.getCustomApiService()
                .addAnnounce(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis chooses the callback to fire.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is mapped to CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors are reported as failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取消息通知列表
     */
    @Override
    public void getMyMsgApp(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyMsgData> afterRequestSuccessListener) {
        // Posts to the getMyMsgApp endpoint of the custom service and parses the reply into
        // MyMsgData.
        Api.getCustomApiService()
                .getMyMsgApp(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter forwards analysis's callbacks.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // MyMsgData receives the top-level keys of the reply.
                                MyMsgData data = gson.fromJson(str, MyMsgData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Failure without cause.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 消息动态消息列表
     */
    @Override
    public void getMyMsgListApp(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyMsgListData> afterRequestSuccessListener) {
        // Posts to the getMyMsgListApp endpoint of the custom service; the reply type is
        // MyMsgListData, distinct from the MyMsgData of getMyMsgApp.
        Api.getCustomApiService()
                .getMyMsgListApp(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis judges the reply first.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // MyMsgListData is filled from the reply; unknown keys are
                                // skipped.
                                MyMsgListData data = gson.fromJson(str, MyMsgListData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors end in failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 未读消息角标
     */
    @Override
    public void getMyUnreadConversation(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<UnreadConversationMsgData> afterRequestSuccessListener) {
        // Posts to the getMyUnreadConversation endpoint of the custom service and expects
        // UnreadConversationMsgData.
        Api.getCustomApiService()
                .getMyUnreadConversation(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The raw reply is analysed before parsing.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // UnreadConversationMsgData is parsed from the whole reply string.
                                UnreadConversationMsgData data = gson.fromJson(str, UnreadConversationMsgData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is not forwarded.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取首页消息列表
     */
    @Override
    public void getMyMessage(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyMessageData> afterRequestSuccessListener) {
        // Posts to the getMyMessage endpoint of the custom service and parses the reply into
        // MyMessageData.
        Api.getCustomApiService()
                .getMyMessage(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides the outcome.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // MyMessageData receives the reply's matching keys.
                                MyMessageData data = gson.fromJson(str, MyMessageData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors are reduced to failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 设置为已读动态
     */
    @Override
    public void setReadState(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the setReadState endpoint of the custom service; which items are marked is
        // decided by the form body alone.
        Api.getCustomApiService()
                .setReadState(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter relays analysis's verdict.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is parsed into CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // If marking fails, the caller receives only failure() and must decide
                        // whether to keep its own read state.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 我的钱包-获取交易记录
     */
    @Override
    public void getTransactionList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<TransactionListData> afterRequestSuccessListener) {
        // Posts to the getTransactionList endpoint of the custom service and parses the reply into
        // TransactionListData.
        Api.getCustomApiService()
                .getTransactionList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis determines success first.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // TransactionListData is filled from the reply; absent keys keep
                                // Java defaults.
                                TransactionListData data = gson.fromJson(str, TransactionListData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors become failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 是否可提现
     */
    @Override
    public void getWhetherCash(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the getWhetherCash endpoint of the custom service; the yes-or-no answer arrives
        // inside a CommonResultData.
        Api.getCustomApiService()
                .getWhetherCash(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis chooses which callback fires.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // CommonResultData is rebuilt from the raw reply.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A transport error is indistinguishable from a negative reply at the
                        // failure() level.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 提现记录
     */
    @Override
    public void getCashApplicationList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<WithDrawRecordData> afterRequestSuccessListener) {
        // Posts to the getCashApplicationList endpoint of the custom service and parses the reply
        // into WithDrawRecordData.
        Api.getCustomApiService()
                .getCashApplicationList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The reply passes through analysis before parsing.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // WithDrawRecordData receives the reply's matching keys.
                                WithDrawRecordData data = gson.fromJson(str, WithDrawRecordData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is discarded.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 提交提现申请
     */
    @Override
    public void subCashApplication(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the subCashApplication endpoint of the custom service; the application details
        // travel in the form body. The request is sent once per call, so calling twice sends it
        // twice.
        Api.getCustomApiService()
                .subCashApplication(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides whether the submission succeeded.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is mapped onto CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // A failed request is reported only as failure(), so the caller cannot
                        // tell whether the server recorded the submission.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取省市code列表
     */
    @Override
    public void getProvinceCityAppList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<ProvinceCityData> afterRequestSuccessListener) {
        // Posts to the getProvinceCityAppList endpoint of the custom service and parses the reply
        // into ProvinceCityData.
        Api.getCustomApiService()
                .getProvinceCityAppList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis judges the reply first.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // ProvinceCityData is filled from the top-level keys of the reply.
                                ProvinceCityData data = gson.fromJson(str, ProvinceCityData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors become failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 获取新版本
     */
    @Override
    public void getNewVersionInfo(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<NewVersionInfoData> afterRequestSuccessListener) {
        // Posts to the getNewVersionInfo endpoint of the custom service; the result is a
        // NewVersionInfoData.
        Api.getCustomApiService()
                .getNewVersionInfo(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter relays analysis's verdict.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // NewVersionInfoData is parsed from the raw reply string.
                                NewVersionInfoData data = gson.fromJson(str, NewVersionInfoData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is not passed on.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 提交意见反馈
     */
    @Override
    public void addComplaint(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // Posts to the addComplaint endpoint of the custom service with the feedback content in
        // the form body.
        Api.getCustomApiService()
                .addComplaint(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis decides the outcome.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply becomes a CommonResultData.
                                CommonResultData data = gson.fromJson(str, CommonResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Errors collapse into failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 反馈列表
     */
    @Override
    public void complaintList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<FeedBackData> afterRequestSuccessListener) {
        // Posts to the complaintList endpoint of the custom service and parses the reply into
        // FeedBackData.
        Api.getCustomApiService()
                .complaintList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The raw reply is analysed before parsing.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // FeedBackData receives the reply's matching keys.
                                FeedBackData data = gson.fromJson(str, FeedBackData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Failure without cause.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 分享我的名片
     */
    @Override
    public void shareCallingCard(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<ShareMyCardData> afterRequestSuccessListener) {
        // Posts to the shareCallingCard endpoint of the custom service and parses the reply into
        // ShareMyCardData.
        Api.getCustomApiService()
                .shareCallingCard(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis determines whether the reply is usable.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // ShareMyCardData is filled from the whole reply string.
                                ShareMyCardData data = gson.fromJson(str, ShareMyCardData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors end as failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 专家列表
     */
    @Override
    public void getExpertList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<FollowData> afterRequestSuccessListener) {
        // Posts to the getExpertList endpoint of the custom service but reads the reply into
        // FollowData, the type getFollowList uses; any key FollowData does not declare is dropped.
        Api.getCustomApiService()
                .getExpertList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // The adapter forwards analysis's callbacks.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // The reply is parsed into FollowData from the raw string.
                                FollowData data = gson.fromJson(str, FollowData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is discarded.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * 分享邀请链接
     */
    @Override
    public void getShareInvitationLink(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<ShareResultData> afterRequestSuccessListener) {
        // Posts to the getShareInvitationLink endpoint of the custom service and parses the reply
        // into ShareResultData.
        Api.getCustomApiService()
                .getShareInvitationLink(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.<String>io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String str) {
                        // Analysis judges the reply before the typed parse.
                        RxManager.analysis(str, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object o) {
                                Gson gson = new Gson();
                                // ShareResultData receives the reply's top-level keys by field
                                // name.
                                ShareResultData data = gson.fromJson(str, ShareResultData.class);
                                afterRequestSuccessListener.success(data);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // Request errors are reported as failure() with no cause.
                        afterRequestSuccessListener.failure();
                    }
                });
    }


}
