package com.evsabex.meetanswer.app.invite.iview;

import com.evsabex.meetanswer.app.invite.data.RewardConversationData;

public interface IRewardConversationView {
    /**
     * Despite its name, this callback delivers RewardConversationData, not RewardLibraryData.
     */
    void getRewardLibrary(RewardConversationData rewardConversationData);
}
