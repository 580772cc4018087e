package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.data.FollowData;

/**
 * Callbacks through which the follow/fan screen receives the list and follow-change results.
 */
public interface IFollowAndFansView {
    void getFollowList(FollowData data);

    void addOrCancelFollow(int later);
}
