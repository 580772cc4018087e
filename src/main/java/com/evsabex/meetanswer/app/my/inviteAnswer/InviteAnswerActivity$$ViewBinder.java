/*
 * Wires InviteAnswerActivity's four views to its fields by resource id. It also routes clicks on
 * the back button and on the reload text into the activity's widgetClick. bind must run on an
 * inflated layout, because findRequiredView fails when an id is missing and castView fails when
 * the view has another type. unbind only nulls the four fields.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

public class InviteAnswerActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.my.inviteAnswer.InviteAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = (NoScrollViewPager) finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = (View) finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    view = (View) finder.findRequiredView(source, R.id.tv_totalDividends, "field 'tv_totalDividends'");
    target.tv_totalDividends = (TextView) finder.castView(view, R.id.tv_totalDividends, "field 'tv_totalDividends'");
    // Both click ids share the single widgetClick, which tells them apart by view id. The
    // debouncing listener filters out rapid repeat taps before they reach the activity.
    view = (View) finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners on ib_back and tv_net_error_reload are not removed here; only the field
    // references are cleared.
    target.status_tx = null;
    target.vp_content = null;
    target.layout_net_error = null;
    target.tv_totalDividends = null;
  }
}
