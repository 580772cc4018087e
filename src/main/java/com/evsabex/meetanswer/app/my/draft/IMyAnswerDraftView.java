/*
 * Callbacks through which MyAnswerDraftPresenter returns draft lists, or null on failure, and
 * deletions.
 */
package com.evsabex.meetanswer.app.my.draft;

public interface IMyAnswerDraftView {
    void getMyAnswerSettopDraftListBack(DraftData draftData);//获取已置顶的回答草稿列表回调

    void deleteAnswerSuccess(int pos);//删除回答草稿成功

}
