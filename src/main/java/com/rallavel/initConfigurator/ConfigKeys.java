/*
 * Enum of keys naming configuration entries such as hosts, context, handlers and flags;
 * declaration order fixes each ordinal.
 */
package com.rallavel.initConfigurator;

public enum ConfigKeys {
    API_HOST,
    SYNCH_HOST,
    LOGING_API_HOST,
    CUSTOM_API_HOST,
    APPLICATION_CONTEXT,
    CONFIG_READY,
    ICON,
    LOADER_DELAYED,
    INTERCEPTOR,
    WE_CHAT_APP_ID,
    WE_CHAT_APP_SECRET,
    ACTIVITY,
    HANDLER,
    JAVASCRIPT_INTERFACE,
    IS_DEBUG,
    APP_NAME,
    JPUSHTOKEN,
    STATUSBAR,
}
