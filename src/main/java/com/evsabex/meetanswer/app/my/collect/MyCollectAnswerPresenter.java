/*
 * Fetches the liked-answers list through the invite model and hands the answer list to the screen.
 * A null response or a failed request produces no callback to the screen, and a parse error only
 * shows its message as a toast.
 */
package com.evsabex.meetanswer.app.my.collect;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

/**
 * Description:我的喜欢答案列表数据请求处理
 */
public class MyCollectAnswerPresenter {

    private IInviteModel iModel = new InviteModel();
    private IMyCollectAnswerView iMyAnswerView;

    public MyCollectAnswerPresenter(IMyCollectAnswerView iMyAnswerView) {
        this.iMyAnswerView = iMyAnswerView;
    }

    /**
     * 获取我的喜欢答案列表
     *
     * @param context
     * @param jsonObject
     */
    public void getMyCollectionAnswerList(Context context, JSONObject jsonObject) {
        // The JSON body, which the screen builds with page and pageSize, is passed through
        // unchanged.
        iModel.getMyCollectionAnswerList(context, jsonObject, new AfterRequestSuccessListener<MyCollectAnswerData>() {
            @Override
            public void success(MyCollectAnswerData response) {
                if(response != null ){
                    // response.data may itself be null, and the screen treats that as no data for
                    // the current page.
                    iMyAnswerView.getMyAnswerSettopListBack(response.data);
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
