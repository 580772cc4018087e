/*
 * Callbacks giving a view a user's SimpleUserInfoBean and a total amount as a double.
 */
package com.evsabex.meetanswer.app.invite.iview;

import com.evsabex.meetanswer.user.SimpleUserInfoBean;

public interface IInviteIndexFragmentView {
    void getPersonalInformation(SimpleUserInfoBean userInfoData);

    void announceTotalAmountBack(double total);
}
