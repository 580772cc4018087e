package com.evsabex.meetanswer.app.invite.iview;

import com.evsabex.meetanswer.app.invite.data.RewardConversationData;

public interface IRewardConversationView {
    /**
     * Delivers the non-null RewardConversationData loaded by RewardConversationPresenter.
     */
    void getRewardConversationBack(RewardConversationData rewardConversationData);
}
