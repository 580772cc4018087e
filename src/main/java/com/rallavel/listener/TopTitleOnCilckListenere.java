/*
 * Base click listener with an empty onClick for subclasses to override.
 */
package com.rallavel.listener;

import android.view.View;

/**
 * 主页头点击事件
 */

public class TopTitleOnCilckListenere implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
