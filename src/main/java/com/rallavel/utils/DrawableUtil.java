/*
 * Loads a drawable resource, sizes it to its minimum width and height, and sets it as the only
 * compound drawable of a TextView. The side is chosen by a numeric code.
 */
package com.rallavel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Compound drawables on a TextView.
 */
public class DrawableUtil {

    /**
     * Puts the drawable at its own size on one side of the text: 1 left, 2 top, 3 right,
     * 4 bottom. The other sides are cleared.
     */
    public static void setCompoundDrawableView(Context context, TextView textView, int drawableId, int position) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds
            // already on the drawable, so they are set here from its minimum size. Without them
            // the drawable has no size to draw at.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // A null drawable (resource not loaded) still reaches setCompoundDrawables and clears
        // every side. A position outside 1..4 leaves the TextView's current drawables untouched.
        switch (position) {
            case 1:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 4:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
    }
}
