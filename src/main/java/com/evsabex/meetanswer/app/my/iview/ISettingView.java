package com.evsabex.meetanswer.app.my.iview;

/**
 * Callback that tells the settings screen whether logout succeeded.
 */
public interface ISettingView {
    void logout(boolean isSuc);
}
