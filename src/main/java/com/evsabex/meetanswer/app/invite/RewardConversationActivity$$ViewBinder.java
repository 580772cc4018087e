/*
 * Binds the reward conversation screen's views onto RewardConversationActivity's fields and routes
 * clicks on three of them to its widgetClick. bind looks up each view by id in the source view and
 * casts it to the field's type. unbind clears the fields again, and the activity depends on those
 * fields being set before it uses them.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class RewardConversationActivity$$ViewBinder<T extends RewardConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.<TextView>castView(view, R.id.status_tx, "field 'status_tx'");
    // This one view fills a field and also gets a click listener, so tapping the empty-state panel
    // reaches widgetClick with this view's id.
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty' and method 'widgetClick'");
    target.layout_empty = finder.<LinearLayout>castView(view, R.id.layout_empty, "field 'layout_empty'");
    // DebouncingOnClickListener drops repeated taps that land in quick succession before calling
    // doClick, and widgetClick adds its own isFastDoubleClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tv_empty_title'");
    target.tv_empty_title = finder.<TextView>castView(view, R.id.tv_empty_title, "field 'tv_empty_title'");
    view = finder.findRequiredView(source, R.id.tv_empty_desc, "field 'tv_empty_desc'");
    target.tv_empty_desc = finder.<TextView>castView(view, R.id.tv_empty_desc, "field 'tv_empty_desc'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<PullRecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.<LinearLayout>castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    // iv_close and tv_net_error_reload only get listeners and have no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the six bound fields are set back to null here; the click listeners stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.status_tx = null;
    target.layout_empty = null;
    target.tv_empty_title = null;
    target.tv_empty_desc = null;
    target.recyclerView = null;
    target.layout_net_error = null;
  }
}
