/*
 * Connects the views of a conversation row to the fields of a ConversationViewHolder: bind finds
 * each required id in the source view and casts it to the field's type, and unbind nulls every
 * field again. ButterKnife.bind in the holder's constructor calls bind once per inflated row. Any
 * id absent from the layout stops binding at that lookup, and the quoted description names the
 * field in the report. The adapter's fabulous method later relies on iv_good, tv_good_num and
 * tv_good_num_anim having been filled here.
 */
package com.evsabex.meetanswer.app.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * Accepts ConversationViewHolder or a subclass, writing only the fourteen fields declared on that
 * holder.
 */
public class SettopAnswerAdapter$ConversationViewHolder$$ViewBinder<T extends SettopAnswerAdapter.ConversationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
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
    // This is the view that fabulous shows, animates and hides again after a like, so it must
    // exist in the row layout even though it is usually hidden.
    view = finder.findRequiredView(source, R.id.tv_good_num_anim, "field 'tv_good_num_anim'");
    target.tv_good_num_anim = finder.castView(view, R.id.tv_good_num_anim, "field 'tv_good_num_anim'");
    view = finder.findRequiredView(source, R.id.layout_good, "field 'layout_good'");
    target.layout_good = finder.castView(view, R.id.layout_good, "field 'layout_good'");
    view = finder.findRequiredView(source, R.id.iv_reply, "field 'iv_reply'");
    target.iv_reply = finder.castView(view, R.id.iv_reply, "field 'iv_reply'");
    view = finder.findRequiredView(source, R.id.tv_invite_other, "field 'tv_invite_other'");
    target.tv_invite_other = finder.castView(view, R.id.tv_invite_other, "field 'tv_invite_other'");
    // The id is spelled recyclerview while the field is recyclerView; the description string uses
    // the field name, so that is the name a missing-view report shows.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.layout_reply = finder.castView(view, R.id.layout_reply, "field 'layout_reply'");
    view = finder.findRequiredView(source, R.id.tv_all_reply, "field 'tv_all_reply'");
    target.tv_all_reply = finder.castView(view, R.id.tv_all_reply, "field 'tv_all_reply'");
  }

  @Override
  public void unbind(T target) {
    // Releases all fourteen references set in bind, so the holder no longer keeps the row's views
    // after unbinding.
    target.layout = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_summary = null;
    target.iv_good = null;
    target.tv_time = null;
    target.tv_good_num = null;
    target.tv_good_num_anim = null;
    target.layout_good = null;
    target.iv_reply = null;
    target.tv_invite_other = null;
    target.recyclerView = null;
    target.layout_reply = null;
    target.tv_all_reply = null;
  }
}
