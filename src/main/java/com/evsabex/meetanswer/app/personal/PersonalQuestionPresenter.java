/*
 * Passes a home-page list request from the view to RewardModel and routes the outcome back. A
 * non-null result goes to the view's getHomePageListBack, a parsing error is shown as a toast with
 * the model's message, and a failure does nothing.
 */
package com.evsabex.meetanswer.app.personal;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.personal.data.HomePageListData;
import com.evsabex.meetanswer.app.personal.iview.IPersonalQuestionView;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;

import org.json.JSONObject;

public class PersonalQuestionPresenter {

    private IPersonalQuestionView iView;

    private IRewardModel iRewardModel = new RewardModel();

    public PersonalQuestionPresenter(IPersonalQuestionView iView) {
        this.iView = iView;
    }

    public void getHomePageList(final Context context, JSONObject jsonObject) {
        iRewardModel.getHomePageList(context, jsonObject, new AfterRequestSuccessListener<HomePageListData>() {
            @Override
            public void success(HomePageListData data) {
                // A null result is dropped here, so this path never calls the view's callback with
                // null.
                if (data != null) {
                    iView.getHomePageListBack(data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
}
