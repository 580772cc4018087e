/*
 * Binds the views of an AnswerDetailInfoActivity layout to that activity's fields and sends clicks
 * on some of them to the activity's single widgetClick method. bind walks a fixed list of view
 * ids. For each id it finds the view in source through the ButterKnife Finder, casts it to the
 * declared type of the matching field and stores it on target. For views that also carry a click
 * binding, it then attaches a debouncing listener. unbind undoes the field half by setting each
 * field that bind filled back to null; all state lives on the target, so bind has to run once the
 * layout exists in source.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * ButterKnife.bind finds this class from the target's class name plus the $$ViewBinder suffix and
 * calls bind on it. The T bound lets one binder serve subclasses of the activity, which reach
 * these fields as inherited members. Because fields are assigned directly from this class in the
 * same package, none of them can be private.
 */
public class AnswerDetailInfoActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.invite.AnswerDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes bind
   * throw an error naming the quoted field, rather than leaving that field null. castView fails
   * the same way if the found view is not of the field's declared type. target is final because
   * the anonymous click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id, and each listener is attached right after its lookup, so a
    // listener always lands on the view found just above it.
    View view;
    // The topTitleLayout binding comes first, so a layout missing it fails before any other field
    // is set; fields already assigned stay assigned if a later lookup throws.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    // The description names both the field and widgetClick, so an error for a missing iv_head
    // reports every binding that depends on that id.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'widgetClick'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled in the same main-thread pass, which keeps a double tap from calling
    // widgetClick twice. That gate is shared by all such listeners, so a tap on one view briefly
    // blocks taps on the other bound views as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        // Every click binding calls this same method with the clicked view, so the view passed in
        // is the only thing that tells the callers apart.
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    // tv_title gets both a field and a click binding, as iv_head does; the lookup and cast happen
    // before the listener is set, so a type mismatch fails before any listener is attached here.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'widgetClick'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tv_answer_time'");
    target.tv_answer_time = finder.castView(view, R.id.tv_answer_time, "field 'tv_answer_time'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    // The id rich_edit is stored in a field named richEditor. The description strings use the
    // field name, so an error message names richEditor rather than the id.
    view = finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
    target.richEditor = finder.castView(view, R.id.rich_edit, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    // tv_pj_count and tv_like are both text fields and click targets, and their clicks reach
    // widgetClick in the same way as the views above.
    view = finder.findRequiredView(source, R.id.tv_pj_count, "field 'tv_pj_count' and method 'widgetClick'");
    target.tv_pj_count = finder.castView(view, R.id.tv_pj_count, "field 'tv_pj_count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'widgetClick'");
    target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    // layout_satisfaction, tv_support_num and tv_opposition_num are bound as fields only, with no
    // listener.
    view = finder.findRequiredView(source, R.id.layout_satisfaction, "field 'layout_satisfaction'");
    target.layout_satisfaction = finder.castView(view, R.id.layout_satisfaction, "field 'layout_satisfaction'");
    view = finder.findRequiredView(source, R.id.tv_support_num, "field 'tv_support_num'");
    target.tv_support_num = finder.castView(view, R.id.tv_support_num, "field 'tv_support_num'");
    view = finder.findRequiredView(source, R.id.tv_opposition_num, "field 'tv_opposition_num'");
    target.tv_opposition_num = finder.castView(view, R.id.tv_opposition_num, "field 'tv_opposition_num'");
    // tv_see_answer, layout_adopt and layout_reward each get a click binding, while tv_reward
    // below is bound as a field only.
    view = finder.findRequiredView(source, R.id.tv_see_answer, "field 'tv_see_answer' and method 'widgetClick'");
    target.tv_see_answer = finder.castView(view, R.id.tv_see_answer, "field 'tv_see_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_adopt, "field 'layout_adopt' and method 'widgetClick'");
    target.layout_adopt = finder.castView(view, R.id.layout_adopt, "field 'layout_adopt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_reward, "field 'layout_reward' and method 'widgetClick'");
    target.layout_reward = finder.castView(view, R.id.layout_reward, "field 'layout_reward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward'");
    target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    // This group binds ids separate from the layout_satisfaction group above. Both groups are
    // required, so the layout has to contain both sets of views, and they end up as distinct
    // fields.
    view = finder.findRequiredView(source, R.id.layout_edit_satisfaction, "field 'layout_edit_satisfaction'");
    target.layout_edit_satisfaction = finder.castView(view, R.id.layout_edit_satisfaction, "field 'layout_edit_satisfaction'");
    view = finder.findRequiredView(source, R.id.tv_edit_support_num, "field 'tv_edit_support_num'");
    target.tv_edit_support_num = finder.castView(view, R.id.tv_edit_support_num, "field 'tv_edit_support_num'");
    view = finder.findRequiredView(source, R.id.tv_edit_opposition_num, "field 'tv_edit_opposition_num'");
    target.tv_edit_opposition_num = finder.castView(view, R.id.tv_edit_opposition_num, "field 'tv_edit_opposition_num'");
    // The two edit layouts are clickable, but the number views inside this group are bound as
    // fields only.
    view = finder.findRequiredView(source, R.id.layout_edit_support, "field 'layout_edit_support' and method 'widgetClick'");
    target.layout_edit_support = finder.castView(view, R.id.layout_edit_support, "field 'layout_edit_support'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_edit_opposition, "field 'layout_edit_opposition' and method 'widgetClick'");
    target.layout_edit_opposition = finder.castView(view, R.id.layout_edit_opposition, "field 'layout_edit_opposition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    // layout_buy_answer is clickable, while tv_buy_answer, layout_free and the pay-number pair
    // that follow are bound as fields only.
    view = finder.findRequiredView(source, R.id.layout_buy_answer, "field 'layout_buy_answer' and method 'widgetClick'");
    target.layout_buy_answer = finder.castView(view, R.id.layout_buy_answer, "field 'layout_buy_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_answer, "field 'tv_buy_answer'");
    target.tv_buy_answer = finder.castView(view, R.id.tv_buy_answer, "field 'tv_buy_answer'");
    view = finder.findRequiredView(source, R.id.layout_free, "field 'layout_free'");
    target.layout_free = finder.castView(view, R.id.layout_free, "field 'layout_free'");
    view = finder.findRequiredView(source, R.id.layout_buy_and_pay_num, "field 'layout_buy_and_pay_num'");
    target.layout_buy_and_pay_num = finder.castView(view, R.id.layout_buy_and_pay_num, "field 'layout_buy_and_pay_num'");
    view = finder.findRequiredView(source, R.id.tv_buy_and_pay_num, "field 'tv_buy_and_pay_num'");
    target.tv_buy_and_pay_num = finder.castView(view, R.id.tv_buy_and_pay_num, "field 'tv_buy_and_pay_num'");
    // The income layout is the click target, and the text view bound right after it is a plain
    // field.
    view = finder.findRequiredView(source, R.id.layout_ques_incomeMoney, "field 'layout_ques_incomeMoney' and method 'widgetClick'");
    target.layout_ques_incomeMoney = finder.castView(view, R.id.layout_ques_incomeMoney, "field 'layout_ques_incomeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ques_incomeMoney, "field 'tv_ques_incomeMoney'");
    target.tv_ques_incomeMoney = finder.castView(view, R.id.tv_ques_incomeMoney, "field 'tv_ques_incomeMoney'");
    // tv_edit_answer_price is a text view that also takes clicks, so it gets both a field and a
    // listener.
    view = finder.findRequiredView(source, R.id.tv_edit_answer_price, "field 'tv_edit_answer_price' and method 'widgetClick'");
    target.tv_edit_answer_price = finder.castView(view, R.id.tv_edit_answer_price, "field 'tv_edit_answer_price'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share_answer, "field 'layout_share_answer' and method 'widgetClick'");
    target.layout_share_answer = finder.castView(view, R.id.layout_share_answer, "field 'layout_share_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    // Both income layouts under this heading are click targets, each followed by a text field that
    // only holds the view.
    view = finder.findRequiredView(source, R.id.layout_my_ans_incomeMoney, "field 'layout_my_ans_incomeMoney' and method 'widgetClick'");
    target.layout_my_ans_incomeMoney = finder.castView(view, R.id.layout_my_ans_incomeMoney, "field 'layout_my_ans_incomeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ans_incomeMoney, "field 'tv_my_ans_incomeMoney'");
    target.tv_my_ans_incomeMoney = finder.castView(view, R.id.tv_my_ans_incomeMoney, "field 'tv_my_ans_incomeMoney'");
    view = finder.findRequiredView(source, R.id.layout_my_ans_reward_incomeMoney, "field 'layout_my_ans_reward_incomeMoney' and method 'widgetClick'");
    target.layout_my_ans_reward_incomeMoney = finder.castView(view, R.id.layout_my_ans_reward_incomeMoney, "field 'layout_my_ans_reward_incomeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_ans_reward_incomeMoney, "field 'tv_my_ans_reward_incomeMoney'");
    target.tv_my_ans_reward_incomeMoney = finder.castView(view, R.id.tv_my_ans_reward_incomeMoney, "field 'tv_my_ans_reward_incomeMoney'");
    // tv_edit_answer and tv_delete_answer both route to widgetClick; nothing in this binder tells
    // them apart beyond the view that is passed in.
    view = finder.findRequiredView(source, R.id.tv_edit_answer, "field 'tv_edit_answer' and method 'widgetClick'");
    target.tv_edit_answer = finder.castView(view, R.id.tv_edit_answer, "field 'tv_edit_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete_answer, "field 'tv_delete_answer' and method 'widgetClick'");
    target.tv_delete_answer = finder.castView(view, R.id.tv_delete_answer, "field 'tv_delete_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    // tv_summary_time and the three state views are bound as fields only.
    view = finder.findRequiredView(source, R.id.tv_summary_time, "field 'tv_summary_time'");
    target.tv_summary_time = finder.castView(view, R.id.tv_summary_time, "field 'tv_summary_time'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = finder.castView(view, R.id.layout_state, "field 'layout_state'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // ib_more is the last view that gets a click binding; every binding after it is a field only.
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ib_more' and method 'widgetClick'");
    target.ib_more = finder.castView(view, R.id.ib_more, "field 'ib_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.widgetClick(p0);
      }
    });
    // Both loading image views are required even though they carry no listener, so a layout
    // without them fails in bind.
    view = finder.findRequiredView(source, R.id.iv_title_loading, "field 'iv_title_loading'");
    target.iv_title_loading = finder.castView(view, R.id.iv_title_loading, "field 'iv_title_loading'");
    view = finder.findRequiredView(source, R.id.iv_detal_loading, "field 'iv_detal_loading'");
    target.iv_detal_loading = finder.castView(view, R.id.iv_detal_loading, "field 'iv_detal_loading'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
    target.layout_detail = finder.castView(view, R.id.layout_detail, "field 'layout_detail'");
    // layout_share is a field only, while layout_share_answer above also has a click binding;
    // these are two distinct ids.
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
  }

  /**
   * Clears each field that bind set, in the same order, so the target no longer holds references
   * to the views. The views themselves are not touched, so the listeners attached in bind stay on
   * those views. After this call, code on the target that reads these fields sees null.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.iv_head = null;
    target.iv_hasAuth = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_title = null;
    target.tv_answer_time = null;
    target.tv_summary = null;
    // richEditor is cleared under its field name, matching the field that the rich_edit lookup
    // filled.
    target.richEditor = null;
    target.layout_bottom = null;
    target.tv_pj_count = null;
    target.tv_like = null;
    target.layout_satisfaction = null;
    target.tv_support_num = null;
    target.tv_opposition_num = null;
    target.tv_see_answer = null;
    target.layout_adopt = null;
    target.layout_reward = null;
    target.tv_reward = null;
    target.layout_edit_satisfaction = null;
    target.tv_edit_support_num = null;
    target.tv_edit_opposition_num = null;
    target.layout_edit_support = null;
    target.layout_edit_opposition = null;
    target.layout_buy_answer = null;
    target.tv_buy_answer = null;
    target.layout_free = null;
    target.layout_buy_and_pay_num = null;
    target.tv_buy_and_pay_num = null;
    target.layout_ques_incomeMoney = null;
    target.tv_ques_incomeMoney = null;
    target.tv_edit_answer_price = null;
    target.layout_share_answer = null;
    target.layout_my_ans_incomeMoney = null;
    target.tv_my_ans_incomeMoney = null;
    target.layout_my_ans_reward_incomeMoney = null;
    target.tv_my_ans_reward_incomeMoney = null;
    target.tv_edit_answer = null;
    target.tv_delete_answer = null;
    target.tv_summary_time = null;
    target.layout_state = null;
    target.iv_state = null;
    target.tv_state = null;
    target.ib_more = null;
    target.iv_title_loading = null;
    target.iv_detal_loading = null;
    target.layout_detail = null;
    // layout_share is the last field bind sets, so clearing it here completes the reverse of the
    // binding list.
    target.layout_share = null;
  }
}
