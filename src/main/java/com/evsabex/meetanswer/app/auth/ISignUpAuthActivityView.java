/*
 * Callbacks the presenter invokes on the sign-up qualification screen after each request.
 */
package com.evsabex.meetanswer.app.auth;

public interface ISignUpAuthActivityView {

    //获取验证码成功
    void getCodeSuc(int vid);
    //认证
    void authentication(boolean success);
    //提交资格认证资料成功
    void signupAuth();
}
