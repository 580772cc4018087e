/*
 * Two callbacks for a calendar bar's backward and forward navigation clicks.
 */
package com.rallavel.interfaces;

public interface OnCalendarBarClickListener {
    void onBackwardClicked();

    void onForwardClicked();
}
