/*
 * Mutable bean with a single boolean flag, read and written through its accessors; it starts
 * false.
 */
package com.rallavel.bean;

/**
 * Checked state of the title bar's radio switch.
 */
public class GlobalValue {

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
