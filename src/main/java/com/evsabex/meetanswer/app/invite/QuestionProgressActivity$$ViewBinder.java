/*
 * Connects each view field of a QuestionProgressActivity to its widget in the inflated layout, and
 * later clears those fields. bind looks up each id through the finder's required-view lookup and
 * then casts the view to the field's declared type. The field description passed with each call is
 * the text used when a lookup or cast fails. unbind nulls the same fourteen fields that bind set.
 * So bind must run after the layout exists and before the activity reads any of these fields.
 */
package com.evsabex.meetanswer.app.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.FixSeekBar;

/**
 * The bound T extends QuestionProgressActivity, so subclasses of the activity can use this same
 * binder for the fields they inherit.
 */
public class QuestionProgressActivity$$ViewBinder<T extends QuestionProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is only needed until it is
    // cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    // castView checks the found view against the field type. A layout change that swaps the widget
    // class, for example to a TextView, makes this line fail with the field description.
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_seekbar_invite_question, "field 'layout_seekbar_invite_question'");
    target.layout_seekbar_invite_question = (RelativeLayout) finder.castView(view, R.id.layout_seekbar_invite_question, "field 'layout_seekbar_invite_question'");
    view = finder.findRequiredView(source, R.id.seekbar_invite_question_bg, "field 'seekbar_invite_question_bg'");
    // FixSeekBar is the app's own seek bar class, so the layout must declare that exact class
    // under this id.
    target.seekbar_invite_question_bg = (FixSeekBar) finder.castView(view, R.id.seekbar_invite_question_bg, "field 'seekbar_invite_question_bg'");
    view = finder.findRequiredView(source, R.id.tv_remaining_less_day_time, "field 'tv_remaining_less_day_time'");
    target.tv_remaining_less_day_time = (TextView) finder.castView(view, R.id.tv_remaining_less_day_time, "field 'tv_remaining_less_day_time'");
    view = finder.findRequiredView(source, R.id.layout_remaining_more_day, "field 'layout_remaining_more_day'");
    target.layout_remaining_more_day = (LinearLayout) finder.castView(view, R.id.layout_remaining_more_day, "field 'layout_remaining_more_day'");
    view = finder.findRequiredView(source, R.id.tv_remaining_question_day, "field 'tv_remaining_question_day'");
    target.tv_remaining_question_day = (TextView) finder.castView(view, R.id.tv_remaining_question_day, "field 'tv_remaining_question_day'");
    view = finder.findRequiredView(source, R.id.tv_remaining_question_hour, "field 'tv_remaining_question_hour'");
    target.tv_remaining_question_hour = (TextView) finder.castView(view, R.id.tv_remaining_question_hour, "field 'tv_remaining_question_hour'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.layout_inprogress, "field 'layout_inprogress'");
    target.layout_inprogress = (LinearLayout) finder.castView(view, R.id.layout_inprogress, "field 'layout_inprogress'");
    view = finder.findRequiredView(source, R.id.layout_seekbar_invite_question_finifsh, "field 'layout_seekbar_invite_question_finifsh'");
    target.layout_seekbar_invite_question_finifsh = (RelativeLayout) finder.castView(view, R.id.layout_seekbar_invite_question_finifsh, "field 'layout_seekbar_invite_question_finifsh'");
    view = finder.findRequiredView(source, R.id.seekbar_invite_bg_finish, "field 'seekbar_invite_bg_finish'");
    target.seekbar_invite_bg_finish = (FixSeekBar) finder.castView(view, R.id.seekbar_invite_bg_finish, "field 'seekbar_invite_bg_finish'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) finder.castView(view, R.id.tv_state, "field 'tv_state'");
  }

  /**
   * Nulls every bound field so the activity does not keep views after teardown. Code that may run
   * later, such as the timer tick in the activity, therefore has to null-check these fields.
   */
  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.recyclerView = null;
    target.layout_seekbar_invite_question = null;
    target.seekbar_invite_question_bg = null;
    target.tv_remaining_less_day_time = null;
    target.layout_remaining_more_day = null;
    target.tv_remaining_question_day = null;
    target.tv_remaining_question_hour = null;
    target.tv_money = null;
    target.layout_inprogress = null;
    target.layout_seekbar_invite_question_finifsh = null;
    target.seekbar_invite_bg_finish = null;
    target.tv_state = null;
  }
}
