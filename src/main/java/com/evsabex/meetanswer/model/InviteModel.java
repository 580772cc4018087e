/*
 * Turns each call on the app's custom API service into a listener-based method: the caller's
 * JSONObject becomes a form request body, the service's observable is composed with
 * RxSchedulers.io_main() and subscribed with an RxObserver built from the caller's Context, and
 * the string reply goes to RxManager.analysis. When analysis calls success, Gson parses the whole
 * body into the result class fixed by the method's signature and hands it to the caller's
 * listener. Failure and parse-error messages pass through unchanged, and anything reaching onError
 * becomes a bare failure(). The class has no fields, so calls share no state and need no set
 * order.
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
import com.evsabex.meetanswer.app.invite.ansRewardIncomes.AnsRewardIncomeData;
import com.evsabex.meetanswer.app.invite.data.AddUserBuyResultData;
import com.evsabex.meetanswer.app.invite.data.AliPayResultData;
import com.evsabex.meetanswer.app.invite.data.AnswerDetailData;
import com.evsabex.meetanswer.app.invite.data.LookAnswerData;
import com.evsabex.meetanswer.app.invite.data.PjConversationData;
import com.evsabex.meetanswer.app.invite.data.RewardConversationData;
import com.evsabex.meetanswer.app.invite.data.RewardLibraryData;
import com.evsabex.meetanswer.app.invite.data.SaleUserListData;
import com.evsabex.meetanswer.app.invite.data.SettopProcessListData;
import com.evsabex.meetanswer.app.invite.data.SysPayConfigData;
import com.evsabex.meetanswer.app.invite.data.WXPayResultData;
import com.evsabex.meetanswer.app.keyword.data.SettopCateListData;
import com.evsabex.meetanswer.app.keywordNew.SettopCateAllListData;
import com.evsabex.meetanswer.app.my.collect.MyCollectAnswerData;
import com.evsabex.meetanswer.app.my.data.MyAnswerData;
import com.evsabex.meetanswer.app.my.data.MyAnswerUnReadInfoData;
import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;
import com.evsabex.meetanswer.app.my.data.MyQuestionData;
import com.evsabex.meetanswer.app.my.data.SatisfactionData;
import com.evsabex.meetanswer.app.my.draft.DraftData;
import com.evsabex.meetanswer.app.my.inviteAnswer.MyInviteAnswerData;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyData;
import com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyMoneyListData;
import com.evsabex.meetanswer.app.my.inviteQues.InviteQuotientData;
import com.evsabex.meetanswer.app.my.reward.MyRewardAnswerData;
import com.evsabex.meetanswer.utils.NewRequestBodyUtil;

import org.json.JSONObject;

/**
 * Each public method overrides IInviteModel, so its name, parameters and result type are fixed by
 * that interface and must change there first. The CheckResult suppression covers the value
 * returned by subscribeWith, which every method throws away. No observer or Disposable is kept
 * anywhere, so this class cannot cancel a request once it has started. Each method returns before
 * any reply arrives, which leaves the listener as the only way a result comes back.
 */
@SuppressLint("CheckResult")
public class InviteModel implements IInviteModel {

    /**
     * Shows the pattern every method shares. context must be non-null, because context.getClass()
     * runs while the observer is built and would throw NullPointerException there. The listener is
     * final so both nested anonymous classes can capture it. A null listener fails only later,
     * when a callback tries to call it, not at the call itself. On success the listener receives a
     * RewardLibraryData parsed from the reply.
     */
    @Override
    public void getRewardLibrary(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<RewardLibraryData> afterRequestSuccessListener) {
        // The form body is built on the caller's thread as an argument, before the observable
        // exists. compose has to come before subscribeWith because a transformer affects only the
        // chain that gets subscribed. The observer that subscribeWith returns is not an observable
        // and cannot be composed afterwards.
        Api.getCustomApiService().getRewardLibrary(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    // The observer was built with 0 as its third argument, and this callback never
                    // reads whichRequest, so nothing in this class tells replies apart by that
                    // number. body is final so the anonymous listener below may capture it.
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        // analysis receives a raw AfterRequestSuccessListener, so its success gets
                        // a plain Object. That object is ignored and the typed result is rebuilt
                        // from body instead. Which of the three callbacks fires is decided inside
                        // analysis, not here.
                        RxManager.analysis(body, new AfterRequestSuccessListener() {

                            // Runs only when analysis calls it; the data argument is not read.
                            @Override
                            public void success(Object data) {
                                // A fresh Gson with default settings is made for every accepted
                                // reply. With defaults, JSON keys map to Java field names unless
                                // the data class annotates them, and keys with no matching field
                                // are skipped.
                                Gson gson = new Gson();
                                // Parses the entire reply, not a nested part of it, so
                                // RewardLibraryData has to model the top-level JSON object. For
                                // example, a reply shaped {"list":[...]} fills RewardLibraryData
                                // only through a field named list. A missing key leaves that field
                                // at its initial value, which is null for an uninitialised
                                // reference.
                                RewardLibraryData rewardLibraryData = gson.fromJson(body, RewardLibraryData.class);
                                afterRequestSuccessListener.success(rewardLibraryData);
                            }

                            @Override
                            public void failure() {
                                // Passed on with no reason attached. onError below sends the same
                                // failure(), so a listener cannot tell an analysed rejection from
                                // an observer error.
                                afterRequestSuccessListener.failure();
                            }

                            @Override
                            public void parsingError(String msg) {
                                // The message from analysis is forwarded as it is; in this class
                                // it is the only text a caller ever receives about a problem.
                                afterRequestSuccessListener.parsingError(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        // The Throwable and whichRequest go unused. Every error the observer
                        // reports is reduced to failure() with no detail, and parsingError is
                        // never raised from this branch.
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * First of seven methods whose result is SettopCateListData; the others are getSettopCateList,
     * getSettopLearningCateList, getSettopOpCateList, settopCateNameSearch,
     * getSettopLearningCateName and getSettopOpCateName. They differ only in the service method
     * they call, so a listener typed for SettopCateListData can be handed to any of them. A field
     * change in that class reaches all seven.
     */
    @Override
    public void getHotCateList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        // The observer's second argument is derived from the caller.
        // context.getClass().getSimpleName() on an Activity class named AnswerActivity yields
        // "AnswerActivity", so the value reflects the runtime class of context, subclasses
        // included.
        Api.getCustomApiService().getHotCateList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        // Trace for this method: a reply that analysis accepts goes through
                        // success and Gson to the caller's success as a SettopCateListData. A
                        // reply analysis rejects goes through failure to the caller's failure. A
                        // reply it cannot read reaches the caller's parsingError with analysis's
                        // message.
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                // Gson returns null when body is the JSON literal null, and that
                                // null would go straight to success, so listeners of these list
                                // calls should not assume a non-null argument.
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Identical to getHotCateList except that it calls getSettopCateList on the service. The two
     * copies share no helper, so a change to the error mapping has to be repeated in each method.
     */
    @Override
    public void getSettopCateList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        // The method returns as soon as subscribeWith has registered the observer, and the
        // listener has not yet been called at that point. Code placed after a call to this method
        // must not expect the result to be loaded.
        Api.getCustomApiService().getSettopCateList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                // Parsing happens only inside success, so a reply that analysis
                                // rejects is never turned into a SettopCateListData.
                                Gson gson = new Gson();
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Sends jsonObject to getSettopLearningCateList and reports a SettopCateListData. Its naming
     * partner getSettopLearningCateName, further down, uses the same result type but a different
     * service call.
     */
    @Override
    public void getSettopLearningCateList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopLearningCateList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        // The Gson parse and the caller's success run on whatever thread analysis
                        // calls success on; this class makes no thread switch after onSuccess.
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                // The parsed object goes to the caller without any check, so empty
                                // lists or missing fields are the listener's to handle.
                                Gson gson = new Gson();
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getSettopOpCateList on the service. Like every method here, it builds its observer
     * with the same 0 and true arguments, so it shares their observer behaviour exactly.
     */
    @Override
    public void getSettopOpCateList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopOpCateList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0,true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        // The anonymous listener is raw-typed, so the compiler does not check what
                        // its success receives. Type safety comes only from the outer listener's
                        // generic parameter and the class passed to fromJson.
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                // fromJson needs the concrete class at runtime, so each method
                                // names its own data class here. The listener's generic type
                                // parameter is erased at runtime and could not supply it.
                                Gson gson = new Gson();
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Passes jsonObject to settopCateNameSearch. The reply is parsed into SettopCateListData, the
     * same type as the plain list calls above, so a listener written for one of them also works
     * here.
     */
    @Override
    public void settopCateNameSearch(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        Api.getCustomApiService().settopCateNameSearch(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                // If the reply has fields that SettopCateListData lacks, Gson
                                // skips them without error, so new keys from the service do not
                                // break this method but are dropped.
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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

                    // onError is where observer-level problems end up. What counts as one is
                    // decided by RxObserver and the composed chain, not by this method.
                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getSettopLearningCateName and, like getSettopLearningCateList, reports
     * SettopCateListData. The two results can be told apart only by which method the caller
     * invoked, since the type is the same.
     */
    @Override
    public void getSettopLearningCateName(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopLearningCateName(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Last of the seven SettopCateListData methods, calling getSettopOpCateName; it mirrors
     * getSettopLearningCateName step for step.
     */
    @Override
    public void getSettopOpCateName(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopOpCateName(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                // A SettopCateListData field that the reply omits stays at
                                // whatever the class initialises it to. An absent list therefore
                                // arrives as null rather than empty unless the class sets a
                                // default.
                                SettopCateListData settopCateListData = gson.fromJson(body, SettopCateListData.class);
                                afterRequestSuccessListener.success(settopCateListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * First of twelve methods whose result is CommonResultData; the others are updatePrice,
     * addPingJia, adoptAnswer, addConversationAsk, closeStp, announceTotalAmount, updatePublicity,
     * deleteAnswer, revokeDelete, addOrCancelCollection and updateSupportAndOppose. This one calls
     * fieldAddOrDelete. Nothing here branches on jsonObject, so any choice between kinds of change
     * must be carried in its keys.
     */
    @Override
    public void fieldAddOrDelete(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        // jsonObject is the only input forwarded to the service; context is used for the observer,
        // not for the request body.
        Api.getCustomApiService().fieldAddOrDelete(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                // CommonResultData is parsed from the whole body like the list
                                // types, so it carries only the top-level fields that the reply
                                // shares with that class, whichever call produced it.
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * The only method here that parses into SettopCateAllListData. Apart from that and its service
     * method, settopCateAllTabBySearchName, it is built exactly like settopCateNameSearch.
     */
    @Override
    public void settopCateAllTabBySearchName(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SettopCateAllListData> afterRequestSuccessListener) {
        Api.getCustomApiService().settopCateAllTabBySearchName(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                // SettopCateAllListData is a different class from
                                // SettopCateListData, so a listener typed for settopCateNameSearch
                                // cannot be passed to this method.
                                Gson gson = new Gson();
                                SettopCateAllListData settopCateAllListData = gson.fromJson(body, SettopCateAllListData.class);
                                afterRequestSuccessListener.success(settopCateAllListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Parses the getMyAnswerSettopList reply into MyAnswerData. No paging state or cache lives in
     * this class, so each call makes its own request with whatever keys jsonObject holds. Two
     * overlapping calls may complete in either order.
     */
    @Override
    public void getMyAnswerSettopList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyAnswerSettopList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                MyAnswerData myAnswerData = gson.fromJson(body, MyAnswerData.class);
                                afterRequestSuccessListener.success(myAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Reports MyRewardAnswerData from getMyRewardAnswerList. The callbacks below call the listener
     * captured from the parameter, so the caller should keep that listener usable until one of its
     * three callbacks has run.
     */
    @Override
    public void getMyRewardAnswerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyRewardAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyRewardAnswerList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                // Because body is reparsed, the typed result does not depend on
                                // whatever analysis extracted from the reply as its data argument.
                                MyRewardAnswerData myRewardAnswerData = gson.fromJson(body, MyRewardAnswerData.class);
                                afterRequestSuccessListener.success(myRewardAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Reports MyCollectAnswerData from getMyCollectionAnswerList. addOrCancelCollection, further
     * down, returns only CommonResultData, and nothing in this class refreshes this list, so an
     * updated list needs another call to this method.
     */
    @Override
    public void getMyCollectionAnswerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyCollectAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyCollectionAnswerList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                MyCollectAnswerData myCollectAnswerData = gson.fromJson(body, MyCollectAnswerData.class);
                                afterRequestSuccessListener.success(myCollectAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Sends jsonObject to getMyInvitationAnswerList and reports MyInviteAnswerData, a type no
     * other method in the class uses.
     */
    @Override
    public void getMyInvitationAnswerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyInviteAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyInvitationAnswerList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                // Each reply gets its own Gson and its own result object, so
                                // concurrent calls of this method cannot overwrite each other's
                                // results.
                                Gson gson = new Gson();
                                MyInviteAnswerData myInviteAnswerData = gson.fromJson(body, MyInviteAnswerData.class);
                                afterRequestSuccessListener.success(myInviteAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getMyInvitationPurchaseAnswerList and parses into InviteBuyData. The similarly named
     * getMyInvitationPurchaseAnsweIncomerList parses into InviteBuyMoneyListData instead, so
     * listeners for the two are not interchangeable.
     */
    @Override
    public void getMyInvitationPurchaseAnswerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<InviteBuyData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyInvitationPurchaseAnswerList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                InviteBuyData inviteBuyData = gson.fromJson(body, InviteBuyData.class);
                                afterRequestSuccessListener.success(inviteBuyData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Reports MyAnswerUnReadInfoData from getMyAnswerUnReadInfo. Nothing is cached between calls,
     * so calling it repeatedly, for instance on every screen resume, issues a new request each
     * time, and every reply reaches its own listener.
     */
    @Override
    public void getMyAnswerUnReadInfo(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyAnswerUnReadInfoData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyAnswerUnReadInfo(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                // Each reply yields a new MyAnswerUnReadInfoData. Comparing it
                                // against an earlier result is up to the caller, because nothing
                                // here keeps the previous one.
                                Gson gson = new Gson();
                                MyAnswerUnReadInfoData myAnswerUnReadInfoData = gson.fromJson(body, MyAnswerUnReadInfoData.class);
                                afterRequestSuccessListener.success(myAnswerUnReadInfoData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getMySettopList and parses into MyQuestionData. Its listener must be typed for
     * MyQuestionData, not for the MyAnswerData that getMyAnswerSettopList produces.
     */
    @Override
    public void getMySettopList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyQuestionData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMySettopList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                MyQuestionData myQuestionData = gson.fromJson(body, MyQuestionData.class);
                                afterRequestSuccessListener.success(myQuestionData);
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

                    // onError for one call affects only that call. Each outcome reaches only the
                    // listener passed into the same call, even while other methods' requests
                    // succeed.
                    @Override
                    public void onError(int whichRequest, Throwable e) {
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Parses getMyInvitationSettopList replies into InviteQuotientData, a type no other method
     * here uses.
     */
    @Override
    public void getMyInvitationSettopList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<InviteQuotientData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyInvitationSettopList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                InviteQuotientData inviteQuotientData = gson.fromJson(body, InviteQuotientData.class);
                                afterRequestSuccessListener.success(inviteQuotientData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getRewardConversation and reports RewardConversationData. getCommentAreaList and
     * getCommentAreaDetail, below, use PjConversationData instead, so listeners for the two kinds
     * of data are not interchangeable.
     */
    @Override
    public void getRewardConversation(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<RewardConversationData> afterRequestSuccessListener) {
        Api.getCustomApiService().getRewardConversation(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                // The RewardConversationData handed on is built solely from this
                                // reply; nothing from earlier calls is merged in.
                                Gson gson = new Gson();
                                RewardConversationData rewardConversationData = gson.fromJson(body, RewardConversationData.class);
                                afterRequestSuccessListener.success(rewardConversationData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getViewAnswer and parses into LookAnswerData, the same type that lookAnswer produces
     * from a different service call. A listener for either can be reused for the other, and the
     * reply's shape decides which fields end up filled.
     */
    @Override
    public void getViewAnswer(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<LookAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().getViewAnswer(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                LookAnswerData lookAnswerData = gson.fromJson(body, LookAnswerData.class);
                                afterRequestSuccessListener.success(lookAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });

    }

    /**
     * Counterpart of getViewAnswer: same result type, LookAnswerData, but the lookAnswer service
     * call. The two methods differ in nothing else, so choosing between them only chooses the
     * endpoint.
     */
    @Override
    public void lookAnswer(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<LookAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().lookAnswer(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                LookAnswerData lookAnswerData = gson.fromJson(body, LookAnswerData.class);
                                afterRequestSuccessListener.success(lookAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });

    }

    /**
     * Reports MyBuyAnswerData from getMyBuyAnswerList, a type used by this method alone.
     */
    @Override
    public void getMyBuyAnswerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<MyBuyAnswerData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyBuyAnswerList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                MyBuyAnswerData myBuyAnswerData = gson.fromJson(body, MyBuyAnswerData.class);
                                afterRequestSuccessListener.success(myBuyAnswerData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls updatePrice and reports CommonResultData. This method does not read jsonObject itself:
     * whatever values it holds are sent as they are, and the reply is parsed whichever keys were
     * supplied.
     */
    @Override
    public void updatePrice(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().updatePrice(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                // Reaching the caller's success here depends only on analysis
                                // calling success. The CommonResultData is the only confirmation
                                // of the update that the caller receives.
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getSaleUserList and parses into SaleUserListData.
     */
    @Override
    public void getSaleUserList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<SaleUserListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSaleUserList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                SaleUserListData saleUserListData = gson.fromJson(body, SaleUserListData.class);
                                afterRequestSuccessListener.success(saleUserListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    @Override
    public void getMyInvitationPurchaseAnsweIncomerList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<InviteBuyMoneyListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyInvitationPurchaseAnsweIncomerList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                InviteBuyMoneyListData inviteBuyMoneyListData = gson.fromJson(body, InviteBuyMoneyListData.class);
                                afterRequestSuccessListener.success(inviteBuyMoneyListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getRewardUserList but parses into AnsRewardIncomeData, so a listener for this method
     * is typed by that class.
     */
    @Override
    public void getRewardUserList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AnsRewardIncomeData> afterRequestSuccessListener) {
        Api.getCustomApiService().getRewardUserList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                AnsRewardIncomeData ansRewardIncomeData = gson.fromJson(body, AnsRewardIncomeData.class);
                                afterRequestSuccessListener.success(ansRewardIncomeData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls addUserBuySettop and parses into AddUserBuyResultData, the same type that
     * addAnswerReward uses for a different service call.
     */
    @Override
    public void addUserBuySettop(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AddUserBuyResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().addUserBuySettop(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                // The AddUserBuyResultData built here is the method's only output;
                                // no follow-up request is started.
                                Gson gson = new Gson();
                                AddUserBuyResultData addUserBuyResultData = gson.fromJson(body, AddUserBuyResultData.class);
                                afterRequestSuccessListener.success(addUserBuyResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Reuses AddUserBuyResultData for the addAnswerReward reply, so that class has to suit both
     * this reply and the one from addUserBuySettop. A field that only one reply carries is left at
     * its initial value for the other.
     */
    @Override
    public void addAnswerReward(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AddUserBuyResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().addAnswerReward(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                AddUserBuyResultData addUserBuyResultData = gson.fromJson(body, AddUserBuyResultData.class);
                                afterRequestSuccessListener.success(addUserBuyResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls addPingJia and reports CommonResultData.
     */
    @Override
    public void addPingJia(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().addPingJia(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls the service's answerPay and parses into AliPayResultData. answerPayWX, below, calls
     * the very same service method but parses into WXPayResultData, so the reply for a given
     * jsonObject must match whichever of the two classes the caller chose.
     */
    @Override
    public void answerPay(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AliPayResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().answerPay(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                // AliPayResultData is parsed from the same full body as every
                                // other result. No field is picked out or checked before it
                                // reaches the listener.
                                AliPayResultData aliPayResultData = gson.fromJson(body, AliPayResultData.class);
                                afterRequestSuccessListener.success(aliPayResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    @Override
    public void answerPayWX(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<WXPayResultData> afterRequestSuccessListener) {
        // The same service call as answerPay above, not a separate one. The method differs only in
        // the Gson target, so anything that makes the reply suit WXPayResultData has to be carried
        // in jsonObject by the caller.
        Api.getCustomApiService().answerPay(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                // If the reply is shaped for AliPayResultData, Gson still builds a
                                // WXPayResultData. It fills only the fields whose names match,
                                // leaves the rest at their initial values, and raises no error.
                                WXPayResultData wXPayResultData = gson.fromJson(body, WXPayResultData.class);
                                afterRequestSuccessListener.success(wXPayResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls answerRewardPay and parses into AliPayResultData; it pairs with answerRewardPayWX the
     * way answerPay pairs with answerPayWX.
     */
    @Override
    public void answerRewardPay(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<AliPayResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().answerRewardPay(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                AliPayResultData aliPayResultData = gson.fromJson(body, AliPayResultData.class);
                                afterRequestSuccessListener.success(aliPayResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    @Override
    public void answerRewardPayWX(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<WXPayResultData> afterRequestSuccessListener) {
        // As with answerPayWX, the service call is shared with the non-WX method, and only the
        // parse into WXPayResultData differs. jsonObject must therefore select the reply the
        // caller expects.
        Api.getCustomApiService().answerRewardPay(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {

                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {

                                Gson gson = new Gson();
                                WXPayResultData wXPayResultData = gson.fromJson(body, WXPayResultData.class);
                                afterRequestSuccessListener.success(wXPayResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }
    /**
     * Calls adoptAnswer and reports CommonResultData.
     */
    @Override
    public void adoptAnswer(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().adoptAnswer(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls addConversationAsk and reports CommonResultData. No conversation data is reloaded by
     * this class afterwards; the conversation readers are separate calls.
     */
    @Override
    public void addConversationAsk(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().addConversationAsk(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getCommentAreaList and parses into PjConversationData, the same class that
     * getCommentAreaDetail fills from a different call.
     */
    @Override
    public void getCommentAreaList(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<PjConversationData> afterRequestSuccessListener) {
        Api.getCustomApiService().getCommentAreaList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                PjConversationData pjConversationData = gson.fromJson(body, PjConversationData.class);
                                afterRequestSuccessListener.success(pjConversationData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Shares PjConversationData with getCommentAreaList, so one listener type serves both; only
     * the service method, getCommentAreaDetail, differs.
     */
    @Override
    public void getCommentAreaDetail(Context context, JSONObject jsonObject, final AfterRequestSuccessListener<PjConversationData> afterRequestSuccessListener) {
        Api.getCustomApiService().getCommentAreaDetail(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                PjConversationData pjConversationData = gson.fromJson(body, PjConversationData.class);
                                afterRequestSuccessListener.success(pjConversationData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * From here to the end, the listener parameter is not declared final. It is still captured by
     * the anonymous classes, which Java 8 and later allow because it is effectively final.
     * Assigning to the parameter anywhere in the method would stop the code compiling.
     */
    @Override
    public void closeStp(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().closeStp(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                // The captured listener is read only inside these callbacks, after
                                // the method has returned, so its non-final declaration makes no
                                // difference at runtime.
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls announceTotalAmount and reports CommonResultData. Like closeStp, it relies on its
     * listener parameter being effectively final.
     */
    @Override
    public void announceTotalAmount(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().announceTotalAmount(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getSysConfigList and parses into SysPayConfigData, the only method using that type.
     */
    @Override
    public void getSysConfigList(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SysPayConfigData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSysConfigList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                // A new SysPayConfigData is built on every call, and nothing here
                                // stores it for later calls. Each consumer has to request it again
                                // or keep it itself.
                                SysPayConfigData sysPayConfigData = gson.fromJson(body, SysPayConfigData.class);
                                afterRequestSuccessListener.success(sysPayConfigData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls updatePublicity and reports CommonResultData.
     */
    @Override
    public void updatePublicity(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().updatePublicity(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getAnswerDetails and parses into AnswerDetailData. getViewAnswer and lookAnswer
     * produce LookAnswerData instead, so this listener expects a different class.
     */
    @Override
    public void getAnswerDetails(Context context, JSONObject jsonObject, AfterRequestSuccessListener<AnswerDetailData> afterRequestSuccessListener) {
        Api.getCustomApiService().getAnswerDetails(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                AnswerDetailData answerDetailData = gson.fromJson(body, AnswerDetailData.class);
                                afterRequestSuccessListener.success(answerDetailData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getMyAnswerSettopDraftList and parses into DraftData, not the MyAnswerData that
     * getMyAnswerSettopList produces.
     */
    @Override
    public void getMyAnswerSettopDraftList(Context context, JSONObject jsonObject, AfterRequestSuccessListener<DraftData> afterRequestSuccessListener) {
        Api.getCustomApiService().getMyAnswerSettopDraftList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                DraftData draftData = gson.fromJson(body, DraftData.class);
                                afterRequestSuccessListener.success(draftData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls deleteAnswer and reports CommonResultData; revokeDelete, just below, has the same
     * shape with a different service method.
     */
    @Override
    public void deleteAnswer(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().deleteAnswer(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls revokeDelete and reports CommonResultData.
     */
    @Override
    public void revokeDelete(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().revokeDelete(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls getSatisfaction and parses into SatisfactionData.
     */
    @Override
    public void getSatisfaction(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SatisfactionData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSatisfaction(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                SatisfactionData satisfactionData = gson.fromJson(body, SatisfactionData.class);
                                afterRequestSuccessListener.success(satisfactionData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls addOrCancelCollection and reports CommonResultData. The method does not branch, so
     * which of the two actions is wanted must be expressed in jsonObject.
     */
    @Override
    public void addOrCancelCollection(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().addOrCancelCollection(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Calls updateSupportAndOppose and reports CommonResultData. As with addOrCancelCollection,
     * jsonObject alone carries what the call should do.
     */
    @Override
    public void updateSupportAndOppose(Context context, JSONObject jsonObject, AfterRequestSuccessListener<CommonResultData> afterRequestSuccessListener) {
        Api.getCustomApiService().updateSupportAndOppose(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                CommonResultData commonResultData = gson.fromJson(body, CommonResultData.class);
                                afterRequestSuccessListener.success(commonResultData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }

    /**
     * Last method: calls getSettopProcessList and parses into SettopProcessListData, following the
     * same template as every method above.
     */
    @Override
    public void getSettopProcessList(Context context, JSONObject jsonObject, AfterRequestSuccessListener<SettopProcessListData> afterRequestSuccessListener) {
        Api.getCustomApiService().getSettopProcessList(NewRequestBodyUtil.getRequestFormBody(jsonObject))
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxObserver<String>(context, context.getClass().getSimpleName(),0, true) {
                    @Override
                    public void onSuccess(int whichRequest, final String body) {
                        RxManager.analysis(body, new AfterRequestSuccessListener() {
                            @Override
                            public void success(Object data) {
                                Gson gson = new Gson();
                                SettopProcessListData settopProcessListData = gson.fromJson(body, SettopProcessListData.class);
                                afterRequestSuccessListener.success(settopProcessListData);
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
                        afterRequestSuccessListener.failure();
                    }
                });
    }
}
