/*
 * Callbacks through which RegisterPresenter reports registration, mobile-check and SMS-code
 * results to its screen.
 */
package com.evsabex.meetanswer.app.login.iview;

public interface IRegisterView {
    void registerSuc(String registerToken);
    void registerFail();
    void getCodeSuc(int vid);
    void smsCheckBack(boolean success);
    void checkUserMobileResult(boolean canRegister);
}
