/*
 * Declares the callback that reports when the end-of-refresh animation has finished, and whether
 * the refresh succeeded.
 */
package com.rallavel.customView.swiperefresh;

public class PJRefreshLisenter {
    public interface OnBeforeEndActionFinishListener {
        void onBeforeEndActionFinished(boolean success);
    }
}
