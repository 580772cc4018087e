/*
 * Dispatches JPush broadcasts by comparing the intent action with fixed JPush action strings.
 * Registration, custom message, received notification and rich-push callbacks are only logged, and
 * connection changes do nothing. Only an opened notification acts: its EXTRA JSON is parsed, and
 * if it holds a nested data string with an sid, the router opens InviteDetailActivity with that
 * sid under the key id.
 */
package com.evsabex.meetanswer.JPush;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.chenenyu.router.Router;
import com.rallavel.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收JPush的注册、自定义消息、通知、通知点击、富媒体回调和连接状态广播
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogTool.d(TAG, "[JPushReceiver] onReceive");
        // The registration id is only logged here, not stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            //只有regid不为null的时候有用
            if (!TextUtils.isEmpty(regId)) {
                LogTool.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogTool.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogTool.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            // getInt returns 0 when the notification id extra is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogTool.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            LogTool.d(TAG, "接收到推送下来的通知extras: " + extras);
            LogTool.d("接收到推送下来的通知的Bundle：", bundle.toString() + "");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogTool.d(TAG, "[JPushReceiver] 用户点击打开了通知");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Log.d("extras:", extras + "");
            // Empty or missing extras skip parsing, so notifications without a payload open
            // nothing.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject jsonObject = new JSONObject(extras);
                    if (jsonObject.has("data")) {
                        // data字段本身是一个JSON字符串，其中的sid为邀请详情的id
                        JSONObject dataJsonObject = new JSONObject(jsonObject.getString("data"));
                        // For example, if the data string is {"sid":"42"}, the detail screen opens
                        // with id set to 42; without an sid nothing opens.
                        if (dataJsonObject.has("sid")) {
                            String sid = dataJsonObject.getString("sid");
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("id", sid);
                            // go(context) starts the screen from the receiver's context, using the
                            // route name InviteDetailActivity.
                            Router.build("InviteDetailActivity").with(bundle2).go(context);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogTool.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        }
    }
}
