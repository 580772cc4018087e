/*
 * Item view holder for the quick adapters; it adds only a constructor to BaseViewHolder.
 */
package com.rallavel.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * View holder of the framework's quick adapters.
 */
public class BaseRVHolder extends BaseViewHolder {

    public BaseRVHolder(View view) {
        super(view);
    }
}
