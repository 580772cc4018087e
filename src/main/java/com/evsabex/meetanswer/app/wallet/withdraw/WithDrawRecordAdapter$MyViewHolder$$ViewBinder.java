/*
 * Copies a withdrawal-record row's five views (container, amount, state, title, time) into a
 * MyViewHolder's fields and clears them again. bind finds each required view by id within source
 * and casts it to the field's type, naming the field if the lookup fails. unbind sets all five
 * fields back to null.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class WithDrawRecordAdapter$MyViewHolder$$ViewBinder<T extends WithDrawRecordAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_money = null;
    target.tv_state = null;
    target.tv_title = null;
    target.tv_time = null;
  }
}
