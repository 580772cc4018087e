// Plain stand-in for the JPush push SDK (not served by any registry): the base of the app's
// receiver for push operation results. It reads the result broadcasts that JPushInterface's
// stand-in sends and calls onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the stub's own result broadcast is handled; SDK messages such as notifications
        // never reach a callback here.
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        JPushMessage message = JPushMessage.fromAliasResult(intent);
        if (message != null) {
            onAliasOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
