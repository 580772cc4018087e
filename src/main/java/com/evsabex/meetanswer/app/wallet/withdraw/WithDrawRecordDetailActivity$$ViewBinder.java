/*
 * Copies the withdrawal-detail screen's nine views into the activity's fields and clears them
 * again. bind finds each required view by id in source, casts it to the field's declared type and
 * uses the quoted field name to label a failed lookup. The two amount views, tv_cashTotal_top and
 * tv_cashTotal, are bound separately. unbind nulls the same nine fields, so afterwards the
 * activity holds no views from this layout.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class WithDrawRecordDetailActivity$$ViewBinder<T extends WithDrawRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of the nine ids stops binding with an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_cashTotal_top, "field 'tv_cashTotal_top'");
    target.tv_cashTotal_top = finder.castView(view, R.id.tv_cashTotal_top, "field 'tv_cashTotal_top'");
    view = finder.findRequiredView(source, R.id.tv_cashTotal, "field 'tv_cashTotal'");
    target.tv_cashTotal = finder.castView(view, R.id.tv_cashTotal, "field 'tv_cashTotal'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_bankAccount, "field 'tv_bankAccount'");
    target.tv_bankAccount = finder.castView(view, R.id.tv_bankAccount, "field 'tv_bankAccount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_withdrawalNum, "field 'tv_withdrawalNum'");
    target.tv_withdrawalNum = finder.castView(view, R.id.tv_withdrawalNum, "field 'tv_withdrawalNum'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
  }

  /**
   * Mirrors bind field for field; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_cashTotal_top = null;
    target.tv_cashTotal = null;
    target.tv_state = null;
    target.tv_bankAccount = null;
    target.tv_time = null;
    target.tv_withdrawalNum = null;
    target.tv_tips = null;
  }
}
