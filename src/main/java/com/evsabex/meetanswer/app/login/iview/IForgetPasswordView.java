/*
 * Callbacks that ForgetPasswordPresenter uses to hand results to the password-recovery screen.
 */
package com.evsabex.meetanswer.app.login.iview;

public interface IForgetPasswordView {
    void forgetOrResetPassword(String resetToken);
    void createPassword(boolean success);
    void getCodeSuc(int vid);
}
