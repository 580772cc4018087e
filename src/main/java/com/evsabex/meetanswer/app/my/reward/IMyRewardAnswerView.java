/*
 * Callback through which a loaded page of reward answers, or null on failure, reaches the screen.
 */
package com.evsabex.meetanswer.app.my.reward;

import java.util.List;

public interface IMyRewardAnswerView {

    void getMyAnswerSettopListBack(List<MyRewardAnswerData.RewardAnswer> answerList);

}
