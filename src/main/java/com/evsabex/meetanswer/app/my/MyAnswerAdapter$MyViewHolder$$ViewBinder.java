/*
 * Binds the fourteen row views of MyAnswerAdapter.MyViewHolder to its fields and clears them
 * again. bind looks up each view by resource id in the source through the finder, then casts it to
 * the field's declared type. unbind sets every one of those fields to null. The holder's
 * constructor calls ButterKnife.bind, which runs this binder, so the fields are filled before
 * onBindViewHolder reads them.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyAnswerAdapter$MyViewHolder$$ViewBinder<T extends MyAnswerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.iv_unread, "field 'iv_unread'");
    target.iv_unread = finder.castView(view, R.id.iv_unread, "field 'iv_unread'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
    target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_pj, "field 'tv_pj'");
    target.tv_pj = finder.castView(view, R.id.tv_pj, "field 'tv_pj'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
  }

  /**
   * Only drops the holder's references to the row's views; the views and their content are left as
   * they are.
   */
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.iv_unread = null;
    target.iv_state = null;
    target.tv_state = null;
    target.tv_price = null;
    target.tv_income = null;
    target.tv_time = null;
    target.tv_pj = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
  }
}
