/*
 * Connects the draft screen to InviteModel: it sends the list and delete requests and hands each
 * result back through IMyAnswerDraftView. List results reach the view only as non-null data on
 * success or null on network failure, and a parsing error only shows a toast. A delete passes the
 * list position through untouched, so the view can remove the same row once the server confirms.
 */
package com.evsabex.meetanswer.app.my.draft;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAnswerDraftPresenter {

    private IMyAnswerDraftView iMyAnswerDraftView;
    /**
     * Every request of this presenter goes through this one model instance.
     */
    private IInviteModel iModel = new InviteModel();

    public MyAnswerDraftPresenter(IMyAnswerDraftView iMyAnswerDraftView) {
        this.iMyAnswerDraftView = iMyAnswerDraftView;
    }

    /**
     * 获取已置顶的回答草稿列表
     */
    public void getMyAnswerSettopDraftList(final Context context, JSONObject jsonObject){
        iModel.getMyAnswerSettopDraftList(context, jsonObject, new AfterRequestSuccessListener<DraftData>() {
            @Override
            public void success(DraftData draftData) {
                // A null body on success is dropped, so the view only sees null from the failure
                // branch.
                if (draftData!=null &&iMyAnswerDraftView!= null) {
                    iMyAnswerDraftView.getMyAnswerSettopDraftListBack(draftData);
                }

            }

            @Override
            public void parsingError(String msg) {
                // Only shows the message; the view gets no callback here.
                ToastTool.showCustomToast(context, msg);
            }

            // Reports a null list to the view, so it ends its refresh and rolls back the page.
            @Override
            public void failure() {
                if (iMyAnswerDraftView != null) {
                    iMyAnswerDraftView.getMyAnswerSettopDraftListBack(null);
                }
            }
        });
    }

    /**
     * Sends a body of the form {"id": id}; pos is not sent and only comes back in
     * deleteAnswerSuccess.
     */
    public void deleteAnswer(final Context context, String id,final int pos){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        iModel.deleteAnswer(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData commonResultData) {
                if (commonResultData != null) {
                    // The view is told only when the server reports success; any other result is
                    // silent.
                    if (commonResultData.isSuccess()){
                        ToastTool.showToast(context, "删除成功");
                        if (iMyAnswerDraftView!=null){
                            iMyAnswerDraftView.deleteAnswerSuccess(pos);
                        }
                    }
                }

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }

            @Override
            public void failure() {

            }
        });
    }

}
