/*
 * Connects the widget fields of a comment row holder to the views of its inflated row, and nulls
 * them out on unbind. bind runs when the holder's constructor calls ButterKnife.bind, and it finds
 * each of the thirteen fields by id and casts it to its declared type. unbind clears the same
 * thirteen fields.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class SettopAnswerConversationAdapter$ConversationViewHolder$$ViewBinder<T extends SettopAnswerConversationAdapter.ConversationViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * A missing id makes findRequiredView fail with the quoted field name, so the row layout must
   * contain every id listed here. That includes the nested reply list, whose id is
   * R.id.recyclerview while its field is recyclerView; the message names the field, not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
    target.iv_good = finder.castView(view, R.id.iv_good, "field 'iv_good'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_good_num, "field 'tv_good_num'");
    target.tv_good_num = finder.castView(view, R.id.tv_good_num, "field 'tv_good_num'");
    view = finder.findRequiredView(source, R.id.layout_good, "field 'layout_good'");
    target.layout_good = finder.castView(view, R.id.layout_good, "field 'layout_good'");
    view = finder.findRequiredView(source, R.id.iv_reply, "field 'iv_reply'");
    target.iv_reply = finder.castView(view, R.id.iv_reply, "field 'iv_reply'");
    view = finder.findRequiredView(source, R.id.tv_invite_other, "field 'tv_invite_other'");
    target.tv_invite_other = finder.castView(view, R.id.tv_invite_other, "field 'tv_invite_other'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.layout_reply = finder.castView(view, R.id.layout_reply, "field 'layout_reply'");
    view = finder.findRequiredView(source, R.id.tv_all_reply, "field 'tv_all_reply'");
    target.tv_all_reply = finder.castView(view, R.id.tv_all_reply, "field 'tv_all_reply'");
  }

  /**
   * Drops every view reference that bind set, including the nested reply RecyclerView, so none of
   * these fields may be used until the next bind.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_summary = null;
    target.iv_good = null;
    target.tv_time = null;
    target.tv_good_num = null;
    target.layout_good = null;
    target.iv_reply = null;
    target.tv_invite_other = null;
    target.recyclerView = null;
    target.layout_reply = null;
    target.tv_all_reply = null;
  }
}
