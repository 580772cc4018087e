/*
 * Fetches the invite purchase answer list through InviteModel and hands the result to the view.
 * The caller builds the JSON request body. On a non-null success the response's data goes to
 * getMyInvitationPurchaseAnswerListBack, a parsing error shows a toast, and failure is ignored.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

public class InviteBuyPresenter {
	private IInviteModel iModel;
	private IInviteBuyView iView;

	public InviteBuyPresenter(IInviteBuyView iView) {
		iModel = new InviteModel();
		this.iView = iView;
	}

	public void getMyInvitationPurchaseAnswerList(Context context, JSONObject jsonObject) {
		iModel.getMyInvitationPurchaseAnswerList(context, jsonObject, new AfterRequestSuccessListener<InviteBuyData>() {
			@Override
			public void parsingError(String msg) {
				ToastTool.showCustomToast(context, msg);
			}

			@Override
			public void success(InviteBuyData response) {
				if (response != null) {
					iView.getMyInvitationPurchaseAnswerListBack(response.data);
				}
			}

			@Override
			public void failure() {
			}
		});
	}
}
