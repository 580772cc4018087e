// Plain stand-in for the JPush push SDK (not served by any registry): the SDK's service, which
// here has no push connection to keep, so it offers no binding and does no work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops at once on every start, unlike the SDK's service.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
