/*
 * Fills MyAnswerFragment's list, empty-text and empty-image fields by resource id from the given
 * source and nulls them in unbind. The field recyclerView maps to the id recyclerview. onBindView
 * uses all three fields, so binding must run before it.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyAnswerFragment$$ViewBinder<T extends MyAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    target.layout_list_img_empty = finder.castView(view, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_empty = null;
    target.layout_list_img_empty = null;
  }
}
