/*
 * Connects each widget field of an answer row holder to the view with the matching id inside the
 * inflated row, and clears those fields again. ButterKnife runs bind when the holder's constructor
 * calls ButterKnife.bind, passing the row view as source. unbind sets the same twelve fields back
 * to null, so a field added to the holder needs a line in each method.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class SettopAnswerConversationAdapter$AnswerViewHolder$$ViewBinder<T extends SettopAnswerConversationAdapter.AnswerViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field description if
   * the row layout lacks that id. castView then casts the found view to the field's declared type,
   * so a view of the wrong class also fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tv_sales'");
    target.tv_sales = finder.castView(view, R.id.tv_sales, "field 'tv_sales'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = finder.castView(view, R.id.layout_state, "field 'layout_state'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_purchase, "field 'tv_purchase'");
    target.tv_purchase = finder.castView(view, R.id.tv_purchase, "field 'tv_purchase'");
  }

  /**
   * Reverses bind field by field. Afterwards every widget field of the holder is null and must not
   * be read until bind runs again.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.iv_head = null;
    target.tv_name = null;
    target.iv_hasAuth = null;
    target.tv_summary = null;
    target.tv_time = null;
    target.tv_memo = null;
    target.tv_sales = null;
    target.layout_state = null;
    target.iv_state = null;
    target.tv_state = null;
    target.tv_purchase = null;
  }
}
