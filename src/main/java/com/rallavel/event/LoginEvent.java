/*
 * Event carrying one boolean flag, fixed by the constructor and replaceable through the setter for
 * subscribers.
 */
package com.rallavel.event;

/**
 * 是否注销
 */

public class LoginEvent {
    private boolean isRLogin;

    public boolean isRLogin() {
        return isRLogin;
    }

    public void setRLogin(boolean RLogin) {
        isRLogin = RLogin;
    }

    public LoginEvent(boolean isRLogin) {
        this.isRLogin = isRLogin;
    }
}
