/*
 * Binds the invite-purchase screen's views and click handlers to an InviteBuyActivity. bind looks
 * up each required view by id and stores it in the matching field. It also routes the back button
 * and the reload button to the activity's single widgetClick method. unbind clears the stored view
 * fields.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

public class InviteBuyActivity$$ViewBinder<T extends InviteBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id; the quoted text names the field in that failure
    // message.
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    view = finder.findRequiredView(source, R.id.tv_invitationTotalMoney, "field 'tv_invitationTotalMoney'");
    target.tv_invitationTotalMoney = finder.castView(view, R.id.tv_invitationTotalMoney, "field 'tv_invitationTotalMoney'");
    // The back button is not stored in a field; only its click handler is attached.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so rapid taps do not call widgetClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.status_tx = null;
    target.vp_content = null;
    target.layout_net_error = null;
    target.tv_invitationTotalMoney = null;
  }
}
