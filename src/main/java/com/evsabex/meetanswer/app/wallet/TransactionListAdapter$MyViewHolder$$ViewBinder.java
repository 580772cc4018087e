/*
 * Connects the seven @Bind fields of a transaction list row holder to views in the row layout, and
 * clears them on unbind. Each id is found with findRequiredView, which fails with the quoted
 * description if the row layout lacks it. The view is then cast to the field's type.
 * MyViewHolder's constructor triggers bind through ButterKnife.bind.
 */
package com.evsabex.meetanswer.app.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class TransactionListAdapter$MyViewHolder$$ViewBinder<T extends com.evsabex.meetanswer.app.wallet.TransactionListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local holds each found view just long enough to cast and assign it.
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    target.tv_remarks = finder.castView(view, R.id.tv_remarks, "field 'tv_remarks'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_money_type, "field 'tv_money_type'");
    target.tv_money_type = finder.castView(view, R.id.tv_money_type, "field 'tv_money_type'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_mb_inType, "field 'tv_mb_inType'");
    target.tv_mb_inType = finder.castView(view, R.id.tv_mb_inType, "field 'tv_mb_inType'");
    view = finder.findRequiredView(source, R.id.iv_mb, "field 'iv_mb'");
    target.iv_mb = finder.castView(view, R.id.iv_mb, "field 'iv_mb'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind set.
    target.layout = null;
    target.tv_remarks = null;
    target.tv_money = null;
    target.tv_money_type = null;
    target.tv_time = null;
    target.tv_mb_inType = null;
    target.iv_mb = null;
  }
}
