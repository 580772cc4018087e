/*
 * Connects the withdrawal screen's layout views to the matching fields of WithDrawMoneyActivity
 * and sends the screen's clicks to that activity's widgetClick method. bind looks up each id with
 * findRequiredView, casts the result with castView and stores it on the target. Four of the ids
 * (tv_withdraw_all, tv_get_identifying_code, btn_withdraw and tv_tips) also get a
 * DebouncingOnClickListener that forwards the tapped view to widgetClick. unbind clears the ten
 * stored fields and leaves the click listeners on their views.
 */
package com.evsabex.meetanswer.app.wallet.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * FileName: WithDrawMoneyActivity$$ViewBinder
 */

public class WithDrawMoneyActivity$$ViewBinder<T extends WithDrawMoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in the order written. If an id is missing from the layout, the lookup fails
   * and the description string passed with it names the field or method in the resulting error.
   * Every view is written to the same local variable, which is then reused.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = (View) finder.findRequiredView(source, R.id.tv_hasMoney, "field 'tv_hasMoney'");
    target.tv_hasMoney = (TextView) finder.castView(view, R.id.tv_hasMoney, "field 'tv_hasMoney'");
    view = (View) finder.findRequiredView(source, R.id.et_zhifubao_account, "field 'et_zhifubao_account'");
    target.et_zhifubao_account = (EditText) finder.castView(view, R.id.et_zhifubao_account, "field 'et_zhifubao_account'");
    view = (View) finder.findRequiredView(source, R.id.et_withdraw_money, "field 'et_withdraw_money'");
    target.et_withdraw_money = (EditText) finder.castView(view, R.id.et_withdraw_money, "field 'et_withdraw_money'");
    // This id serves as both a field and a click target, so the view is cast and stored before the
    // listener is attached.
    view = (View) finder.findRequiredView(source, R.id.tv_withdraw_all, "field 'tv_withdraw_all' and method 'widgetClick'");
    target.tv_withdraw_all = (TextView) finder.castView(view, R.id.tv_withdraw_all, "field 'tv_withdraw_all'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a tap that arrives right after another one. widgetClick
        // then runs its own per-id double-click check on top of this.
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
    target.et_identifying_code = (EditText) finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
    target.tv_get_identifying_code = (TextView) finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_send_code_to, "field 'tv_send_code_to'");
    target.tv_send_code_to = (TextView) finder.castView(view, R.id.tv_send_code_to, "field 'tv_send_code_to'");
    view = (View) finder.findRequiredView(source, R.id.et_real_name, "field 'et_real_name'");
    target.et_real_name = (EditText) finder.castView(view, R.id.et_real_name, "field 'et_real_name'");
    // btn_withdraw and tv_tips have no field on the activity, so they are only looked up to attach
    // the click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_withdraw, "method 'widgetClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_tips, "method 'widgetClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
  }

  /**
   * Nulls the ten view fields that bind filled. Once it has run, any activity code that reaches
   * those fields will get null.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_hasMoney = null;
    target.et_zhifubao_account = null;
    target.et_withdraw_money = null;
    target.tv_withdraw_all = null;
    target.et_identifying_code = null;
    target.tv_get_identifying_code = null;
    target.tv_send_code_to = null;
    target.et_real_name = null;
  }
}
