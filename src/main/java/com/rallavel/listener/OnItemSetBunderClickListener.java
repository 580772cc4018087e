package com.rallavel.listener;

import android.os.Bundle;

/**
 * 点击条目监听
 */

public interface OnItemSetBunderClickListener {
    /**
     * 点击条目事件
     * @param bundle
     */
    void onItemClick(int position , Bundle bundle);
}
