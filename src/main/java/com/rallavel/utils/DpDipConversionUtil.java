/*
 * Converts density-independent values to pixels with the display density of the given context, and
 * measures a view outside any layout pass.
 */
package com.rallavel.utils;

import android.content.Context;
import android.view.View;

/**
 * dp / px conversion and view measuring.
 */
public class DpDipConversionUtil {

    /**
     * dp to px, rounded: 10dp at density 3.0 gives 30px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the result instead of truncating it: 10.5dp at
        // density 1.5 is 15.75, plus 0.5 is 16.25, which gives 16px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The height the view wants at its natural size: it is measured with unspecified specs.
     */
    public static int getHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Both specs are UNSPECIFIED with size 0, so no parent limit applies. Measuring overwrites
        // the view's measured size until its next layout pass.
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
