/*
 * Fills the annotated view fields of MyDraftActivity by looking up each id in the layout and
 * casting it to the field's type, and clears them again.
 */
package com.evsabex.meetanswer.app.my.draft;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class MyDraftActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.my.draft.MyDraftActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, and castView fails if the view
   * is not of the field's type, so a layout change that drops or retypes one of these five views
   * fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (PullRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
  }

  /**
   * Sets each bound field back to null so the activity no longer holds the view objects after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_empty = null;
    target.recyclerView = null;
    target.layout_net_error = null;
  }
}
