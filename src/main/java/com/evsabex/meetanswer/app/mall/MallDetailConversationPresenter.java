/*
 * Requests the conversation list through IUserModel and hands the result to the view. The request
 * is sent with the given context and JSON params. On success the inner list is forwarded to
 * getConversationListBack. A parse error shows its message as a toast, and a failure is ignored.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.mall.data.ConversationData;
import com.evsabex.meetanswer.app.mall.iview.IMallDetailConversationView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class MallDetailConversationPresenter {
    private IUserModel iUserModel = new UserModel();

    private IMallDetailConversationView iView;

    public MallDetailConversationPresenter(IMallDetailConversationView iView) {
        this.iView = iView;
    }

    /**
     * 获取对话列表
     */
    public void getConversationList(Context mContext, JSONObject params) {
        iUserModel.getConversationList(mContext, params, new AfterRequestSuccessListener<ConversationData>() {
            @Override
            public void success(ConversationData data) {
                // A null result never reaches the view, so the view is not called and keeps its
                // current list.
                if(data != null) {
                    iView.getConversationListBack(data.data.list);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(mContext, msg);
            }
        });
    }
}
