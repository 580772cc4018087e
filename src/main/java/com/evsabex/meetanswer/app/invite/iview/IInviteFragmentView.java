/*
 * Callbacks giving a view either reward library data or a bare failure notice.
 */
package com.evsabex.meetanswer.app.invite.iview;

import com.evsabex.meetanswer.app.invite.data.RewardLibraryData;

public interface IInviteFragmentView {
    void getRewardLibrary(RewardLibraryData rewardLibraryData);
    void onFail();
}
