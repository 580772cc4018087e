/*
 * Callbacks a personal home screen implements to receive profile data, follow and shield results
 * as booleans, quotient data and satisfaction data.
 */
package com.evsabex.meetanswer.app.personal.iview;

import com.evsabex.meetanswer.app.my.data.QuotientData;
import com.evsabex.meetanswer.app.my.data.SatisfactionData;
import com.evsabex.meetanswer.app.personal.data.PersonalHomeData;

public interface IPersonalHomeView {

    void getUserHome(PersonalHomeData.PersonalHome home);

    void addOrCancelFollowBack(boolean isSuccess);

    void shieldOrCancelBack(boolean isSuccess);

    void getQuotient(QuotientData quotient);

    void getSatisfactionBack(SatisfactionData.Satisfaction data);

}
