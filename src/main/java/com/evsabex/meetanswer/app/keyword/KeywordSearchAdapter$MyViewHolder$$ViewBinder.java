/*
 * Generated ButterKnife binder for KeywordSearchAdapter.MyViewHolder: it finds the title, count,
 * add icon and row layout views by id in the item view and casts each into the matching holder
 * field. Every lookup is required, so the inflated layout must contain all four ids.
 */
package com.evsabex.meetanswer.app.keyword;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordSearchAdapter$MyViewHolder$$ViewBinder<T extends KeywordSearchAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
    target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");
    view = finder.findRequiredView(source, R.id.tv_numbers, "field 'tv_numbers'");
    target.tv_numbers = finder.castView(view, R.id.tv_numbers, "field 'tv_numbers'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
  }

  /**
   * Nulls all four view fields, undoing bind.
   */
  @Override public void unbind(T target) {
    target.tv_typeName = null;
    target.tv_numbers = null;
    target.iv_add = null;
    target.layout_type = null;
  }
}
