/*
 * Callback through which a view receives loaded share-card data.
 */
package com.evsabex.meetanswer.app.my.card;

public interface IShareMyCardView {

    void shareCallingCardBack(ShareMyCardData data);
}
