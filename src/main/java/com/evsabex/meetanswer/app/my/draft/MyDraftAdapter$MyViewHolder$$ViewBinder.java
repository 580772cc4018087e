/*
 * Fills the five annotated view fields of a MyDraftAdapter row holder from the row's layout by id,
 * casting each to its field type, and clears them again.
 */
package com.evsabex.meetanswer.app.my.draft;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyDraftAdapter$MyViewHolder$$ViewBinder<T extends com.evsabex.meetanswer.app.my.draft.MyDraftAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails on a missing id or a view of the wrong type, so a change to adapter_my_draft that drops
   * or retypes one of these views breaks row creation.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = (TextView) finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
  }

  /**
   * Clears each field so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.tv_time = null;
    target.tv_delete = null;
  }
}
