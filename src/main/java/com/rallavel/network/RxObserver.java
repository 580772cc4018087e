/*
 * Base RxJava observer for network requests that ties each subscription to a screen key. It
 * registers the Disposable and the loading bar with RxManager so the screen can cancel them,
 * signals loading state over EventBus with DialogEvent, and turns errors into a toast via
 * ExceptionHandle. Subclasses implement onSuccess and onError, both receiving the request id given
 * at construction, and onStart is an optional hook. The Observer methods are final, so this order
 * of dialog, event and callback handling always holds.
 */
package com.rallavel.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.rallavel.customView.DialogLoadingBar;
import com.rallavel.event.DialogEvent;
import com.rallavel.event.ErrorTipsEvent;
import com.rallavel.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public abstract class RxObserver<T> implements Observer<T> {
    private Context mContext;
    /**
     * Screen key, normally an Activity's simple class name; it selects the RxManager group and
     * which DialogEvent flags are posted.
     */
    private String mKey;
    private RxManager mRxManager;
    private DialogLoadingBar mDialog;
    /**
     * Caller-chosen id passed back unchanged to onStart, onSuccess and onError, so one observer
     * type can serve several requests.
     */
    private int mWhichRequest;
    private boolean isShowDialog;//是否显示请求loading框 不显示则为默认不显示
    private boolean isShowCenterDialog;//为true 在屏幕中心显示loading框

    public RxObserver(Context context, String key, int whichRequest, boolean isShowDialog) {
        this.mContext = context;
        this.mKey = key;
        this.isShowDialog = isShowDialog;
        this.mWhichRequest = whichRequest;
        // Created even when isShowDialog is false, because onError and onComplete call isShowing
        // on it unconditionally.
        mDialog = new DialogLoadingBar(context,mKey);
        mRxManager = RxManager.getInstance();
    }

    /**
     * Same as the four-argument form, but it can also request the centered dialog for any key.
     */
    public RxObserver(Context context, String key, int whichRequest, boolean isShowDialog, boolean isShowCenterDialog) {
        this.mContext = context;
        this.mKey = key;
        this.isShowDialog = isShowDialog;
        this.isShowCenterDialog = isShowCenterDialog;
        this.mWhichRequest = whichRequest;
        mDialog = new DialogLoadingBar(context,mKey);
        mRxManager = RxManager.getInstance();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Registered first, so a later RxManager.clear(mKey) disposes this request and hides this
        // bar.
        mRxManager.add(mKey,d);
        // Overwrites any bar stored earlier under the same key, so clear hides only the most
        // recent observer's bar.
        mRxManager.addLoadingbar(mKey,mDialog);
        if(isShowDialog) {
            // ChatRoomActivity sets both the general and chat-room flags,
            // ChatRoomGroupDetailActivity sets only the detail flag, and other keys set only the
            // general flag. An empty key posts nothing here.
            if (!StringUtils.isEmpty(mKey)) {
                if(mKey.equals("ChatRoomActivity")){
                    EventBus.getDefault().post(new DialogEvent(true,true));
                }else if(mKey.equals("ChatRoomGroupDetailActivity")){
                    EventBus.getDefault().post(new DialogEvent(false,false, true));
                }else {
                    EventBus.getDefault().post(new DialogEvent(true));
                }
            }

            // The centered dialog appears only for LoginActivity or when the five-argument
            // constructor asked for it; other screens rely on the DialogEvent alone.
            if((!StringUtils.isEmpty(mKey)&& mKey.equals("LoginActivity"))||isShowCenterDialog){
                mDialog.show();
            }
        }
        // Runs whether or not any dialog was shown.
        onStart(mWhichRequest);
    }

    @Override
    public final void onNext(T value) {
        // Each emitted value goes straight to the subclass; dialog teardown waits for onComplete.
        onSuccess(mWhichRequest,value);
    }

    @Override
    public final void onError(Throwable e) {
        // Teardown mirrors onComplete, because RxJava ends a stream with only one of onError or
        // onComplete.
        if (mDialog.isShowing())
            mDialog.dismiss();

        if(!StringUtils.isEmpty(mKey)) {
            if(mKey.equals("ChatRoomActivity")){
                EventBus.getDefault().post(new DialogEvent(false,true));
            }else if(mKey.equals("ChatRoomGroupDetailActivity")){
                EventBus.getDefault().post(new DialogEvent(false,false,false));
            }else if(mKey.equals("NotificationListActivity")){ //消息列表
                EventBus.getDefault().post(new ErrorTipsEvent());
                EventBus.getDefault().post(new DialogEvent(false));
            }else {
                EventBus.getDefault().post(new DialogEvent(false));
            }
        } else
            EventBus.getDefault().post(new DialogEvent(false));

        String msg="";
        // Exceptions go through ExceptionHandle, which returns an empty string when no toast
        // should show; a non-empty message is toasted before the subclass callback runs.
        if (e instanceof Exception){
            msg = ExceptionHandle.handleException(mContext,e);
            if(!StringUtils.isEmpty(msg)){
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
            onError(mWhichRequest, e);
        } else {
            if (e instanceof UndeliverableException) {
                RxJavaPlugins.setErrorHandler(new Consumer <Throwable> () {
                    @Override
                    public void accept(Throwable e) {
                        if (e instanceof UndeliverableException) {
                            e = e.getCause();
                        }
                        if ((e instanceof IOException) || (e instanceof InterruptedException)) {
                            // fine, irrelevant network problem or API that throws on cancellation
                            return;
                        }
                        if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                            // that's likely a bug in the application
                            Thread.currentThread().getUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                            return;
                        }
                        if (e instanceof IllegalStateException) {
                            // that's a bug in RxJava or in a custom operator
                            Thread.currentThread().getUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                            return;
                        }
                       Log.e("rxObserver","Undeliverable exception");
                    }
                });
            }
            // Non-Exception throwables, such as Errors, skip ExceptionHandle and the toast but
            // still reach the subclass.
            onError(mWhichRequest, e);
        }
    }

    @Override
    public final void onComplete() {
        // Completion clears the loading state with the same key-specific flags as onError, without
        // the ErrorTipsEvent.
        if (mDialog.isShowing())
            mDialog.dismiss();

        if(!StringUtils.isEmpty(mKey)) {
            if(mKey.equals("ChatRoomActivity")){
                EventBus.getDefault().post(new DialogEvent(false,true));
            }else if(mKey.equals("ChatRoomGroupDetailActivity")) {
                // As in onError, the group-detail key posts all three flags false here.
                EventBus.getDefault().post(new DialogEvent(false,false, false));
            } else {
                EventBus.getDefault().post(new DialogEvent(false));
            }
        } else
            EventBus.getDefault().post(new DialogEvent(false));
    }

    /**
     * Optional hook called at the end of onSubscribe with the request id; it is empty by default.
     */
    public void onStart(int whichRequest){}

    /**
     * Called once per emitted value, with the request id given at construction.
     */
    public abstract void onSuccess(int whichRequest,T value);

    /**
     * Called after dialog teardown and any toast, with the original throwable.
     */
    public abstract void onError(int whichRequest,Throwable e);


}
