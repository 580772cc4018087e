package com.rallavel.event;

/**
 * 打开或关闭展开
 */

public class SlieMenuEvent {
    public boolean open;// true 打开 false 关闭

    /**
     * Subscribers read the public field directly, because there is no getter.
     */
    public SlieMenuEvent(boolean open) {
        this.open = open;
    }
}
