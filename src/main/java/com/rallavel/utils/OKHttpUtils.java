/*
 * Holds one OkHttpClient for the whole app, created on first use with 10-second connect, read and
 * write timeouts. Callers share its dispatcher, which lets cancelTag reach every queued or running
 * call made through getClient.
 */
package com.rallavel.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttp client. Requests made with a tag (Request.Builder.tag) can be cancelled
 * together by that tag.
 */
public class OKHttpUtils {

    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * volatile makes the fully built client visible to other threads that pass the unsynchronized
     * null check.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        // The first check skips locking once the client exists. The second check, inside the lock,
        // stops two threads that both saw null from each building a client.
        if (client == null) {
            synchronized (OKHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * Cancels every queued and running call of the shared client whose request carries the tag.
     */
    public static void cancelTag(Object tag) {
        // A client that was never built can have no calls, so there is nothing to cancel.
        if (tag == null || client == null) {
            return;
        }
        // Queued calls are cancelled before running ones. Tags are matched with equals, so any
        // equal tag object matches, not just the same instance.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
