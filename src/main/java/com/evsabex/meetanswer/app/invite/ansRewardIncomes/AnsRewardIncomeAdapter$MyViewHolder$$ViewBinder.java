/*
 * Fills the four view fields of one income row holder from its item view, with one required id
 * lookup and type cast per field, and sets them back to null on unbind. The quoted field names go
 * with each lookup, so a missing or wrongly typed view can be reported by field.
 */
package com.evsabex.meetanswer.app.invite.ansRewardIncomes;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class AnsRewardIncomeAdapter$MyViewHolder$$ViewBinder<T extends AnsRewardIncomeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout is the row container; the adapter attaches its click listener to this view.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_invitationMoney, "field 'tv_invitationMoney'");
    target.tv_invitationMoney = finder.castView(view, R.id.tv_invitationMoney, "field 'tv_invitationMoney'");
  }

  /**
   * Clears exactly the four fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.tv_nickname = null;
    target.tv_money = null;
    target.tv_invitationMoney = null;
  }
}
