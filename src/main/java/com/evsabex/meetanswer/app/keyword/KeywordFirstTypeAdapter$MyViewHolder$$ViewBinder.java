/*
 * Connects KeywordFirstTypeAdapter.MyViewHolder's three fields to views by id and releases them
 * again. bind looks up each id with findRequiredView, which fails if the view is absent, and casts
 * the view to the field's type. unbind sets the fields back to null so the holder drops its view
 * references.
 */
package com.evsabex.meetanswer.app.keyword;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordFirstTypeAdapter$MyViewHolder$$ViewBinder<T extends KeywordFirstTypeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
        target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");

        view = (View) finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
        target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");

        view = (View) finder.findRequiredView(source, R.id.view_select, "field 'view_select'");
        // view_select is a plain View, so no cast is needed.
        target.view_select = view;

    }

    @Override
    public void unbind(T target) {

        target.layout_type = null;
        target.tv_typeName = null;
        target.view_select = null;
    }


}
