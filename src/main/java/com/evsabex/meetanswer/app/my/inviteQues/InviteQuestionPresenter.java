/*
 * Connects the fragment to IInviteModel. It forwards the request JSON and routes each outcome
 * back: list data goes to the view, a parsing error shows a toast, and a failure is ignored.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.iview.IInviteQuestionView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class InviteQuestionPresenter {
    private IInviteQuestionView iView;
    private IInviteModel iModel = new InviteModel();

    public InviteQuestionPresenter(IInviteQuestionView iView) {
        this.iView = iView;
    }

    public void getMyInvitationSettopList(Context context, JSONObject jsonObject) {
        iModel.getMyInvitationSettopList(context, jsonObject, new AfterRequestSuccessListener<InviteQuotientData>() {
            @Override
            public void success(InviteQuotientData response) {
                // A null response calls nothing on the view, so the fragment keeps its current
                // rows and placeholder. A non-null response with null data reaches the view's null
                // branch.
                if (response != null) {
                    iView.getMyInviteQuotienListBack(response.data);
                }
            }

            // A failure leaves the view unchanged, so the empty-image layout stays visible if no
            // list has arrived yet.
            @Override
            public void failure() {

            }

            // The toast uses the context captured from the caller, here the application instance.
            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }
        });
    }
}
