/*
 * Binds each view of one reward-answer row from the row's layout into the holder's fields, and
 * clears them on unbind. The views are the click container, title, summary, unread icon,
 * amount-and-date text, and the author block with avatar, name and memo. MyViewHolder's
 * constructor calls ButterKnife.bind, which applies this bind method to the freshly inflated row.
 */
package com.evsabex.meetanswer.app.my.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyRewardAnswerAdapter$MyViewHolder$$ViewBinder<T extends MyRewardAnswerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field if the id is missing from the row layout,
    // and castView raises one if the view's type does not match the field, so all nine ids must
    // exist with matching types.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.iv_unread, "field 'iv_unread'");
    target.iv_unread = finder.castView(view, R.id.iv_unread, "field 'iv_unread'");
    view = finder.findRequiredView(source, R.id.tv_expenditureMoney, "field 'tv_expenditureMoney'");
    target.tv_expenditureMoney = finder.castView(view, R.id.tv_expenditureMoney, "field 'tv_expenditureMoney'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the holder release its views once unbound.
    target.layout = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.iv_unread = null;
    target.tv_expenditureMoney = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
  }
}
