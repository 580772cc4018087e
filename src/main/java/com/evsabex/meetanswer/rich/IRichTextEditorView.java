/*
 * Callbacks delivering the editor's settop draft, its follow and release outcomes, and whether
 * editing is shielded.
 */
package com.evsabex.meetanswer.rich;

import com.evsabex.meetanswer.rich.data.SettopDraftData;

public interface IRichTextEditorView {

    void getSettopDraft(SettopDraftData.SettopDraft data);

    void settopFollow(String msg);

    void isShield(boolean isShield);//是否屏蔽修改逻辑

    // 提交标题和内容
    void releaseSettop(boolean status, String msg);

}
