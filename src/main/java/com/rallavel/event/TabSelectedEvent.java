/*
 * Event carrying a bottom-tab position index in a public mutable field.
 */
package com.rallavel.event;

/**
 * @desc 改变MainFragment底部Tab的选中位置
 */
public class TabSelectedEvent {

    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
