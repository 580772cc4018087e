/*
 * Sends thirteen requests to the custom API service, each taking a JSONObject of parameters and a
 * typed AfterRequestSuccessListener. Every method form-encodes the parameters with
 * NewRequestBodyUtil, calls one service method, applies RxSchedulers.io_main() and subscribes an
 * RxObserver. RxManager.analysis routes the raw String reply to success, failure or parsingError.
 * On success, a new Gson instance parses the whole reply into the method's data class. Two
 * endpoints serve two methods each: getUserPush is used by both push methods and settopPay by both
 * pay methods, with only the target class differing. Only getHomePageList passes its parameters
 * through CustomParamsUtil.getLoginJsonObject first.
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
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.my.card.SettopFollowData;
import com.evsabex.meetanswer.app.personal.data.HomePageListData;
import com.evsabex.meetanswer.rich.data.AnswerDraftData;
import com.evsabex.meetanswer.rich.data.IsShieldData;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.SettopDraftData;
import com.evsabex.meetanswer.rich.data.UploadAnswerData;
import com.evsabex.meetanswer.rich.data.UserPushData;
import com.evsabex.meetanswer.user.CustomParamsUtil;
import com.evsabex.meetanswer.utils.NewRequestBodyUtil;

import org.json.JSONObject;

/**
 * Suppresses lint's CheckResult warning because every subscribeWith result is dropped; no method
 * keeps a handle through which a request could be disposed.
 */
@SuppressLint("CheckResult")
public class RewardModel implements IRewardModel {

    /**
     * Sends a release request and delivers ReleaseSettopResultData. The method itself returns
     * void, so every outcome reaches the caller through afterRequestSuccessListener.
     */
    @Override
    public void releaseSettop(Context context, JSONObject jsonObject, AfterRequestSuccessListener<ReleaseSettopResultData> afterRequestSuccessListener) {
        // Evaluation order matters for a null context: the request and compose run first, then
        // context.getClass() throws NullPointerException while the observer is built, before
        // subscribeWith is called.
        Api.getCustomApiService().releaseSettop(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        // The callbacks of this raw-typed listener only relay results. Which one
                        // fires depends entirely on RxManager.analysis's reading of the response
                        // text.
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // The Object that analysis passes in is not used; the complete
                                // response string is parsed. Fields in the JSON that
                                // ReleaseSettopResultData lacks are ignored by Gson, and absent
                                // ones keep their default values.
                                ReleaseSettopResultData result = gson.fromJson(response, ReleaseSettopResultData.class);
                                afterRequestSuccessListener.success(result);
                            }

                            @Override
                            public void failure() {
                                // No data object is created on this path, so the caller gets no
                                // result to inspect.
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String errorMessage) {
                                // Passes the message from analysis on as given.
                                afterRequestSuccessListener.parsingError(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable is dropped, so the caller cannot tell a network error from
                        // a failure reported by analysis; neither callback here reads
                        // whichRequest.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Loads the draft for the current settop request and returns it as SettopDraftData.
     */
    @Override
    public void getSettopDraft(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SettopDraftData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopDraft(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // A new Gson instance is created for each reply and then
                                // discarded.
                                SettopDraftData result = gson.fromJson(response, SettopDraftData.class);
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
                        // Errors reach the caller only as failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Fetches a home page list as HomePageListData. This is the only method in the class that does
     * not send the caller's JSONObject as given.
     */
    @Override
    public void getHomePageList(Context context, JSONObject jsonObject, AfterRequestSuccessListener<HomePageListData> afterRequestSuccessListener) {
        // The parameters are first passed through CustomParamsUtil.getLoginJsonObject, and only
        // what that call returns is form-encoded, so any fields that helper adds or changes are
        // sent as well.
        Api.getCustomApiService().getHomePageList(NewRequestBodyUtil.getRequestFormBody(CustomParamsUtil.getLoginJsonObject(jsonObject)))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // The type is chosen by the declared class alone; nothing in the
                                // reply is checked first.
                                HomePageListData result = gson.fromJson(response, HomePageListData.class);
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
     * Uploads an answer and reports the server's reply as UploadAnswerData.
     */
    @Override
    public void uploadAnswer(Context context, JSONObject jsonObject, AfterRequestSuccessListener<UploadAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().uploadAnswer(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // Success is forwarded only after Gson has parsed the reply, so
                                // the caller never receives the raw string.
                                UploadAnswerData result = gson.fromJson(response, UploadAnswerData.class);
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
                        // The caller cannot tell from this path whether the upload reached the
                        // server.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Fetches a saved answer draft as AnswerDraftData.
     */
    @Override
    public void getAnswerDraftInfo(Context context, JSONObject jsonObject, AfterRequestSuccessListener<AnswerDraftData> afterRequestSuccessListener) {
        Api.getCustomApiService().getAnswerDraftInfo(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // Parses the whole reply, not a nested part of it.
                                AnswerDraftData result = gson.fromJson(response, AnswerDraftData.class);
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
     * Returns only a count view of the user push data. It shares its endpoint with
     * getUserPushDetail and differs only in the class the reply is parsed into.
     */
    @Override
    public void getUserPushCount(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // This calls getUserPush, not a separate count endpoint, so which result is produced
        // depends on the parameters the caller puts in jsonObject.
        Api.getCustomApiService().getUserPush(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // CommonResultData picks out only the fields it declares, and Gson
                                // ignores the rest of the push payload. For example, given a reply
                                // with a count field and a list, only whatever CommonResultData
                                // declares is kept.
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

    /**
     * Reads the same getUserPush reply in full as UserPushData. A caller that needs both the count
     * and the details can do so with a single request here instead of two.
     */
    @Override
    public void getUserPushDetail(Context context, JSONObject jsonObject, AfterRequestSuccessListener<UserPushData> afterRequestSuccessListener) {
        // Uses the same endpoint as getUserPushCount; no parameter is added here to tell the two
        // calls apart.
        Api.getCustomApiService().getUserPush(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // A reply parsed here is the same text that getUserPushCount would
                                // parse, typed as UserPushData instead.
                                UserPushData result = gson.fromJson(response, UserPushData.class);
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
     * Requests payment for a settop request and parses the reply as AliPayResultData. settopPayWX
     * uses the same endpoint.
     */
    @Override
    public void settopPay(Context context, JSONObject jsonObject, AfterRequestSuccessListener<AliPayResultData> afterRequestSuccessListener) {
        // Sends the caller's parameters unchanged. Any field that selects the payment channel must
        // already be in jsonObject, because this method adds none.
        Api.getCustomApiService().settopPay(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // The reply is bound to AliPayResultData whatever the parameters
                                // requested, so the caller must pair this method with matching
                                // parameters.
                                AliPayResultData result = gson.fromJson(response, AliPayResultData.class);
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
     * Calls the same settopPay endpoint as settopPay but parses the reply as WXPayResultData; the
     * two methods differ only in the class chosen.
     */
    @Override
    public void settopPayWX(Context context, JSONObject jsonObject, AfterRequestSuccessListener<WXPayResultData> afterRequestSuccessListener) {
        // The endpoint is settopPay, not a separate one for this channel. The service therefore
        // learns which reply to build only from what the caller put in jsonObject.
        Api.getCustomApiService().settopPay(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // Gson fills the WXPayResultData fields found in the reply; any
                                // field it lacks stays at its default, and no error is raised.
                                WXPayResultData result = gson.fromJson(response, WXPayResultData.class);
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
                        // Errors are handled the same way as in settopPay: only failure(), with no
                        // reason passed on.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Sends content to the testingContent endpoint and reports the outcome as the generic
     * CommonResultData.
     */
    @Override
    public void testingContent(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().testingContent(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // The result gives the caller only the fields CommonResultData
                                // declares; nothing here checks them before passing them on.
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

    /**
     * Asks for the user's role type and returns it in the generic CommonResultData.
     */
    @Override
    public void getRoleType(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().getRoleType(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // No role-specific class is used, so the caller reads the role
                                // from whatever CommonResultData exposes.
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
                        // A failed request yields failure(), and no earlier result is replayed.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Sends a follow request for a settop item and returns SettopFollowData, a class from the
     * my.card package.
     */
    @Override
    public void settopFollow(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SettopFollowData> afterRequestSuccessListener) {
        Api.getCustomApiService().settopFollow(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // Parses the complete reply into SettopFollowData, as the other
                                // methods do with their own classes.
                                SettopFollowData result = gson.fromJson(response, SettopFollowData.class);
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
     * Asks whether content or a user is shielded and returns the answer as IsShieldData.
     */
    @Override
    public void isShield(Context context, JSONObject jsonObject, AfterRequestSuccessListener<IsShieldData> afterRequestSuccessListener) {
        Api.getCustomApiService().isShield(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(), 0, true) {
                    @Override
                    public void onSuccess(int whichRequest, String response) {
                        RxManager.analysis(response, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object object) {
                                Gson gson = new Gson();
                                // The answer is inside IsShieldData; this method does not read it
                                // or branch on it before handing it to the caller.
                                IsShieldData result = gson.fromJson(response, IsShieldData.class);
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
                        // Like every method in this class, errors end here with failure().
                        afterRequestSuccessListener.failure();
                    }
                });
    }
}
