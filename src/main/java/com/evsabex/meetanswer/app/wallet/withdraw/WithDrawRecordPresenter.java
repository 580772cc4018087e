/*
 * Sends a withdrawal-record page request through the user model and hands the outcome to the view.
 * A reply carrying a payload passes its list to getCashApplicationListBack. A reply without a
 * payload shows its msg as a toast, and a null reply does nothing. A parse error only shows a
 * toast, so the view's callback is not called.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;
import com.evsabex.meetanswer.app.wallet.withdraw.iview.IWithDrawRecordView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class WithDrawRecordPresenter {

    private IWithDrawRecordView iView;
    private IUserModel iUserModel;

    public WithDrawRecordPresenter(IWithDrawRecordView iView) {
        this.iView = iView;
        this.iUserModel = new UserModel();
    }

    /**
     * context serves both the request and any toast shown from its callbacks.
     */
    public void getCashApplicationList(Context context, JSONObject jsonObject){
        iUserModel.getCashApplicationList(context, jsonObject, new AfterRequestSuccessListener<WithDrawRecordData>() {
            @Override
            public void success(WithDrawRecordData data) {
                if (data != null && data.data != null){
                    iView.getCashApplicationListBack(data.data.list);
                }else if (data != null){
                    ToastTool.showCustomToast(context,data.msg);
                }
            }

            // Reports a null list to the view, with no message.
            @Override
            public void failure() {
                iView.getCashApplicationListBack(null);
            }

            @Override
            public void parsingError(String error) {
                ToastTool.showCustomToast(context,error);
            }
        });
    }
}
