/*
 * Connects the coupon screen's view fields to its layout. bind finds each required view by
 * resource id in the source, casts it to the field's type and stores it on the target. unbind sets
 * the same three fields back to null, so the target no longer holds those views.
 */
package com.evsabex.meetanswer.app.my.coupon;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
  }

  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.toolbar_tab = null;
  }
}
