/*
 * Connects a category row's container, name text and count badge to the fields of
 * KeywordBigTypeAdapter.MyViewHolder by id. bind finds and casts each required view; unbind clears
 * all three fields.
 */
package com.evsabex.meetanswer.app.keyword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordBigTypeAdapter$MyViewHolder$$ViewBinder<T extends KeywordBigTypeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when the row layout lacks the id, so a layout mismatch fails when the
    // holder is created.
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
    view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
    target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tv_select_count'");
    target.tv_select_count = finder.castView(view, R.id.tv_select_count, "field 'tv_select_count'");
  }

  @Override
  public void unbind(T target) {
    target.layout_type = null;
    target.tv_typeName = null;
    target.tv_select_count = null;
  }
}
