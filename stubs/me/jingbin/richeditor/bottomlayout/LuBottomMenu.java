// Plain stand-in for the jingbin rich editor's bottom menu (not served by any registry): the app binds
// it and lays it out but calls nothing on it (its format buttons are the app's own views), so it is
// a plain horizontal bar that holds whatever children a layout gives it.
package me.jingbin.richeditor.bottomlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LuBottomMenu extends LinearLayout {
    public LuBottomMenu(Context context) {
        this(context, null);
    }

    public LuBottomMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
