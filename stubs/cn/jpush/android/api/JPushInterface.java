// Plain stand-in for the JPush push SDK (not served by any registry; its service and native parts
// cannot run here). init() connects to nothing, so no push arrives. setAlias() and deleteAlias() answer, as the
// push service would, through the app's JPushMessageReceiver: a
// "cn.jpush.android.intent.RECEIVE_MESSAGE" broadcast to the app's own package, which the receiver
// turns into onAliasOperatorResult with the same sequence and error code 0.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";

    /** The broadcast that carries operation results to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static final String EXTRA_OPERATION = "cn.jpush.android.stub.OPERATION";
    static final String EXTRA_SEQUENCE = "cn.jpush.android.stub.SEQUENCE";
    static final String EXTRA_ALIAS = "cn.jpush.android.stub.ALIAS";
    static final String EXTRA_ERROR_CODE = "cn.jpush.android.stub.ERROR_CODE";
    static final String OPERATION_ALIAS = "alias";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service here; no message will arrive");
        }
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + " " + newAlias);
        }
        // The answer goes out at once, with no server round trip, whereas the real SDK reports
        // only after the push service replies.
        Intent result = new Intent(ACTION_RECEIVE_MESSAGE);
        result.setPackage(context.getPackageName());
        result.addCategory(context.getPackageName());
        result.putExtra(EXTRA_OPERATION, OPERATION_ALIAS);
        result.putExtra(EXTRA_SEQUENCE, sequence);
        result.putExtra(EXTRA_ALIAS, newAlias);
        result.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(result);
    }

    /** Removes the device's alias; answered like setAlias, with no alias. */
    public static void deleteAlias(Context context, int sequence) {
        setAlias(context, sequence, null);
    }
}
