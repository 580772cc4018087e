/*
 * Binds the four views of one list row into a MyViewHolder and releases them again. bind finds
 * each view by id in the row's view and assigns it to the holder, failing if a view is missing or
 * of another type. unbind sets the same four fields to null. MyViewHolder's constructor reaches
 * bind through ButterKnife.bind.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteBuyMoneyListAdapter$MyViewHolder$$ViewBinder<T extends com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyMoneyListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_invitationMoney, "field 'tv_invitationMoney'");
    target.tv_invitationMoney = (TextView) finder.castView(view, R.id.tv_invitationMoney, "field 'tv_invitationMoney'");
  }

  /**
   * Clears the references so the holder stops pointing at its row views.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_nickname = null;
    target.tv_money = null;
    target.tv_invitationMoney = null;
  }
}
