/*
 * Copies the seven views the activity needs out of its layout into the matching fields, one id
 * lookup and type cast per field, and sets the same seven fields back to null on unbind. Each
 * lookup is a required one, and the quoted field name is passed along so that a missing or wrongly
 * typed view can be reported by field.
 */
package com.evsabex.meetanswer.app.invite.ansRewardIncomes;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class AnsRewardIncomeActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.invite.ansRewardIncomes.AnsRewardIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup; it only carries each found view into the cast
    // that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_bonus_title, "field 'tv_bonus_title'");
    target.tv_bonus_title = finder.castView(view, R.id.tv_bonus_title, "field 'tv_bonus_title'");
    view = finder.findRequiredView(source, R.id.tv_bonus_bottom, "field 'tv_bonus_bottom'");
    target.tv_bonus_bottom = finder.castView(view, R.id.tv_bonus_bottom, "field 'tv_bonus_bottom'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tv_total_income'");
    target.tv_total_income = finder.castView(view, R.id.tv_total_income, "field 'tv_total_income'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Clears the same seven fields that bind set, so the activity holds no view references once
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.recyclerView = null;
    target.tv_bonus_title = null;
    target.tv_bonus_bottom = null;
    target.tv_total_income = null;
    target.tv_empty = null;
  }
}
