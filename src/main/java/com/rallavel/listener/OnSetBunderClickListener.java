/*
 * Click callback that passes a Bundle of data back to the listener.
 */
package com.rallavel.listener;

import android.os.Bundle;

/**
 * 点击事件回传bundler
 */

public interface OnSetBunderClickListener {

    void onItemClick(Bundle bundle);
}
