/*
 * View callback that receives the list of transactions once they have been loaded.
 */
package com.evsabex.meetanswer.app.wallet.iview;

import com.evsabex.meetanswer.app.wallet.data.TransactionListData;

import java.util.List;

/**
 * FileName: ITransactionView
 */

public interface ITransactionView {
    void getTransactionListBack(List<TransactionListData.Transaction> transactionList);
}
