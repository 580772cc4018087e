/*
 * Connects the views of AnswerDetailInfoActivity2's layout to the activity's fields and sends taps
 * on ten of those views to its widgetClick method. bind looks up each id in source through the
 * Finder, casts the view to the field's declared type and stores it on the target. For each
 * tappable id it also attaches a DebouncingOnClickListener that passes the tapped view to the
 * target. unbind clears the same fields and is meant to run after bind. This class keeps no state
 * of its own; all results live on the target.
 */
package com.evsabex.meetanswer.app.invite;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.Star;

import me.jingbin.richeditor.preview.PreviewSimpleRichEditor;

/**
 * The type parameter lets one binder serve AnswerDetailInfoActivity2 and any subclass, because
 * every assignment goes through fields that T inherits.
 */
public class AnswerDetailInfoActivity2$$ViewBinder<T extends AnswerDetailInfoActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each findRequiredView call overwrites it. A
    // listener must therefore be attached before the next lookup replaces the view.
    View view;
    // findRequiredView fails on an id that is missing from source rather than returning null. The
    // quoted text names the field, so the failure shows which binding broke.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tv_answer_time'");
    target.tv_answer_time = finder.castView(view, R.id.tv_answer_time, "field 'tv_answer_time'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    // The field richEditor is filled from the id rich_edit. If either name is changed, this pair
    // must be kept in step.
    view = finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
    target.richEditor = finder.castView(view, R.id.rich_edit, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    // The description names both a field and a method because this one view fills the field and
    // also receives the click listener set below.
    view = finder.findRequiredView(source, R.id.tv_edit_price, "field 'tv_edit_price' and method 'widgetClick'");
    target.tv_edit_price = finder.castView(view, R.id.tv_edit_price, "field 'tv_edit_price'");
    // DebouncingOnClickListener suppresses repeat taps that arrive in quick succession and then
    // calls doClick. widgetClick receives the view itself and tells the sources apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // layout_pay follows the same field-plus-listener pattern as tv_edit_price.
    view = finder.findRequiredView(source, R.id.layout_pay, "field 'layout_pay' and method 'widgetClick'");
    target.layout_pay = finder.castView(view, R.id.layout_pay, "field 'layout_pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay_answer_price, "field 'tv_pay_answer_price'");
    target.tv_pay_answer_price = finder.castView(view, R.id.tv_pay_answer_price, "field 'tv_pay_answer_price'");
    view = finder.findRequiredView(source, R.id.tv_incomeMoney, "field 'tv_incomeMoney' and method 'widgetClick'");
    target.tv_incomeMoney = finder.castView(view, R.id.tv_incomeMoney, "field 'tv_incomeMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pj_count, "field 'tv_pj_count' and method 'widgetClick'");
    target.tv_pj_count = finder.castView(view, R.id.tv_pj_count, "field 'tv_pj_count'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_post_pj, "field 'layout_post_pj'");
    target.layout_post_pj = finder.castView(view, R.id.layout_post_pj, "field 'layout_post_pj'");
    view = finder.findRequiredView(source, R.id.ratingBar_post_pj, "field 'ratingBar_post_pj'");
    target.ratingBar_post_pj = finder.castView(view, R.id.ratingBar_post_pj, "field 'ratingBar_post_pj'");
    view = finder.findRequiredView(source, R.id.layout_has_pj, "field 'layout_has_pj'");
    target.layout_has_pj = finder.castView(view, R.id.layout_has_pj, "field 'layout_has_pj'");
    view = finder.findRequiredView(source, R.id.tv_my_post_star, "field 'tv_my_post_star'");
    target.tv_my_post_star = finder.castView(view, R.id.tv_my_post_star, "field 'tv_my_post_star'");
    view = finder.findRequiredView(source, R.id.layout_adoptAnswer, "field 'layout_adoptAnswer'");
    target.layout_adoptAnswer = finder.castView(view, R.id.layout_adoptAnswer, "field 'layout_adoptAnswer'");
    view = finder.findRequiredView(source, R.id.layout_bottom2, "field 'layout_bottom2'");
    target.layout_bottom2 = finder.castView(view, R.id.layout_bottom2, "field 'layout_bottom2'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
    target.layout_time = finder.castView(view, R.id.layout_time, "field 'layout_time'");
    view = finder.findRequiredView(source, R.id.layout_star_buynum, "field 'layout_star_buynum'");
    target.layout_star_buynum = finder.castView(view, R.id.layout_star_buynum, "field 'layout_star_buynum'");
    view = finder.findRequiredView(source, R.id.tv_summary_time, "field 'tv_summary_time'");
    target.tv_summary_time = finder.castView(view, R.id.tv_summary_time, "field 'tv_summary_time'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = finder.castView(view, R.id.layout_state, "field 'layout_state'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_star, "field 'tv_star'");
    target.tv_star = finder.castView(view, R.id.tv_star, "field 'tv_star'");
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'tv_buy_num'");
    target.tv_buy_num = finder.castView(view, R.id.tv_buy_num, "field 'tv_buy_num'");
    // ib_more is both stored and made tappable; its tap opens the report option in widgetClick.
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ib_more' and method 'widgetClick'");
    target.ib_more = finder.castView(view, R.id.ib_more, "field 'ib_more'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_title_loading, "field 'iv_title_loading'");
    target.iv_title_loading = finder.castView(view, R.id.iv_title_loading, "field 'iv_title_loading'");
    view = finder.findRequiredView(source, R.id.iv_detal_loading, "field 'iv_detal_loading'");
    target.iv_detal_loading = finder.castView(view, R.id.iv_detal_loading, "field 'iv_detal_loading'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
    target.layout_detail = finder.castView(view, R.id.layout_detail, "field 'layout_detail'");
    view = finder.findRequiredView(source, R.id.tv_isreport, "field 'tv_isreport'");
    target.tv_isreport = finder.castView(view, R.id.tv_isreport, "field 'tv_isreport'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'widgetClick'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'widgetClick'");
    target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    // tv_post_pj, layout_unadopt and layout_adopt are looked up only so the listener can be
    // attached. No field is stored for them, so unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.tv_post_pj, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_unadopt, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_adopt, "method 'widgetClick'");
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
   * Only the fields are reset to null. The listeners set in bind stay on their views, and the
   * three click-only views are not touched. Code that reads these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.nestedScrollView = null;
    target.iv_head = null;
    target.iv_hasAuth = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_title = null;
    target.tv_answer_time = null;
    target.tv_summary = null;
    target.richEditor = null;
    target.layout_bottom = null;
    target.tv_edit_price = null;
    target.layout_pay = null;
    target.tv_pay_answer_price = null;
    target.tv_incomeMoney = null;
    target.tv_pj_count = null;
    target.layout_post_pj = null;
    target.ratingBar_post_pj = null;
    target.layout_has_pj = null;
    target.tv_my_post_star = null;
    target.layout_adoptAnswer = null;
    target.layout_bottom2 = null;
    target.layout_time = null;
    target.layout_star_buynum = null;
    target.tv_summary_time = null;
    target.layout_state = null;
    target.iv_state = null;
    target.tv_state = null;
    target.tv_star = null;
    target.tv_buy_num = null;
    target.ib_more = null;
    target.iv_title_loading = null;
    target.iv_detal_loading = null;
    target.layout_detail = null;
    target.tv_isreport = null;
    target.tv_share = null;
    target.tv_reward = null;
    target.layout_share = null;
  }
}
