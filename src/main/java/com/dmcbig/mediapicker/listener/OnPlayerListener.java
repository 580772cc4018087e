/*
 * Callback for a click on a view tied to one media item.
 */
package com.dmcbig.mediapicker.listener;

import android.view.View;

import com.dmcbig.mediapicker.entity.Media;

public interface OnPlayerListener {
    void OnClick(View v, Media media);

}
