/*
 * Generated ButterKnife binder that looks up the layout and tv_keyword views of a
 * KeywordGridAdapter.MyViewHolder by id and assigns them to its fields. findRequiredView fails if
 * either view is absent from the inflated item layout.
 */
package com.evsabex.meetanswer.app.keyword;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordGridAdapter$MyViewHolder$$ViewBinder<T extends KeywordGridAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_keyword, "field 'tv_keyword'");
    target.tv_keyword = finder.castView(view, R.id.tv_keyword, "field 'tv_keyword'");
  }

  /**
   * Clears both view references so the holder no longer points at the views.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_keyword = null;
  }
}
