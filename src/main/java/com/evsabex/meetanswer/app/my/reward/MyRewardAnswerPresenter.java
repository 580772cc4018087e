/*
 * Relays the activity's list request to the invite model and routes the outcome back through
 * IMyRewardAnswerView. A parsed response passes its data list, a failure passes null, and a parse
 * error only shows a toast with the message.
 */
package com.evsabex.meetanswer.app.my.reward;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class MyRewardAnswerPresenter {
    private IMyRewardAnswerView iMyAnswerView;
    private IInviteModel iModel = new InviteModel();

    public MyRewardAnswerPresenter(IMyRewardAnswerView iMyAnswerView) {
        this.iMyAnswerView = iMyAnswerView;
    }

    public  void getMyRewardAnswerList(Context context, JSONObject jsonObject) {
        iModel.getMyRewardAnswerList(context, jsonObject, new AfterRequestSuccessListener<MyRewardAnswerData>() {
            @Override
            public void success(MyRewardAnswerData myRewardAnswerData) {
                if (myRewardAnswerData != null){
                    // data may itself be null or empty; the view treats null as failure and empty
                    // as the end of the list.
                    iMyAnswerView.getMyAnswerSettopListBack(myRewardAnswerData.data);
                }
            }

            @Override
            public void failure() {
                // Null is the view's signal to step the page back, or to clear the list when on
                // page 1.
                iMyAnswerView.getMyAnswerSettopListBack(null);
            }

            @Override
            public void parsingError(String message) {
                ToastTool.showCustomToast(context, message);
            }
        });
    }
}
