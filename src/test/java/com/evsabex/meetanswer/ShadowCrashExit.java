/*
 * Replaces the crash library's process kill with a counter under Robolectric, so a test can see
 * that a kill was requested and the test JVM keeps running.
 */
package com.evsabex.meetanswer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the crash library's end of the process (Process.killProcess, then
 * System.exit), which a test JVM can't survive: the kill is counted instead, and the rest of the
 * library runs as it is. Registered for every test in robolectric.properties.
 */
@Implements(className = "cat.ereza.customactivityoncrash.CustomActivityOnCrash", isInAndroidSdk = false)
public class ShadowCrashExit {

    /**
     * Grows by one per call and is never reset in this class, so a test should compare it before
     * and after.
     */
    static int kills;

    @Implementation
    protected static void killCurrentProcess() {
        kills++;
    }
}
