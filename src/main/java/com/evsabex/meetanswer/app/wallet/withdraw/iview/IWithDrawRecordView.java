/*
 * Callback through which a view receives the parsed list of Record entries.
 */
package com.evsabex.meetanswer.app.wallet.withdraw.iview;

import com.evsabex.meetanswer.app.wallet.withdraw.data.WithDrawRecordData;

import java.util.List;

public interface IWithDrawRecordView {
   void  getCashApplicationListBack(List<WithDrawRecordData.Record> list);
}
