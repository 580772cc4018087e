/*
 * Connects each @Bind field of the transaction detail activity to its view and clears those fields
 * again. bind looks up each id in the given source with findRequiredView, which fails with the
 * quoted field description if the layout lacks that id. It then casts the view to the field's type
 * and assigns it. unbind sets the same eleven fields back to null so the activity no longer holds
 * its views.
 */
package com.evsabex.meetanswer.app.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class TransactionDetailActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.wallet.TransactionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is assigned right after its view is found,
    // so a missing id stops binding at that point.
    View view;
    // The string names the field in the failure message, which helps trace a layout id that was
    // renamed or removed.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_tradingNum, "field 'tv_tradingNum'");
    target.tv_tradingNum = finder.castView(view, R.id.tv_tradingNum, "field 'tv_tradingNum'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    target.tv_remarks = finder.castView(view, R.id.tv_remarks, "field 'tv_remarks'");
    view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
    target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");
    view = finder.findRequiredView(source, R.id.tv_payType, "field 'tv_payType'");
    target.tv_payType = finder.castView(view, R.id.tv_payType, "field 'tv_payType'");
    view = finder.findRequiredView(source, R.id.layout_payType, "field 'layout_payType'");
    target.layout_payType = finder.castView(view, R.id.layout_payType, "field 'layout_payType'");
    view = finder.findRequiredView(source, R.id.tv_mb_inType, "field 'tv_mb_inType'");
    target.tv_mb_inType = finder.castView(view, R.id.tv_mb_inType, "field 'tv_mb_inType'");
    view = finder.findRequiredView(source, R.id.iv_mb, "field 'iv_mb'");
    target.iv_mb = finder.castView(view, R.id.iv_mb, "field 'iv_mb'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same set that bind filled; any field added to bind must also
    // be nulled here.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_money = null;
    target.tv_time = null;
    target.tv_tradingNum = null;
    target.tv_remarks = null;
    target.tv_typeName = null;
    target.tv_payType = null;
    target.layout_payType = null;
    target.tv_mb_inType = null;
    target.iv_mb = null;
  }
}
