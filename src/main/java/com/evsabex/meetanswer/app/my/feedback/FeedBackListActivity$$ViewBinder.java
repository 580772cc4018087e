/*
 * Looks up the feedback screen's views by id and stores them on the activity's fields. It sends
 * taps on the reload view to widgetClick, and unbind clears the stored fields again.
 */
package com.evsabex.meetanswer.app.my.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class FeedBackListActivity$$ViewBinder<T extends FeedBackListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source view tree, so every view looked
    // up here must exist in the screen's layout.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    // castView converts the found view to the field's declared type; a type mismatch fails here,
    // and the message names the field.
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    // The reload view is only fetched to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps reach widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each field set in bind, so the activity no longer references the views after teardown.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_empty = null;
    target.recyclerView = null;
    target.layout_net_error = null;
  }
}
