/*
 * Binds the reward-answer screen's title container, status-bar spacer, empty-state text and
 * pull-to-refresh list from a layout source into the activity's fields, and clears those same
 * fields on unbind.
 */
package com.evsabex.meetanswer.app.my.reward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class MyRewardAnswerActivity$$ViewBinder<T extends MyRewardAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // and castView fails when the view's type does not match the field, so a layout must contain
    // all four ids with matching types.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbind.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_empty = null;
    target.recyclerView = null;
  }
}
