/*
 * Forwards the question list request to an InviteModel and routes its answer back to the view. A
 * success passes the list on, a parsing error shows a toast with the message, and a failure does
 * nothing.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.data.MyQuestionData;
import com.evsabex.meetanswer.app.my.iview.IMyQuestionView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class MyQuestionPresenter {

    private IMyQuestionView iView;
    private IInviteModel iModel;

    public MyQuestionPresenter(IMyQuestionView iView) {
        this.iModel = new InviteModel();
        this.iView = iView;
    }


    /**
     * 获取用户提问列表
     */
    public void getMySettopList(Context context, JSONObject jsonObject) {

        iModel.getMySettopList(context, jsonObject, new AfterRequestSuccessListener<MyQuestionData>() {

            @Override
            public void success(MyQuestionData data) {

                // A null response is dropped without calling the view, so the screen keeps its
                // previous list; a null inner list is passed on and handled by the view.
                if (data != null) {
                    iView.getMySettopListBack(data.data);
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
