/*
 * Relays the rich text editor's server calls through a RewardModel created in the constructor and
 * hands the parsed replies to the IRichTextEditorView passed in there. Each public method forwards
 * a context and a JSON request to the model along with an anonymous AfterRequestSuccessListener.
 * On success the listener passes the bean's content to the matching view method. On parsingError
 * it either tells the view or shows the message as a toast, and on failure it does nothing. The
 * two fields are the only state shared between calls.
 */
package com.evsabex.meetanswer.rich;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.card.SettopFollowData;
import com.evsabex.meetanswer.model.IRewardModel;
import com.evsabex.meetanswer.model.RewardModel;
import com.evsabex.meetanswer.rich.data.IsShieldData;
import com.evsabex.meetanswer.rich.data.ReleaseSettopResultData;
import com.evsabex.meetanswer.rich.data.SettopDraftData;

import org.json.JSONException;
import org.json.JSONObject;

public class RichTextEditorPresenter {

    private IRewardModel iRewardModel;
    private IRichTextEditorView iRichTextEditorView;

    public RichTextEditorPresenter(IRichTextEditorView iRichTextEditorView) {
        this.iRewardModel = new RewardModel();
        this.iRichTextEditorView = iRichTextEditorView;
    }

    /**
     * Reports true to the view only when the bean is present and isSuccess() holds; a null or
     * unsuccessful bean leads to no view call at all, while a parsing error reports false together
     * with the message.
     */
    public void releaseSettop(Context context, JSONObject jsonObject) {

        iRewardModel.releaseSettop(context, jsonObject, new AfterRequestSuccessListener<ReleaseSettopResultData>() {
            @Override
            public void success(ReleaseSettopResultData bean) {
                if (bean != null && bean.isSuccess()) {
                    iRichTextEditorView.releaseSettop(true, "");
                }
            }

            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
                iRichTextEditorView.releaseSettop(false, msg);
            }
        });
    }

    /**
     * Asks for drafts with an empty JSON request; the overload below differs only in adding a type
     * key to it.
     */
    public void getSettopDraft(Context context) {

        JSONObject jsonObject = new JSONObject();
        iRewardModel.getSettopDraft(context, jsonObject, new AfterRequestSuccessListener<SettopDraftData>() {
            @Override
            public void success(SettopDraftData bean) {
                if (bean != null)
                    iRichTextEditorView.getSettopDraft(bean.data);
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

    /**
     * 草稿箱
     *
     * @param context
     * @param type    草稿类型
     */
    public void getSettopDraft(Context context, int type) {

        // For type 2 the request body becomes {"type":2}; a null bean on success means the view is
        // not called.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iRewardModel.getSettopDraft(context, jsonObject, new AfterRequestSuccessListener<SettopDraftData>() {
            @Override
            public void success(SettopDraftData bean) {
                if (bean != null)
                    iRichTextEditorView.getSettopDraft(bean.data);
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

    /**
     * Forwards bean.data to the view only when a bean arrives; parsing errors become toasts.
     */
    public void settopFollow(Context context, JSONObject jsonObject) {

        iRewardModel.settopFollow(context, jsonObject, new AfterRequestSuccessListener<SettopFollowData>() {
            @Override
            public void success(SettopFollowData bean) {
                if (bean != null) {
                    iRichTextEditorView.settopFollow(bean.data);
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


    /**
     * Any bean whose data is not 0, and a null bean as well, counts as shielded: the view gets
     * true and a toast says the user is blocked, so only data equal to 0 passes false.
     */
    public void isShield(Context context, JSONObject jsonObject) {

        iRewardModel.isShield(context, jsonObject, new AfterRequestSuccessListener<IsShieldData>() {
            @Override
            public void success(IsShieldData bean) {
                if (bean != null && bean.data == 0) {
                    iRichTextEditorView.isShield(false);
                } else {
                    iRichTextEditorView.isShield(true);
                    ToastTool.showCustomToast(context, "该用户已被屏蔽");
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
