/*
 * Passes list requests from the view to the invite model and routes each outcome back to the view.
 * Success with data and plain failure both go to getRewardConversationBack, failure as null so the
 * view can roll back its page. A parsing error only shows a toast and never calls the view.
 */
package com.evsabex.meetanswer.app.invite;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.invite.data.RewardConversationData;
import com.evsabex.meetanswer.app.invite.iview.IRewardConversationView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class RewardConversationPresenter {
    private IInviteModel iInviteModel =new InviteModel();
    private IRewardConversationView iView;

    public RewardConversationPresenter(IRewardConversationView iView) {
        this.iView = iView;
    }

    public void getRewardConversation(Context context, JSONObject jsonObject){
        iInviteModel.getRewardConversation(context, jsonObject, new AfterRequestSuccessListener<RewardConversationData>() {
            @Override
            public void success(RewardConversationData data) {
                // Success with null data is not forwarded, so the view gets no callback for it.
                if (data!=null)
                {
                    iView.getRewardConversationBack(data);
                }
            }

            @Override
            public void failure() {
                // Null tells the view the request failed rather than returning an empty page.
                iView.getRewardConversationBack(null);
            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context,msg);
            }
        });
    }

}
