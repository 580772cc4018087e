package com.rallavel.customView.pullrefresh.support.type;

/**
 * Pull occurred to identify the state type in the layout.
 */
public class LayoutType {
    /**
     * Common type of layout , Such as TextView , ImageView , etc ...
     */
    public static final int LAYOUT_NORMAL = 0;
    /**
     * Type of layout , Can be drawer .
     */
    public static final int LAYOUT_DRAWER = 1;
    /**
     * Type of layout , Can be scroller .
     */
    public static final int LAYOUT_SCROLLER = 16;
}
