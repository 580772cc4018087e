// Plain stand-in for the Umeng common SDK (not served by any registry; its statistics service
// cannot be reached here): init only notes that the SDK was set up.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // appKey and pushSecret are ignored, while the real SDK uses them.
        Log.d("UMConfigure", "init " + channel + ": no Umeng service here");
    }
}
