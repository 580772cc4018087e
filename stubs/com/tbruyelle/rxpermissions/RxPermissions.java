// Working replacement for RxPermissions (RxJava 1 flavour; not served by any registry): asks for
// runtime permissions through the support library and reports the real permission state.
// request(...) emits one Boolean when subscribed: true when every listed permission is granted.
// Permissions not yet granted are asked for with ActivityCompat.requestPermissions, and the answer
// is read from ContextCompat.checkSelfPermission at once (this stand-in does not wait for the
// system dialog's result, so a grant given in that dialog counts from the next request on).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> ask(permissions));
    }

    private boolean ask(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The system sends the answer to the activity's own onRequestPermissionsResult under this
        // code, whereas RxPermissions routes it to a fragment of its own.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        for (String permission : missing) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
