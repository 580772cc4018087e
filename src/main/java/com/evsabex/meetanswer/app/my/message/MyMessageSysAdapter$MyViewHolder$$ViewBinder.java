/*
 * Copies the seven views that MyMessageSysAdapter.MyViewHolder declares out of a row view into the
 * holder's fields, and clears them again. bind looks up each id in the given source and then casts
 * the view to the field's type. unbind sets every field back to null so the holder no longer holds
 * its views.
 */
package com.evsabex.meetanswer.app.my.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyMessageSysAdapter$MyViewHolder$$ViewBinder<T extends MyMessageSysAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying this field description when the layout has
    // no such id. So a renamed id in adapter_mine_msg_sys breaks at bind time instead of leaving a
    // null field that fails later.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_unread_msg, "field 'iv_unread_msg'");
    target.iv_unread_msg = finder.castView(view, R.id.iv_unread_msg, "field 'iv_unread_msg'");
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'layout_feedback'");
    target.layout_feedback = finder.castView(view, R.id.layout_feedback, "field 'layout_feedback'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_message = null;
    target.tv_time = null;
    target.iv_unread_msg = null;
    target.layout_feedback = null;
  }
}
