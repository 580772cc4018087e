/*
 * Sends four requests to the custom API service and hands each reply to the caller as a typed
 * object. Each method form-encodes the caller's JSONObject with NewRequestBodyUtil, calls the
 * matching service method, applies RxSchedulers.io_main() and subscribes an RxObserver.
 * RxManager.analysis inspects the raw String reply and picks success, failure or parsingError,
 * which are passed on to the caller's AfterRequestSuccessListener. On success, Gson parses the
 * whole reply into the method's data class. The class has no fields, so calls share no state and
 * need no particular order.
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
import com.evsabex.meetanswer.app.mall.data.AnswerLibraryData;
import com.evsabex.meetanswer.app.mall.data.MyKeywordChannelData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.utils.NewRequestBodyUtil;

import org.json.JSONObject;

/**
 * Lint's CheckResult warning is suppressed because the observer returned by subscribeWith is never
 * stored, so no code here can dispose of a request after it is subscribed.
 */
@SuppressLint("CheckResult")
public class MallModel implements IMallModel {

    /**
     * Requests the answer library and returns nothing; the caller learns the outcome only through
     * afterRequestSuccessListener, as AnswerLibraryData, a failure or a parsing message.
     */
    @Override
    public void getAnswerLibrary(Context context, JSONObject jsonObject, AfterRequestSuccessListener<AnswerLibraryData> afterRequestSuccessListener) {
        // The form body is built before the request, and the observer is constructed with the
        // calling context and its class's simple name. A null context throws NullPointerException
        // at context.getClass(), before subscribeWith is reached.
        Api.getCustomApiService().getAnswerLibrary(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        // The inner listener is a raw AfterRequestSuccessListener, which is why
                        // success receives a plain Object; analysis alone decides which of its
                        // three callbacks runs.
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // The Object from analysis is ignored and the full response text
                                // is parsed again. Gson skips JSON fields that AnswerLibraryData
                                // does not declare and leaves missing fields at their defaults.
                                AnswerLibraryData result = gson.fromJson(response, AnswerLibraryData.class);
                                afterRequestSuccessListener.success(result);
                            }

                            @Override
                            public void failure() {

                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String errorMessage) {
                                // The message from analysis reaches the caller unchanged.
                                afterRequestSuccessListener.parsingError(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is discarded, so a transport or server error looks the
                        // same to the caller as a failure reported by analysis; whichRequest is
                        // never read.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Follows the same steps as getAnswerLibrary, but the reply is parsed as SettopInfoData.
     */
    @Override
    public void getSettopInfo(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SettopInfoData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopInfo(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                SettopInfoData result = gson.fromJson(response, SettopInfoData.class);
                                afterRequestSuccessListener.success(result);
                            }

                            @Override
                            public void failure() {

                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String errorMessage) {
                                afterRequestSuccessListener.parsingError(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * The reply from the service's getList endpoint is parsed as MyKeywordChannelData.
     */
    @Override
    public void getList(Context context, JSONObject jsonObject, AfterRequestSuccessListener<MyKeywordChannelData> afterRequestSuccessListener) {
        Api.getCustomApiService().getList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                MyKeywordChannelData result = gson.fromJson(response, MyKeywordChannelData.class);
                                afterRequestSuccessListener.success(result);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String errorMessage) {
                                afterRequestSuccessListener.parsingError(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // As in every method here, an error from the stream ends in failure() and
                        // never in parsingError.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * The outcome comes back as the shared CommonResultData type, the same class RewardModel uses
     * for several unrelated calls.
     */
    @Override
    public void addKeyWord(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().addKeyWord(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                CommonResultData result = gson.fromJson(response, CommonResultData.class);
                                afterRequestSuccessListener.success(result);
                            }

                            @Override
                            public void failure() {
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String errorMessage) {
                                afterRequestSuccessListener.parsingError(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        afterRequestSuccessListener.failure();
                    }
                });
    }
}
