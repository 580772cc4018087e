/*
 * Callback the presenter uses to hand a fetched page of liked answers to the screen.
 */
package com.evsabex.meetanswer.app.my.collect;

import java.util.List;

public interface IMyCollectAnswerView {
    void getMyAnswerSettopListBack(List<MyCollectAnswerData.CollectAnswer> data);
}
