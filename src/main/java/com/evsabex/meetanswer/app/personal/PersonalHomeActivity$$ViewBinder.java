/*
 * Connects a PersonalHomeActivity to its inflated layout. bind looks up each view by resource id
 * through the Finder, casts it to the field's declared type and stores it on the target, and wires
 * six clickable views to the activity's widgetClick. unbind clears the same 27 fields again, so
 * the activity no longer holds the views; the click listeners stay attached to the views. Every
 * lookup uses findRequiredView, so a layout missing any of these ids fails during bind rather than
 * leaving a null field to crash later.
 */
package com.evsabex.meetanswer.app.personal;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

/**
 * The type parameter lets one binder serve PersonalHomeActivity or any subclass, because every
 * field is written through T.
 */
public class PersonalHomeActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.personal.PersonalHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast reads the view found just before it, so
    // a lookup and its cast must stay together as a pair.
    View view;
    // The quoted description is only used to build the failure message when the id is not found in
    // source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = (TextView) finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    // The description names both a field and a method because this view is stored on the activity
    // and also given a click listener.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'widgetClick'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread has run again after the current click. This guard sits in front of the
    // activity's own fast double-click check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_follow_title, "field 'tv_follow_title' and method 'widgetClick'");
    // The field is an ImageView despite its tv_ prefix. This cast must match the activity's field
    // type, or castView fails during bind.
    target.tv_follow_title = (ImageView) finder.castView(view, R.id.tv_follow_title, "field 'tv_follow_title'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_shield, "field 'ib_shield' and method 'widgetClick'");
    target.ib_shield = (ImageButton) finder.castView(view, R.id.ib_shield, "field 'ib_shield'");
    // Any click on the shield button is routed to the same widgetClick as the other views, and the
    // activity switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = (ImageView) finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_fans = (TextView) finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.layout_answer, "field 'layout_answer'");
    target.layout_answer = (LinearLayout) finder.castView(view, R.id.layout_answer, "field 'layout_answer'");
    view = finder.findRequiredView(source, R.id.layout_question, "field 'layout_question'");
    target.layout_question = (LinearLayout) finder.castView(view, R.id.layout_question, "field 'layout_question'");
    view = finder.findRequiredView(source, R.id.tv_finishs_percent, "field 'tv_finishs_percent'");
    target.tv_finishs_percent = (TextView) finder.castView(view, R.id.tv_finishs_percent, "field 'tv_finishs_percent'");
    view = finder.findRequiredView(source, R.id.tv_finishs, "field 'tv_finishs'");
    target.tv_finishs = (TextView) finder.castView(view, R.id.tv_finishs, "field 'tv_finishs'");
    view = finder.findRequiredView(source, R.id.tv_questions, "field 'tv_questions'");
    target.tv_questions = (TextView) finder.castView(view, R.id.tv_questions, "field 'tv_questions'");
    view = finder.findRequiredView(source, R.id.tv_acceptances_percent, "field 'tv_acceptances_percent'");
    target.tv_acceptances_percent = (TextView) finder.castView(view, R.id.tv_acceptances_percent, "field 'tv_acceptances_percent'");
    view = finder.findRequiredView(source, R.id.tv_acceptances, "field 'tv_acceptances'");
    target.tv_acceptances = (TextView) finder.castView(view, R.id.tv_acceptances, "field 'tv_acceptances'");
    view = finder.findRequiredView(source, R.id.tv_views, "field 'tv_views'");
    target.tv_views = (TextView) finder.castView(view, R.id.tv_views, "field 'tv_views'");
    view = finder.findRequiredView(source, R.id.tv_reward_percent, "field 'tv_reward_percent'");
    target.tv_reward_percent = (TextView) finder.castView(view, R.id.tv_reward_percent, "field 'tv_reward_percent'");
    view = finder.findRequiredView(source, R.id.tv_rewardMoney, "field 'tv_rewardMoney'");
    target.tv_rewardMoney = (TextView) finder.castView(view, R.id.tv_rewardMoney, "field 'tv_rewardMoney'");
    view = finder.findRequiredView(source, R.id.tv_rewardFinishMoney, "field 'tv_rewardFinishMoney'");
    target.tv_rewardFinishMoney = (TextView) finder.castView(view, R.id.tv_rewardFinishMoney, "field 'tv_rewardFinishMoney'");
    view = finder.findRequiredView(source, R.id.tv_support_num, "field 'tv_support_num'");
    target.tv_support_num = (TextView) finder.castView(view, R.id.tv_support_num, "field 'tv_support_num'");
    view = finder.findRequiredView(source, R.id.tv_opposition_num, "field 'tv_opposition_num'");
    target.tv_opposition_num = (TextView) finder.castView(view, R.id.tv_opposition_num, "field 'tv_opposition_num'");
    view = finder.findRequiredView(source, R.id.layout_keyword, "field 'layout_keyword'");
    target.layout_keyword = (LinearLayout) finder.castView(view, R.id.layout_keyword, "field 'layout_keyword'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = (TabLayout) finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = (NoScrollViewPager) finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layout_user_info'");
    target.layout_user_info = (LinearLayout) finder.castView(view, R.id.layout_user_info, "field 'layout_user_info'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // No cast is needed here because the field is a plain View.
    target.view_line = view;
    // ib_back, tv_ask_he and tv_share are looked up only to attach a listener. The activity keeps
    // no field for them, so unbind has nothing to clear for these three views.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ask_he, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
  }

  /**
   * unbind nulls only the fields. The anonymous listeners capture target, so each clickable view
   * still refers to the activity for as long as that view lives.
   */
  @Override
  public void unbind(final T target) {
    target.status_tx = null;
    target.titleText = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.iv_head = null;
    target.tv_follow_title = null;
    target.ib_shield = null;
    target.iv_hasAuth = null;
    target.tv_fans = null;
    target.layout_answer = null;
    target.layout_question = null;
    target.tv_finishs_percent = null;
    target.tv_finishs = null;
    target.tv_questions = null;
    target.tv_acceptances_percent = null;
    target.tv_acceptances = null;
    target.tv_views = null;
    target.tv_reward_percent = null;
    target.tv_rewardMoney = null;
    target.tv_rewardFinishMoney = null;
    target.tv_support_num = null;
    target.tv_opposition_num = null;
    target.layout_keyword = null;
    target.toolbar_tab = null;
    // The pager field is cleared along with the rest, but its adapter and fragments are held by
    // the activity, not by this binder.
    target.vp_content = null;
    target.layout_user_info = null;
    target.view_line = null;
  }
}
