/*
 * Connects a MyQuestionActivity to the views of its inflated layout. bind looks up each view by
 * resource id through the supplied finder, casts it to the field's declared type and stores it on
 * the target. It then gives the back button and the reload view debounced click handlers that both
 * route to widgetClick. unbind clears those view fields again. bind must run before the activity
 * reads any of these fields.
 */
package com.evsabex.meetanswer.app.my;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

public class MyQuestionActivity$$ViewBinder<T extends MyQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field listed here is required, so a layout without one of these ids fails at bind time
   * instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed long enough to cast or
    // wire it.
    View view;
    // The quoted description only labels the field in the error ButterKnife raises when the id is
    // absent from the layout.
    view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    // castView checks the view against the field's type here, so a layout/field type mismatch is
    // reported with the field's name rather than as a later ClassCastException.
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = (TabLayout) finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    // The pager is cast to the custom NoScrollViewPager, so the layout must declare that exact
    // class for this id.
    target.vp_content = (NoScrollViewPager) finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_finishs_percent, "field 'tv_finishs_percent'");
    target.tv_finishs_percent = (TextView) finder.castView(view, R.id.tv_finishs_percent, "field 'tv_finishs_percent'");
    view = (View) finder.findRequiredView(source, R.id.tv_finishs, "field 'tv_finishs'");
    target.tv_finishs = (TextView) finder.castView(view, R.id.tv_finishs, "field 'tv_finishs'");
    view = (View) finder.findRequiredView(source, R.id.tv_questions, "field 'tv_questions'");
    target.tv_questions = (TextView) finder.castView(view, R.id.tv_questions, "field 'tv_questions'");
    view = (View) finder.findRequiredView(source, R.id.tv_acceptances_percent, "field 'tv_acceptances_percent'");
    target.tv_acceptances_percent = (TextView) finder.castView(view, R.id.tv_acceptances_percent, "field 'tv_acceptances_percent'");
    view = (View) finder.findRequiredView(source, R.id.tv_acceptances, "field 'tv_acceptances'");
    target.tv_acceptances = (TextView) finder.castView(view, R.id.tv_acceptances, "field 'tv_acceptances'");
    view = (View) finder.findRequiredView(source, R.id.tv_views, "field 'tv_views'");
    target.tv_views = (TextView) finder.castView(view, R.id.tv_views, "field 'tv_views'");
    view = (View) finder.findRequiredView(source, R.id.tv_reward_percent, "field 'tv_reward_percent'");
    target.tv_reward_percent = (TextView) finder.castView(view, R.id.tv_reward_percent, "field 'tv_reward_percent'");
    view = (View) finder.findRequiredView(source, R.id.tv_rewardMoney, "field 'tv_rewardMoney'");
    target.tv_rewardMoney = (TextView) finder.castView(view, R.id.tv_rewardMoney, "field 'tv_rewardMoney'");
    view = (View) finder.findRequiredView(source, R.id.tv_rewardFinishMoney, "field 'tv_rewardFinishMoney'");
    target.tv_rewardFinishMoney = (TextView) finder.castView(view, R.id.tv_rewardFinishMoney, "field 'tv_rewardFinishMoney'");
    // These three panels are the ones whose minimum widths initView later sets to a third of the
    // usable screen width.
    view = (View) finder.findRequiredView(source, R.id.layout_finishs_percent, "field 'layout_finishs_percent'");
    target.layout_finishs_percent = (LinearLayout) finder.castView(view, R.id.layout_finishs_percent, "field 'layout_finishs_percent'");
    view = (View) finder.findRequiredView(source, R.id.layout_acceptances_percent, "field 'layout_acceptances_percent'");
    target.layout_acceptances_percent = (LinearLayout) finder.castView(view, R.id.layout_acceptances_percent, "field 'layout_acceptances_percent'");
    view = (View) finder.findRequiredView(source, R.id.layout_reward_percent, "field 'layout_reward_percent'");
    target.layout_reward_percent = (LinearLayout) finder.castView(view, R.id.layout_reward_percent, "field 'layout_reward_percent'");
    // This is the panel that doBusiness shows when there is no network connection.
    view = (View) finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    view = (View) finder.findRequiredView(source, R.id.tv_totalDividends, "field 'tv_totalDividends'");
    target.tv_totalDividends = (TextView) finder.castView(view, R.id.tv_totalDividends, "field 'tv_totalDividends'");
    // The back button is not kept in a field; only its click listener is attached.
    view = (View) finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
    // The debouncing listener ignores further clicks until the accepted one's re-enable step has
    // run on the main thread, so a fast double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // The clicked view is passed through so widgetClick can tell the two buttons apart by id.
        target.widgetClick(p0);
      }
    });
    // The reload view shares the same handler as the back button.
    view = (View) finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared; the click listeners stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.status_tx = null;
    target.toolbar_tab = null;
    target.vp_content = null;
    target.tv_finishs_percent = null;
    target.tv_finishs = null;
    target.tv_questions = null;
    target.tv_acceptances_percent = null;
    target.tv_acceptances = null;
    target.tv_views = null;
    target.tv_reward_percent = null;
    target.tv_rewardMoney = null;
    target.tv_rewardFinishMoney = null;
    target.layout_finishs_percent = null;
    target.layout_acceptances_percent = null;
    target.layout_reward_percent = null;
    target.layout_net_error = null;
    target.tv_totalDividends = null;
  }
}
