/*
 * Single callback that delivers a decoded HomePageListData response.
 */
package com.evsabex.meetanswer.app.personal.iview;

import com.evsabex.meetanswer.app.personal.data.HomePageListData;

public interface IPersonalQuestionView {
    void getHomePageListBack(HomePageListData homePageData);
}
