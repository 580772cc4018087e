/*
 * Binds one invite-purchase list row's views to an InviteBuyAdapter.MyViewHolder. bind finds each
 * required view by id in the inflated row and stores it in the matching holder field. unbind sets
 * the same fields back to null.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteBuyAdapter$MyViewHolder$$ViewBinder<T extends InviteBuyAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row's root layout; the adapter attaches its item click listener to it.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_money_detail, "field 'tv_money_detail'");
    target.tv_money_detail = finder.castView(view, R.id.tv_money_detail, "field 'tv_money_detail'");
    // The block with the invited user's avatar, name and memo. The adapter toggles its visibility
    // as a group.
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
  }

  /**
   * The holder's fields become null after this call, so the adapter must not use this holder again
   * for binding.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.tv_money = null;
    target.tv_money_detail = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
  }
}
