package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.data.MyQuestionData;

import java.util.List;

/**
 * Receives the list of the user's questions for display.
 */
public interface IMyQuestionView {
    void getMySettopListBack(List<MyQuestionData.MyQuestion> data);
}
