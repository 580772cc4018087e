// Working replacement for the chenenyu Router library (not served by any registry): a route table
// from screen name to class, filled by the app (RouterUtil), and requests built by name that start
// the named activity or create the named fragment. Only the members the app calls are here.
package com.chenenyu.router;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    /** Fills the route table: name -> activity or fragment class. */
    public interface RouteTableHandler {
        void onBuildRouteTable(Map<String, Object> routeTable);
    }

    private static final Map<String, Object> ROUTE_TABLE = new HashMap<>();
    private static Configuration configuration = new Configuration.Builder().build();

    private Router() {
    }

    public static void initialize(Configuration config) {
        if (config != null) {
            configuration = config;
        }
    }

    public static void handleRouteTable(RouteTableHandler handler) {
        if (handler != null) {
            synchronized (ROUTE_TABLE) {
                handler.onBuildRouteTable(ROUTE_TABLE);
            }
        }
    }

    public static RouteRequest build(String name) {
        return new RouteRequest(name);
    }

    /** The class registered under name, or null when the name is unknown. */
    static Class<?> lookUp(String name) {
        Object target;
        synchronized (ROUTE_TABLE) {
            target = ROUTE_TABLE.get(name);
        }
        return target instanceof Class ? (Class<?>) target : null;
    }

    static boolean isDebuggable() {
        return configuration.isDebuggable();
    }
}
