/*
 * Passes the activity's list request to InviteModel and sends the result back to the view. A
 * successful response with a body and a failure both call getMyBuyAnswerListBack, the failure with
 * null. A success whose body is null never reaches the view, and a parse error only shows a toast,
 * so in these two cases the activity's refresh indicators are not ended.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyBuyAnswerView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class MyBuyAnswerPresenter {
    private IInviteModel iModel = new InviteModel();

    private IMyBuyAnswerView iView;

    public MyBuyAnswerPresenter(IMyBuyAnswerView iView) {
        this.iView = iView;
    }

    public void getMyBuyAnswerList(Context context, JSONObject jsonObject) {
        iModel.getMyBuyAnswerList(context, jsonObject, new AfterRequestSuccessListener<MyBuyAnswerData>() {
            @Override
            public void success(MyBuyAnswerData data) {
                if (data != null) {
                    // Only the inner list is passed on. It may itself be null, and the view then
                    // takes the same path as a failure.
                    iView.getMyBuyAnswerListBack(data.data);
                }
            }

            @Override
            public void failure() {
                iView.getMyBuyAnswerListBack(null);
            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
}
