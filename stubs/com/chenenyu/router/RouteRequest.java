// Working replacement for the chenenyu Router library's request (not served by any registry):
// what Router.build(name) returns. go(context) starts the activity registered under the name with
// the bundle as extras; getFragment(context) creates the registered fragment with the bundle as
// arguments. An unknown name starts nothing and creates nothing.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class RouteRequest {
    private static final String TAG = "Router";

    private final String name;
    private Bundle extras;

    RouteRequest(String name) {
        this.name = name;
    }

    public RouteRequest with(Bundle bundle) {
        if (bundle != null) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putAll(bundle);
        }
        return this;
    }

    /**
     * Applies no interceptors, request code or transition animation, all of which the library's
     * request supports.
     */
    public void go(Context context) {
        Class<?> target = Router.lookUp(name);
        if (context == null || target == null || !Activity.class.isAssignableFrom(target)) {
            Log.w(TAG, "No activity is registered under \"" + name + "\"");
            return;
        }
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Started from an application, service or receiver context, the activity needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Router.isDebuggable()) {
            Log.d(TAG, "go " + name + " -> " + target.getName());
        }
        context.startActivity(intent);
    }

    /** A new instance of the fragment registered under the name, or null. */
    public Object getFragment(Object context) {
        Class<?> target = Router.lookUp(name);
        boolean supportFragment = target != null && android.support.v4.app.Fragment.class.isAssignableFrom(target);
        boolean frameworkFragment = target != null && android.app.Fragment.class.isAssignableFrom(target);
        if (!supportFragment && !frameworkFragment) {
            Log.w(TAG, "No fragment is registered under \"" + name + "\"");
            return null;
        }
        Object fragment;
        try {
            fragment = target.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "Cannot create the fragment registered under \"" + name + "\"", e);
            return null;
        }
        if (extras != null) {
            if (supportFragment) {
                ((android.support.v4.app.Fragment) fragment).setArguments(extras);
            } else {
                ((android.app.Fragment) fragment).setArguments(extras);
            }
        }
        if (Router.isDebuggable()) {
            Log.d(TAG, "getFragment " + name + " -> " + target.getName());
        }
        return fragment;
    }
}
