// Plain stand-in for the Umeng share SDK (not served by any registry; the share platforms cannot
// be reached here): takes the platform keys the app sets. No share goes out, so they are not used.
package com.umeng.socialize;

public class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setSinaFileProvider(String authority) {
    }
}
