/*
 * Event carrying one success flag, set at construction and changeable later through its setter.
 */
package com.rallavel.event;

/**
 * 隐藏dialog
 */

public class CancleDialogLoadingEvent {

    private boolean isSuc;

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public CancleDialogLoadingEvent(boolean isSuc) {
        this.isSuc = isSuc;
    }
}
