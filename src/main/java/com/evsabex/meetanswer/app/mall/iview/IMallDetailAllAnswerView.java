/*
 * Callback contract a view implements to receive a list of AllAnswerData.AllAnswer entries.
 */
package com.evsabex.meetanswer.app.mall.iview;

import com.evsabex.meetanswer.app.mall.data.AllAnswerData;

import java.util.List;

public interface IMallDetailAllAnswerView {
    void getSettopInfoAnswerListBack(List<AllAnswerData.AllAnswer> answerList);
}
