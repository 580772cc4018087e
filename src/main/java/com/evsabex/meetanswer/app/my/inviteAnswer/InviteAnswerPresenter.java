/*
 * Turns the server's invited-answer response into a view callback. The caller passes a request
 * body, the model runs the request, and the anonymous listener handles each outcome: a parsed
 * response has its data block passed to the view, and a parsing error message is shown as a toast.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.iview.IInviteAnswerView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class InviteAnswerPresenter {
    private IInviteAnswerView iView;
    private IInviteModel iModel = new InviteModel();

    public InviteAnswerPresenter(IInviteAnswerView view) {
        iView = view;
    }

    /**
     * The context is used for the request and for the toast shown on a parsing error.
     */
    public void getMyInvitationAnswerList(Context context, JSONObject jsonObject) {
        iModel.getMyInvitationAnswerList(context, jsonObject, new AfterRequestSuccessListener<MyInviteAnswerData>() {
            @Override
            public void success(MyInviteAnswerData myInviteAnswerData) {
                // A null parsed object produces no view call, so the view keeps whatever it showed
                // before.
                if (myInviteAnswerData != null) {
                    iView.getMyInviteAnswerBack(myInviteAnswerData.data);
                }

            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String s) {
                // The message text comes straight from the model's listener and is shown to the
                // user unchanged.
                ToastTool.showCustomToast(context, s);
            }
        });
    }

}
