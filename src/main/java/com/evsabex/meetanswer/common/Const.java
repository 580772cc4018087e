/*
 * Builds the server's host addresses once, when the class loads, from a single system property,
 * and exposes them as public static fields. The WeChat app id is also a mutable static field, set
 * during payment and read when sharing.
 */
package com.evsabex.meetanswer.common;

/**
 * The app's hosts and app-wide settings. The hosts come from one setting, the Java system property
 * "meetanswer.server" (default http://127.0.0.1:8080), and carry no trailing slash: MyAppliction
 * .setBaseUrl appends it. The services' paths are absolute ("/md/api/..."), so the three hosts are
 * the server's root.
 */
public class Const {

    /**
     * Read only once, when the class loads; setting the property later changes nothing here.
     */
    private static final String SERVER = trimSlash(System.getProperty("meetanswer.server", "http://127.0.0.1:8080"));

    //网络数据传递
    public static String BASE_BRL = SERVER;
    //登录注册
    public static String BASE_LOGIN_URL = SERVER;
    //业务接口
    public static String BASE_CUSTOM_BRL = SERVER;

    /**
     * WeChat app id. Set from the server's pay data before a WeChat payment; sharing uses it too.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    private static String trimSlash(String host) {
        // Removes every trailing slash, not just one, e.g. a value ending in "//" loses both.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
