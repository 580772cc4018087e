/*
 * Keeps the logged-in user for the whole process: one lazily created instance holds the
 * LoginUserBean that callers set after logging in or after restoring it from storage. isLogin
 * judges only by the token inside that bean. logout clears both the held bean and the stored copy,
 * so a later start has nothing to restore.
 */
package com.evsabex.meetanswer.user;

import android.text.TextUtils;

import com.rallavel.utils.SPUtils;

/**
 * Holds the logged-in user for the process. The bean is stored by its callers under
 * "user_data"/"userObject" and put back here when the app starts (MainActivity, LoginActivity).
 */
public class UserManager {

    /**
     * volatile, so the double-checked creation in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile UserManager instance;

    /**
     * null until setUserBean is called, and null again after logout.
     */
    private LoginUserBean userBean;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public LoginUserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(LoginUserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Logged in means a user with data and a non-empty token is held.
     */
    public boolean isLogin() {
        return userBean != null && userBean.getData() != null
                && !TextUtils.isEmpty(userBean.getData().getToken());
    }

    /**
     * Forgets the user held here and the one stored under "user_data"/"userObject".
     */
    public void logout() {
        userBean = null;
        // Without this removal the next start would restore the old user again.
        SPUtils.remove("user_data", "userObject");
    }
}
