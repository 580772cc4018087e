/*
 * Copies the withdrawal-record screen's four views into the activity's fields and clears them
 * again. bind looks up each view by id in source and casts it to the field's type. The quoted
 * field name labels the error if an id is missing. unbind nulls the same four fields so the
 * activity stops referencing those views.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class WithDrawRecordActivity$$ViewBinder<T extends WithDrawRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_empty = null;
    target.recyclerView = null;
  }
}
