/*
 * Looks up the ten views of one answer row in InviteAnswerChildAdapter's layout by id and stores
 * them in the holder's fields. These are the title, time, tap container, author header with
 * avatar, name and memo, and the adopted-state badge with icon and text. The holder constructor
 * calls bind, so onBindViewHolder can use every field directly. unbind nulls all ten references
 * and leaves the views themselves unchanged.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteAnswerChildAdapter$MyViewHolder$$ViewBinder<T extends com.evsabex.meetanswer.app.my.inviteAnswer.InviteAnswerChildAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView, which fails if the id is absent from the row layout,
    // with castView, which fails if the view is not of the field's type. The quoted string names
    // the field in the resulting error.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = (View) finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = (LinearLayout) finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = (TextView) finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    // The three state views are only written by the adapter when an answer carries a reward, but
    // they are still required here, so the row layout must always contain them.
    view = (View) finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = (LinearLayout) finder.castView(view, R.id.layout_state, "field 'layout_state'");
    view = (View) finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = (ImageView) finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) finder.castView(view, R.id.tv_state, "field 'tv_state'");
  }

  @Override
  public void unbind(T target) {
    // Only holder references are cleared; no listeners are detached.
    target.tv_title = null;
    target.tv_time = null;
    target.layout = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.layout_state = null;
    target.iv_state = null;
    target.tv_state = null;
  }
}
