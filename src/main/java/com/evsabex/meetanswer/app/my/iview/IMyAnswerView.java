package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.data.MyAnswerData;

import java.util.List;

/**
 * Callback that delivers the user's answer list to its view.
 */
public interface IMyAnswerView {
    void getMyAnswerSettopListBack(List<MyAnswerData.MyAnswer> data);
}
