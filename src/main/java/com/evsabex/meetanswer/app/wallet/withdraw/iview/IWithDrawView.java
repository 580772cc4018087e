/*
 * Callback contract giving a view countdown seconds and boolean request results.
 */
package com.evsabex.meetanswer.app.wallet.withdraw.iview;

public interface IWithDrawView {
     void getCodeSuc(int second);
     void subCashApplication(boolean suc);
     void smsCheckBack(boolean suc);
     void getWhetherCash(boolean suc);
}
