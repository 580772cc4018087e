/*
 * Event carrying an int color value in a public mutable field.
 */
package com.rallavel.event;

/**
 * 改变顶部状态栏背景色
 */

public class TopStatusBgEvent {

    public int color;

    public TopStatusBgEvent(int color) {
        this.color = color;
    }
}
