package com.evsabex.meetanswer.app.my.iview;

import com.evsabex.meetanswer.app.my.data.MyBuyAnswerData;

import java.util.List;

/**
 * Callback that delivers the list of answers the user bought.
 */
public interface IMyBuyAnswerView {
    void getMyBuyAnswerListBack(List<MyBuyAnswerData.BuyAnswer> data);
}
