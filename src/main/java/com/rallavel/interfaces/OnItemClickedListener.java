/*
 * Generic list-click callback passing the clicked view, its typed entity and its position.
 */
package com.rallavel.interfaces;

import android.view.View;

/**
 * 列表的点击事件
 *
 * @param <T>
 */
public interface OnItemClickedListener<T> {
    void onItemClicked(View v, T entity, int position);
}
