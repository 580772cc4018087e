/*
 * Binds the five views of one sale user row onto SaleUserListAdapter.MyViewHolder's fields by id,
 * casting each to the field's type. unbind sets them back to null. There are no click listeners
 * here, because the adapter sets the row click in onBindViewHolder.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class SaleUserListAdapter$MyViewHolder$$ViewBinder<T extends SaleUserListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required, so adapter_sale_user_list must contain all five views.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.<LinearLayout>castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.<TextView>castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_buyMoney, "field 'tv_buyMoney'");
    target.tv_buyMoney = finder.<TextView>castView(view, R.id.tv_buyMoney, "field 'tv_buyMoney'");
    view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tv_bonus'");
    target.tv_bonus = finder.<TextView>castView(view, R.id.tv_bonus, "field 'tv_bonus'");
    view = finder.findRequiredView(source, R.id.iv_mb, "field 'iv_mb'");
    target.iv_mb = finder.<ImageView>castView(view, R.id.iv_mb, "field 'iv_mb'");
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.tv_nickname = null;
    target.tv_buyMoney = null;
    target.tv_bonus = null;
    target.iv_mb = null;
  }
}
