/*
 * Carries three independent loading-dialog flags over EventBus: a general one, one for the chat
 * room and one for chat-room detail. Each constructor sets the leading flags it takes and leaves
 * the rest false. RxObserver posts these with true on subscribe and false on error or completion,
 * choosing the flags by its key.
 */
package com.rallavel.event;

/**
 * 全局请求loading dialog 通知Activity
 */

public class DialogEvent {

    private boolean isShowDialog;
    private boolean isChatRoomShowDialog;
    private boolean isChatRoomDetailShowDialog;

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public DialogEvent(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public boolean isChatRoomShowDialog() {
        return isChatRoomShowDialog;
    }

    public void setChatRoomShowDialog(boolean chatRoomShowDialog) {
        isChatRoomShowDialog = chatRoomShowDialog;
    }

    public boolean isChatRoomDetailShowDialog() {
        return isChatRoomDetailShowDialog;
    }

    public void setChatRoomDetailShowDialog(boolean chatRoomDetailShowDialog) {
        isChatRoomDetailShowDialog = chatRoomDetailShowDialog;
    }

    /**
     * Two-flag form, used for the ChatRoomActivity key; the detail flag stays false.
     */
    public DialogEvent(boolean isShowDialog, boolean isChatRoomShowDialog) {
        this.isShowDialog = isShowDialog;
        this.isChatRoomShowDialog = isChatRoomShowDialog;
    }

    /**
     * Three-flag form, used for the ChatRoomGroupDetailActivity key, where only the third flag
     * carries the state.
     */
    public DialogEvent(boolean isShowDialog, boolean isChatRoomShowDialog, boolean isChatRoomDetailShowDialog) {
        this.isShowDialog = isShowDialog;
        this.isChatRoomShowDialog = isChatRoomShowDialog;
        this.isChatRoomDetailShowDialog = isChatRoomDetailShowDialog;
    }
}
