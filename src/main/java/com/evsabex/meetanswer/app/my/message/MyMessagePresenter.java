/*
 * Each method builds a JSON request, hands it to a UserModel created per presenter, and turns the
 * model's callback into at most one call on the view. The two fetches run only for a logged-in
 * user and otherwise return without any callback, so the view gets no reply; setReadState has no
 * such check. Success with a null response is dropped as well.
 */
package com.evsabex.meetanswer.app.my.message;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgData;
import com.evsabex.meetanswer.app.my.message.data.MyMsgListData;
import com.evsabex.meetanswer.app.my.message.iview.IMyMessageView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;
import com.evsabex.meetanswer.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects the message screens to IUserModel and forwards results to IMyMessageView. Parse errors
 * are shown as toasts, and failures are silent, except that a failed list load reaches the view as
 * null.
 */
public class MyMessagePresenter {

    private IMyMessageView iMyMessageView;
    private IUserModel iUserModel;

    public MyMessagePresenter(IMyMessageView iMyMessageView){
        this.iMyMessageView = iMyMessageView;
        this.iUserModel = new UserModel();
    }

    /**
     * 获取消息
     * @param context
     */
    public void getMyMsgApp(Context context) {
        if (UserManager.getInstance().isLogin()) {
            JSONObject jsonObject = new JSONObject();
            iUserModel.getMyMsgApp(context, jsonObject, new AfterRequestSuccessListener<MyMsgData>() {
                @Override
                public void success(MyMsgData data) {
                    // Both the response and its inner data must be non-null before the view hears
                    // about it; the request body is empty.
                    if (data != null && data.data != null) {
                        iMyMessageView.getMyMsgApp(data.data);
                    }
                }

                @Override
                public void failure() {

                }

                @Override
                public void parsingError(String message) {
                    ToastTool.showCustomToast(context, message);
                }
            });
        }
    }

    /**
     * 消息列表
     * @param context
     * @param jsonObject
     */
    public void getMyMsgListApp(Context context, JSONObject jsonObject) {
        if (UserManager.getInstance().isLogin()) {
            iUserModel.getMyMsgListApp(context, jsonObject, new AfterRequestSuccessListener<MyMsgListData>() {
                @Override
                public void success(MyMsgListData data) {
                    if (data != null) {
                        // data.data is forwarded as is, so a response without a list reaches the
                        // view as null, the same signal a failure sends.
                        iMyMessageView.getMyMsgListApp(data.data);
                    }
                }

                @Override
                public void failure() {
                    // Null tells the activity the page failed, so it can roll its page counter
                    // back.
                    iMyMessageView.getMyMsgListApp(null);
                }

                @Override
                public void parsingError(String message) {
                    // A parse error only shows a toast, and the view gets no list callback for
                    // this request.
                    ToastTool.showCustomToast(context, message);
                }
            });
        }
    }

    /**
     * 设置为已读状态
     * @param context
     * @param messageId
     * @param pos
     */
    public void setReadState(Context context,String messageId, int pos) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("id", messageId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        iUserModel.setReadState(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // Only a response that reports success updates the row. pos is passed through
                // untouched, so the view must still check it against its current list.
                if(data != null && data.isSuccess()){
                    iMyMessageView.setReadStateSuccess(pos);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String message) {
                ToastTool.showCustomToast(context, message);
            }
        });
    }
}
