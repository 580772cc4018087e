/*
 * Fetches a transaction list through UserModel and passes it back to the view. A parsing error is
 * shown as a toast with the given message, and a failure produces no callback. A success reaches
 * getTransactionListBack only when both the response and its data are non-null. The list inside
 * may still be null, which the view handles.
 */
package com.evsabex.meetanswer.app.wallet;

import android.content.Context;

import com.rallavel.interfaces.AfterRequestSuccessListener;
import com.rallavel.utils.ToastTool;
import com.evsabex.meetanswer.app.wallet.data.TransactionListData;
import com.evsabex.meetanswer.app.wallet.iview.ITransactionView;
import com.evsabex.meetanswer.model.IUserModel;
import com.evsabex.meetanswer.model.UserModel;

import org.json.JSONObject;

public class TransactionListPresenter {
    private IUserModel iModel;
    private ITransactionView iView;

    public TransactionListPresenter(ITransactionView iView) {
        this.iView = iView;
        iModel = new UserModel();
    }


    /**
     * 获取交易记录
     * @param context
     * @param jsonObject
     */
    public void getTransactionList(Context context, JSONObject jsonObject) {
        iModel.getTransactionList(context, jsonObject, new AfterRequestSuccessListener<TransactionListData>() {
            @Override
            public void failure() {
            }

            @Override
            public void parsingError(String msg) {
                ToastTool.showCustomToast(context, msg);
            }

            @Override
            public void success(TransactionListData data) {
                // Both levels are checked before reading list, to avoid a null dereference on an
                // empty response.
                if (data != null && data.data != null) {
                    iView.getTransactionListBack(data.data.list);
                }
            }
        });
    }
}
