/*
 * Callback contract a view implements to receive one AnswerLibraryData object.
 */
package com.evsabex.meetanswer.app.mall.iview;

import com.evsabex.meetanswer.app.mall.data.AnswerLibraryData;

public interface IMallFragmentView {
    void getAnswerLibrary(AnswerLibraryData data);
}
