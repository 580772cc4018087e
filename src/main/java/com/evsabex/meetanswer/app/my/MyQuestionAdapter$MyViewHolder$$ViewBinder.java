/*
 * Links each view field of a MyQuestionAdapter.MyViewHolder to the view with the same id inside
 * one question row, and later clears those links. bind looks up every id under the row view, casts
 * the result to the field's declared type and stores it on the holder. unbind sets the same fields
 * back to null. MyViewHolder's constructor reaches this binder through ButterKnife.bind(this,
 * view), and every field it touches must stay non-private and in this package so the assignments
 * compile.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyQuestionAdapter$MyViewHolder$$ViewBinder<T extends MyQuestionAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind, and the single local view is reused for
   * every lookup. Each lookup is required, so an id missing from the inflated layout stops binding
   * with an error whose message uses the quoted field description. Each id must also match its
   * field's type, or castView fails the same way.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout is the row's click target, and the adapter attaches its item-click handler to it.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    // layout_state is the strip that the adapter clears and refills with one status icon per
    // answer.
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = finder.castView(view, R.id.layout_state, "field 'layout_state'");
    view = finder.findRequiredView(source, R.id.iv_unread, "field 'iv_unread'");
    target.iv_unread = finder.castView(view, R.id.iv_unread, "field 'iv_unread'");
    // The five panel groups follow (in progress, not adopted, not answered, not approved,
    // adopted), each bound with its own time and money text views so the adapter can show one
    // panel per row.
    view = finder.findRequiredView(source, R.id.layout_inProgress, "field 'layout_inProgress'");
    target.layout_inProgress = finder.castView(view, R.id.layout_inProgress, "field 'layout_inProgress'");
    view = finder.findRequiredView(source, R.id.tv_inProgress_money, "field 'tv_inProgress_money'");
    target.tv_inProgress_money = finder.castView(view, R.id.tv_inProgress_money, "field 'tv_inProgress_money'");
    view = finder.findRequiredView(source, R.id.tv_inProgress_time, "field 'tv_inProgress_time'");
    target.tv_inProgress_time = finder.castView(view, R.id.tv_inProgress_time, "field 'tv_inProgress_time'");
    view = finder.findRequiredView(source, R.id.tv_inProgress_date, "field 'tv_inProgress_date'");
    target.tv_inProgress_date = finder.castView(view, R.id.tv_inProgress_date, "field 'tv_inProgress_date'");
    view = finder.findRequiredView(source, R.id.tv_inProgress_ans_num, "field 'tv_inProgress_ans_num'");
    target.tv_inProgress_ans_num = finder.castView(view, R.id.tv_inProgress_ans_num, "field 'tv_inProgress_ans_num'");
    view = finder.findRequiredView(source, R.id.layout_notAdopted, "field 'layout_notAdopted'");
    target.layout_notAdopted = finder.castView(view, R.id.layout_notAdopted, "field 'layout_notAdopted'");
    view = finder.findRequiredView(source, R.id.tv_notAdopted_time, "field 'tv_notAdopted_time'");
    target.tv_notAdopted_time = finder.castView(view, R.id.tv_notAdopted_time, "field 'tv_notAdopted_time'");
    view = finder.findRequiredView(source, R.id.tv_notAdopted_money, "field 'tv_notAdopted_money'");
    target.tv_notAdopted_money = finder.castView(view, R.id.tv_notAdopted_money, "field 'tv_notAdopted_money'");
    view = finder.findRequiredView(source, R.id.layout_notAnswered, "field 'layout_notAnswered'");
    target.layout_notAnswered = finder.castView(view, R.id.layout_notAnswered, "field 'layout_notAnswered'");
    view = finder.findRequiredView(source, R.id.tv_notAnswered_time, "field 'tv_notAnswered_time'");
    target.tv_notAnswered_time = finder.castView(view, R.id.tv_notAnswered_time, "field 'tv_notAnswered_time'");
    view = finder.findRequiredView(source, R.id.tv_notAnswered_money, "field 'tv_notAnswered_money'");
    target.tv_notAnswered_money = finder.castView(view, R.id.tv_notAnswered_money, "field 'tv_notAnswered_money'");
    view = finder.findRequiredView(source, R.id.layout_notApproved, "field 'layout_notApproved'");
    target.layout_notApproved = finder.castView(view, R.id.layout_notApproved, "field 'layout_notApproved'");
    view = finder.findRequiredView(source, R.id.tv_notApproved_time, "field 'tv_notApproved_time'");
    target.tv_notApproved_time = finder.castView(view, R.id.tv_notApproved_time, "field 'tv_notApproved_time'");
    view = finder.findRequiredView(source, R.id.tv_notApproved_money, "field 'tv_notApproved_money'");
    target.tv_notApproved_money = finder.castView(view, R.id.tv_notApproved_money, "field 'tv_notApproved_money'");
    // The adopted panel has no answer-count view; its money line combines reward and bonus
    // instead.
    view = finder.findRequiredView(source, R.id.layout_adopted, "field 'layout_adopted'");
    target.layout_adopted = finder.castView(view, R.id.layout_adopted, "field 'layout_adopted'");
    view = finder.findRequiredView(source, R.id.tv_adopted_time, "field 'tv_adopted_time'");
    target.tv_adopted_time = finder.castView(view, R.id.tv_adopted_time, "field 'tv_adopted_time'");
    view = finder.findRequiredView(source, R.id.tv_adopted_buyTotal, "field 'tv_adopted_buyTotal'");
    target.tv_adopted_buyTotal = finder.castView(view, R.id.tv_adopted_buyTotal, "field 'tv_adopted_buyTotal'");
    // The header group (avatar, name, memo) is bound for every row, even though the adapter only
    // shows it for one list state.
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
   * Releases exactly the twenty-six fields set in bind, in the same order, so the holder stops
   * holding references to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.layout_state = null;
    target.iv_unread = null;
    target.layout_inProgress = null;
    target.tv_inProgress_money = null;
    target.tv_inProgress_time = null;
    target.tv_inProgress_date = null;
    target.tv_inProgress_ans_num = null;
    target.layout_notAdopted = null;
    target.tv_notAdopted_time = null;
    target.tv_notAdopted_money = null;
    target.layout_notAnswered = null;
    target.tv_notAnswered_time = null;
    target.tv_notAnswered_money = null;
    target.layout_notApproved = null;
    target.tv_notApproved_time = null;
    target.tv_notApproved_money = null;
    target.layout_adopted = null;
    target.tv_adopted_time = null;
    target.tv_adopted_buyTotal = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
  }
}
