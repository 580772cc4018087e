/*
 * Presenter for the mall post detail screen, turning view actions into model requests and handing
 * results back to the view. Each public method either forwards a caller-built JSONObject or builds
 * a small one, then calls one of three models created in the constructor. Each call gets its
 * answer through an anonymous AfterRequestSuccessListener. A non-null success goes to the
 * IMallDetailView, except a new conversation, which is broadcast over RxBus. Parsing errors show a
 * toast, while failure callbacks do nothing, so the view hears nothing on a failed request.
 */
package com.evsabex.meetanswer.app.mall;

import android.content.Context;

import com.rallavel.base.rxbus.RxBus;
import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.api.CommonResultData;
import com.evsabex.meetanswer.app.invite.data.SettopAnswerListData;
import com.evsabex.meetanswer.app.mall.data.SettopInfoData;
import com.evsabex.meetanswer.app.mall.iview.IMallDetailView;
import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.IMallModel;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.InviteModel;
import com.evsabex.meetanswer.model.MallModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenter {

    /**
     * Models split by area: post info comes from the mall model; answer lists, quotient and answer
     * checks from the user model; conversation, close and revoke requests from the invite model.
     */
    private IMallModel iMallModel;
    private IUserModel iUserModel;
    private IInviteModel iInviteModel;
    /**
     * Receives every success result except the conversation-added event, and is kept for the
     * presenter's whole life without being cleared here.
     */
    private IMallDetailView iView;

    /**
     * Each presenter creates its own model instances rather than receiving them, so the view is
     * the only thing passed in.
     */
    public DetailPresenter(IMallDetailView iView) {
        iMallModel = new MallModel();
        iUserModel = new UserModel();
        iInviteModel = new InviteModel();
        this.iView = iView;
    }

    //获取帖子详情
    public void getSettopInfo(Context context, JSONObject jsonObject) {
        // The caller supplies the whole request body and this method adds nothing to it; only the
        // inner data object reaches the view.
        iMallModel.getSettopInfo(context, jsonObject, new AfterRequestSuccessListener<SettopInfoData>() {
            @Override
            public void success(SettopInfoData data) {
                if (data != null && data.data != null) {
                    iView.getSettopInfoBack(data.data);
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void parsingError(String msg) {
                // Parsing errors surface as a toast with the model's message using the captured
                // context, and the view itself is not told.
                ToastTool.showCustomToast(context, msg);
            }
        });
    }

    //获取帖子回复列表
    public void getSettopInfoAnswerList(Context context, JSONObject jsonObject) {
        iUserModel.getSettopInfoAnswerList(context, jsonObject, new AfterRequestSuccessListener<SettopAnswerListData>() {
            @Override
            public void success(SettopAnswerListData data) {
                if (data != null && data.data != null) {
                    // Unlike the post info call, the whole wrapper is handed to the view, even
                    // though the check also requires its inner data to be non-null.
                    iView.getSettopAnswerListBack(data);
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

    //获取智商
    public void getQuotient(Context context,String toToken) {
        // Wraps the target user's token under the key toToken; if put throws, the trace is printed
        // and the request still goes out with the object as it stands.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toToken",toToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.getQuotient(context, jsonObject, new AfterRequestSuccessListener<QuotientData>() {
            @Override
            public void success(QuotientData data) {
                if (data != null && data.data != null) {
                    iView.getQuotientBack(data.data);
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

    //悬赏帖子回答 验证
    public void answerCheck(Context context,String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iUserModel.answerCheck(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // Only null is checked here, not isSuccess, so the payload is cast to Double and
                // passed on whatever the result status says.
                if (data != null){
                    iView.answerCheckBack((Double) data.data);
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

    //添加对话
    public void addConversationAsk(Context context, JSONObject jsonObject) {
        iInviteModel.addConversationAsk(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // Success is signalled as the value true tagged ADD_CONVERSATION_ASK_SUCCESS on
                // the default RxBus, so any subscriber to that tag reacts, not only this view.
                if (data != null && data.isSuccess()) {
                    RxBus.getDefault().post(true,"ADD_CONVERSATION_ASK_SUCCESS");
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

    //悬赏列表撤销
    public void closeStp(Context context, String id) {
        // The post id is sent under the key id, the same body shape revokeDelete uses below.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iInviteModel.closeStp(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // The view is only ever told true; an unsuccessful or failed close produces no
                // call to closeStp at all.
                if (data != null && data.isSuccess()) {
                    //撤销成功
                    iView.closeStp(true);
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

    //撤销删除
    public void revokeDelete(Context context, String id) {
        // Builds the same id-keyed body as closeStp but sends it through revokeDelete on the
        // invite model.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iInviteModel.revokeDelete(context, jsonObject, new AfterRequestSuccessListener<CommonResultData>() {
            @Override
            public void success(CommonResultData data) {
                // The view gets a call with no arguments, and only when the result reports
                // success.
                if (data != null && data.isSuccess()) {
                    iView.revokeDeleteSuccess();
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
