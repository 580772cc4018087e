/*
 * Process-wide registry that groups RxJava subscriptions and loading bars under a string key,
 * normally a screen's class name, so a screen can cancel all its in-flight requests at once.
 * RxObserver registers into it on subscribe, and clear(key) hides the bar and disposes the group.
 * The static analysis method separately routes a JSON response to a listener by its code field.
 */
package com.rallavel.network;

import com.rallavel.customView.DialogLoadingBar;
import com.rallavel.event.LogoutByOtherDeviceEvent;
import com.rallavel.interfaces.AfterRequestSuccessListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RxManager {
    private static RxManager rxManager = null;

    /**
     * One CompositeDisposable per key; add creates the entry on first use and clear removes it.
     */
    private Map<String, CompositeDisposable> map = new HashMap<>();
    /**
     * Latest loading bar per key; a later addLoadingbar replaces the earlier one, and clear leaves
     * the entry in place.
     */
    private Map<String, DialogLoadingBar> loadingBarMap = new HashMap<>();
    private RxManager(){

    }
    public static RxManager getInstance(){
        if(rxManager == null){
            rxManager = new RxManager();
        }
        return rxManager;
    }

    /**
     * Appends to the key's existing group or starts a new group holding just this disposable.
     */
    public void add(String key ,Disposable disposable){
        Set<String> set=map.keySet();

        if (set.contains(key)){
            CompositeDisposable ds = map.get(key);
            ds.add(disposable);
        }else{
            CompositeDisposable ds=new CompositeDisposable();
            ds.add(disposable);
            map.put(key , ds);
        }
    }

    /**
     * Unknown keys are ignored. For a known key, hides its loading bar, disposes every
     * subscription in the group, then drops the group so the next add starts fresh.
     */
    public void clear(String key ){
        Set<String> set=map.keySet();
        if (set.contains(key)){
            CompositeDisposable ds = map.get(key);
            if(loadingBarMap.get(key)!=null)
                loadingBarMap.get(key).hindBar();
            ds.dispose();
            ds.clear();
            map.remove(key);
        }
    }

    public void addLoadingbar(String key , DialogLoadingBar loadingBar){
        loadingBarMap.put(key , loadingBar);

    }
    /**
     * 解析code返回码
     */
    public static void analysis(String response ,AfterRequestSuccessListener mListener ){
        try {
            // 200 passes the whole JSONObject to success. 201 and 202 forward the server's msg
            // text. 307 reports an empty message and posts LogoutByOtherDeviceEvent. Any other
            // code, or malformed JSON including a missing code, yields parsingError(""). For
            // example, code 201 with msg "x" calls parsingError("x").
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 200) {
                mListener.success(json);
            } else if(json.getInt("code") == 201 || json.getInt("code") == 202 ){//提示服务器返回的msg
                // A missing msg field throws JSONException, which lands in the catch and reports
                // an empty message instead.
                mListener.parsingError(json.getString("msg"));
            }else if(json.getInt("code") == 307 ){//账号被其他设备登录
                mListener.parsingError("");
                EventBus.getDefault().post(new LogoutByOtherDeviceEvent());
            }else {//其他code
                mListener.parsingError("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mListener.parsingError("");
        }
    }

    /**
     * Application response codes that ExceptionHandle.handleException matches as HTTP status
     * cases.
     */
    public class RESPONSE_CODE{
        public  static final int OK=0;
        public static final int PARAM_ERROR=100;//参数错误
        public static final int TOKEN_NOEXITS=101;
        public static final int INVALID=102;
        public  static final int SERVER_ERROR=500; //服务器错误
        public static final int DATA_TOO_LONG=103; //数据过多

    }
}
