// Plain stand-in for the JMessage IM SDK (not served by any registry; its service cannot run
// here): init connects to nothing, so no IM event is ever delivered and no receiver is kept;
// unregistering one therefore has nothing to remove.
package cn.jpush.im.android.api;

import android.content.Context;
import android.util.Log;

public class JMessageClient {
    private static final String TAG = "JMessage";
    private static boolean debugMode;

    private JMessageClient() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no IM service here; no event will arrive");
        }
    }

    /**
     * Only logs, for any receiver, while the real client removes a registered one.
     */
    public static void unRegisterEventReceiver(Object receiver) {
        if (debugMode) {
            Log.d(TAG, "unRegisterEventReceiver " + receiver);
        }
    }
}
