package com.evsabex.meetanswer.app.my.iview;

/**
 * Callbacks reporting whether the head update and the user info update succeeded.
 */
public interface IUpdateInfoView {
    void updateHeadBack(boolean isSuc);

    void userUpdateBack(boolean isSuc);
}
