/*
 * Holds the view and a UserModel for the all-answers detail screen, but issues no requests itself.
 */
package com.evsabex.meetanswer.app.mall;

import com.evsabex.meetanswer.app.mall.iview.IMallDetailAllAnswerView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

public class MallDetailAllAnswerPresenter {
    private IUserModel iUserModel = new UserModel();

    private IMallDetailAllAnswerView iView;

    public MallDetailAllAnswerPresenter(IMallDetailAllAnswerView iView) {
        this.iView = iView;
    }
}
