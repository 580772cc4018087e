package com.evsabex.meetanswer.app.my.iview;

/**
 * Callbacks for the mobile number change: code sent, SMS check result and final change result.
 */
public interface IUpdateMobileView {
    void getCodeSuc(int type);

    void smsCheckBack(boolean isSuc);

    void changeMobileBack(boolean isSuc);

}
