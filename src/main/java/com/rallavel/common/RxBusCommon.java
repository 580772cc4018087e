/*
 * String keys for two bus events: showing a dialog and forcing a logout.
 */
package com.rallavel.common;

public class RxBusCommon {

    /**显示弹框信息*/
    public static final String SHOW_DIALOG = "SHOW_DIALOG";

    /**强制退出*/
    public static final String LOGOUT = "LOGOUT";
}
