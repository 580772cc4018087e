/*
 * Fetches the user's answer list through InviteModel and passes the rows to the IMyAnswerView
 * given at construction. success forwards data.data only when the response object is non-null.
 * failure does nothing, and parsingError shows the message as a toast. So the view's callback runs
 * only for a parsed, non-null response.
 */
package com.evsabex.meetanswer.app.my;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.my.data.MyAnswerData;
import com.evsabex.meetanswer.app.my.iview.IMyAnswerView;
import com.evsabex.meetanswer.model.IInviteModel;
import com.evsabex.meetanswer.model.InviteModel;

import org.json.JSONObject;

//我的回答与提问的P层
public class MyAnswerPresenter {
    private IMyAnswerView iMyAnswerView;
    private IInviteModel iModel;

    public MyAnswerPresenter(IMyAnswerView iMyAnswerView){
        this.iMyAnswerView=iMyAnswerView;
        iModel=new InviteModel();
    }
    //我的回答页面请求
    public void getMyAnswerSettopList(Context context, JSONObject jsonObject) {
        iModel.getMyAnswerSettopList(context, jsonObject, new AfterRequestSuccessListener<MyAnswerData>() {
            @Override
            public void success(MyAnswerData data) {
                // A null response never reaches the view, so the fragment's placeholder stays as
                // it was.
                if(data != null){
                    iMyAnswerView.getMyAnswerSettopListBack(data.data);
                }
            }
            @Override
            public void failure() {
            }
            @Override
            public void parsingError(String errMsg) {
                ToastTool.showCustomToast(context, errMsg);
            }
        });
    }
}
