/*
 * Event wrapping a target SupportFragment in a public mutable field for subscribers.
 */
package com.rallavel.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 启动一个新页面的事件
 */
public class StartBrotherEvent {

    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
