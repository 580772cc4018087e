/*
 * Connects MyFragment's layout to the fragment. bind looks up each required view id in the source,
 * stores eleven of them in the fragment's fields, and gives sixteen clickable views a debounced
 * listener that forwards to widgetClick. unbind clears the same eleven fields. bind has to run
 * after the layout is inflated and before any field is used. After unbind the fields are null
 * again, but the listeners are still attached to the old views.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * T is bounded by MyFragment so bind and unbind can write the fragment's package-private fields
 * directly, which is why this class sits in the same package.
 */
public class MyFragment$$ViewBinder<T extends com.evsabex.meetanswer.app.my.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, normally the fragment's root view. ButterKnife's
   * findRequiredView fails with the description string when the id is absent, so a layout missing
   * any of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field keeps its own reference, so overwriting it
    // between steps loses nothing.
    View view;
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    // castView casts the found view to the field's declared type, and a type mismatch fails with
    // the same description string.
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_haMoney, "field 'tv_haMoney'");
    target.tv_haMoney = finder.castView(view, R.id.tv_haMoney, "field 'tv_haMoney'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_mine_answer_new_msg, "field 'iv_mine_answer_new_msg'");
    target.iv_mine_answer_new_msg = finder.castView(view, R.id.iv_mine_answer_new_msg, "field 'iv_mine_answer_new_msg'");
    view = finder.findRequiredView(source, R.id.iv_mine_question_new_msg, "field 'iv_mine_question_new_msg'");
    target.iv_mine_question_new_msg = finder.castView(view, R.id.iv_mine_question_new_msg, "field 'iv_mine_question_new_msg'");
    view = finder.findRequiredView(source, R.id.layout_keyword, "field 'layout_keyword'");
    target.layout_keyword = finder.castView(view, R.id.layout_keyword, "field 'layout_keyword'");
    // tv_add_keywords is both a stored field and a click target, so its description names both
    // uses and an error points at either.
    view = finder.findRequiredView(source, R.id.tv_add_keywords, "field 'tv_add_keywords' and method 'widgetClick'");
    target.tv_add_keywords = finder.castView(view, R.id.tv_add_keywords, "field 'tv_add_keywords'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before its posted
    // re-enable runs. That gate is shared by all its instances, so it also swallows a
    // near-simultaneous tap on another row, before the fragment's own isFastDoubleClick check is
    // even reached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on so widgetClick can choose the action by its id.
          target.widgetClick(p0);
        }
      });
    // From here on the rows are bound only for clicks. No field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.layout_mine_update_info, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_setting, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_follows, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wallet, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_my_question, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_buy_answer, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_my_answer, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    // Each block repeats the same find-then-listen pattern; only the id and the description string
    // change.
    view = finder.findRequiredView(source, R.id.layout_rule, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share_my_card, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_invite_ques, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_invite_answer, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_invite_buy, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_reward_answer, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    // Last click target. Every id in the fragment's @OnClick list has a matching block here; an id
    // without one would never reach widgetClick.
    view = finder.findRequiredView(source, R.id.layout_collect, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
  }

  /**
   * Only the eleven stored fields are nulled. Listeners set in bind remain on the views and still
   * call back into target if those views receive clicks.
   */
  @Override public void unbind(T target) {
    target.status_tx = null;
    target.iv_head = null;
    target.iv_hasAuth = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_haMoney = null;
    target.scrollView = null;
    target.iv_mine_answer_new_msg = null;
    target.iv_mine_question_new_msg = null;
    target.layout_keyword = null;
    target.tv_add_keywords = null;
  }
}
