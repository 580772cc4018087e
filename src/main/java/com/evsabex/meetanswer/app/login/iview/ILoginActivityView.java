/*
 * Callbacks through which LoginPresenter reports login and SMS-code results to its screen.
 */
package com.evsabex.meetanswer.app.login.iview;

public interface ILoginActivityView {
    void LoginSuc();
    void LoginFal();
    void Logout();
    void getCodeSuc(int vid);
    void smsCheckBack(boolean success);
}
