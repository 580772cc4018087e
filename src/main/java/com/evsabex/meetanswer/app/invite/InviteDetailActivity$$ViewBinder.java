/*
 * Connects InviteDetailActivity's layout to the activity through ButterKnife. bind looks up each
 * view by id in source, stores it in the matching package-visible field of target, and gives the
 * clickable views a listener that calls target.widgetClick. unbind clears every field that bind
 * assigned, so target no longer references the views. The field names, view types and ids here
 * must stay in step with the @Bind and @OnClick annotations on the activity.
 */
package com.evsabex.meetanswer.app.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.MyScrollView;

import me.jingbin.richeditor.preview.PreviewSimpleRichEditor;

/**
 * T is the activity or any subclass of it, so the same binder fills the inherited fields of a
 * subclass too.
 */
public class InviteDetailActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.invite.InviteDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, either the activity or a root view. Every lookup is
   * required, so a layout missing any of these ids makes bind throw with the quoted description
   * instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    // castView converts the found View to the field's declared type. A layout view of a different
    // type fails here with the same description, so changing a widget type in the layout means
    // changing the field type as well.
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.layout_beenReport, "field 'layout_beenReport'");
    target.layout_beenReport = finder.castView(view, R.id.layout_beenReport, "field 'layout_beenReport'");
    view = finder.findRequiredView(source, R.id.tv_question_beenReport, "field 'tv_question_beenReport'");
    target.tv_question_beenReport = finder.castView(view, R.id.tv_question_beenReport, "field 'tv_question_beenReport'");
    // A view that is both a field and a click target gets a description naming both. That text
    // appears in the error if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'widgetClick'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // DebouncingOnClickListener keeps its enabled flag in a static field shared by every such
    // listener. After one click, all bound views ignore clicks until a reset posted to the main
    // thread runs. The activity's own isFastDoubleClick check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view through, so widgetClick tells the buttons apart
        // only by v.getId().
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quotient_finishs, "field 'tv_quotient_finishs'");
    target.tv_quotient_finishs = finder.castView(view, R.id.tv_quotient_finishs, "field 'tv_quotient_finishs'");
    view = finder.findRequiredView(source, R.id.tv_quotient_acceptances, "field 'tv_quotient_acceptances'");
    target.tv_quotient_acceptances = finder.castView(view, R.id.tv_quotient_acceptances, "field 'tv_quotient_acceptances'");
    view = finder.findRequiredView(source, R.id.tv_quotient_reward, "field 'tv_quotient_reward'");
    target.tv_quotient_reward = finder.castView(view, R.id.tv_quotient_reward, "field 'tv_quotient_reward'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ib_more, "field 'ib_more' and method 'widgetClick'");
    target.ib_more = finder.castView(view, R.id.ib_more, "field 'ib_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_webivew, "field 'layout_webivew'");
    target.layout_webivew = finder.castView(view, R.id.layout_webivew, "field 'layout_webivew'");
    view = finder.findRequiredView(source, R.id.layout_text_webview, "field 'layout_text_webview'");
    target.layout_text_webview = finder.castView(view, R.id.layout_text_webview, "field 'layout_text_webview'");
    view = finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
    target.richEditor = finder.castView(view, R.id.rich_edit, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.tv_show_all, "field 'tv_show_all' and method 'widgetClick'");
    target.tv_show_all = finder.castView(view, R.id.tv_show_all, "field 'tv_show_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_webview, "field 'tv_webview'");
    target.tv_webview = finder.castView(view, R.id.tv_webview, "field 'tv_webview'");
    view = finder.findRequiredView(source, R.id.layout_keyword, "field 'layout_keyword'");
    target.layout_keyword = finder.castView(view, R.id.layout_keyword, "field 'layout_keyword'");
    view = finder.findRequiredView(source, R.id.layout_expert_user, "field 'layout_expert_user'");
    target.layout_expert_user = finder.castView(view, R.id.layout_expert_user, "field 'layout_expert_user'");
    view = finder.findRequiredView(source, R.id.layout_expert_user_all, "field 'layout_expert_user_all'");
    target.layout_expert_user_all = finder.castView(view, R.id.layout_expert_user_all, "field 'layout_expert_user_all'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    // The layout must hold the app's MyScrollView here, because the activity installs its scroll
    // listener through that type.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.layout_special_invite_user_nickname, "field 'layout_special_invite_user_nickname'");
    target.layout_special_invite_user_nickname = finder.castView(view, R.id.layout_special_invite_user_nickname, "field 'layout_special_invite_user_nickname'");
    view = finder.findRequiredView(source, R.id.tv_special_invite_user_nickname, "field 'tv_special_invite_user_nickname'");
    target.tv_special_invite_user_nickname = finder.castView(view, R.id.tv_special_invite_user_nickname, "field 'tv_special_invite_user_nickname'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.layout_loading = finder.castView(view, R.id.layout_loading, "field 'layout_loading'");
    view = finder.findRequiredView(source, R.id.layout_loading_finish, "field 'layout_loading_finish'");
    target.layout_loading_finish = finder.castView(view, R.id.layout_loading_finish, "field 'layout_loading_finish'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    view = finder.findRequiredView(source, R.id.tv_post_answer, "field 'tv_post_answer' and method 'widgetClick'");
    target.tv_post_answer = finder.castView(view, R.id.tv_post_answer, "field 'tv_post_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close_ques, "field 'tv_close_ques' and method 'widgetClick'");
    target.tv_close_ques = finder.castView(view, R.id.tv_close_ques, "field 'tv_close_ques'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite_to_answer, "field 'tv_invite_to_answer' and method 'widgetClick'");
    target.tv_invite_to_answer = finder.castView(view, R.id.tv_invite_to_answer, "field 'tv_invite_to_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_answer, "field 'tv_my_answer' and method 'widgetClick'");
    target.tv_my_answer = finder.castView(view, R.id.tv_my_answer, "field 'tv_my_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rollback_delete_answer, "field 'tv_rollback_delete_answer' and method 'widgetClick'");
    target.tv_rollback_delete_answer = finder.castView(view, R.id.tv_rollback_delete_answer, "field 'tv_rollback_delete_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // A LinearLayout takes clicks the same way a button does. Tapping the whole status row reaches
    // the same widgetClick switch.
    view = finder.findRequiredView(source, R.id.layout_question_state, "field 'layout_question_state' and method 'widgetClick'");
    target.layout_question_state = finder.castView(view, R.id.layout_question_state, "field 'layout_question_state'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_state, "field 'tv_question_state'");
    target.tv_question_state = finder.castView(view, R.id.tv_question_state, "field 'tv_question_state'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_ques_less_time, "field 'tv_ques_less_time'");
    target.tv_ques_less_time = finder.castView(view, R.id.tv_ques_less_time, "field 'tv_ques_less_time'");
    // ib_back, ib_beenReport_back, iv_head, tv_net_error_reload and ib_back_loading are wired for
    // clicks only and have no field. bind still requires each of them, so each must exist in the
    // layout or binding fails.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_beenReport_back, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_back_loading, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity stops holding view
   * references. The listeners set in bind stay attached to their views and still point at target.
   */
  @Override
  public void unbind(T target) {
    target.status_tx = null;
    target.recyclerView = null;
    target.layout = null;
    target.layout_beenReport = null;
    target.tv_question_beenReport = null;
    target.tv_name = null;
    target.tv_quotient_finishs = null;
    target.tv_quotient_acceptances = null;
    target.tv_quotient_reward = null;
    target.tv_title = null;
    target.ib_more = null;
    target.layout_webivew = null;
    target.layout_text_webview = null;
    target.richEditor = null;
    target.tv_show_all = null;
    target.tv_webview = null;
    target.layout_keyword = null;
    target.layout_expert_user = null;
    target.layout_expert_user_all = null;
    target.titleText = null;
    target.scrollView = null;
    target.tv_empty = null;
    target.layout_special_invite_user_nickname = null;
    target.tv_special_invite_user_nickname = null;
    target.layout_loading = null;
    target.layout_loading_finish = null;
    target.layout_net_error = null;
    target.tv_post_answer = null;
    target.tv_close_ques = null;
    target.tv_invite_to_answer = null;
    target.tv_my_answer = null;
    target.tv_rollback_delete_answer = null;
    target.layout_question_state = null;
    target.tv_question_state = null;
    target.tv_money = null;
    target.tv_ques_less_time = null;
  }
}
