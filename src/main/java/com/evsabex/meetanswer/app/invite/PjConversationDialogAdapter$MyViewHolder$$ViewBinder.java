/*
 * Fills the twelve view fields of a PjConversationDialogAdapter.MyViewHolder from a row view and
 * later clears them. MyViewHolder's constructor calls ButterKnife.bind, which reaches bind here
 * with the holder as target and its item view as source; unbind is the reverse step. The fields
 * and R.id values here must stay in step with the @Bind annotations in MyViewHolder and with the
 * views in the row layout the adapter inflates.
 */
package com.evsabex.meetanswer.app.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class PjConversationDialogAdapter$MyViewHolder$$ViewBinder<T extends PjConversationDialogAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a view under source by id and casts it to the field's declared type;
   * findRequiredView fails with the quoted field name in its message when the id is absent. Each
   * view is looked up on its own, so the order of the pairs does not matter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.layout_reply = finder.castView(view, R.id.layout_reply, "field 'layout_reply'");
    view = finder.findRequiredView(source, R.id.tv_all_reply, "field 'tv_all_reply'");
    target.tv_all_reply = finder.castView(view, R.id.tv_all_reply, "field 'tv_all_reply'");
    view = finder.findRequiredView(source, R.id.iv_reply, "field 'iv_reply'");
    target.iv_reply = finder.castView(view, R.id.iv_reply, "field 'iv_reply'");
    view = finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
    target.iv_good = finder.castView(view, R.id.iv_good, "field 'iv_good'");
    view = finder.findRequiredView(source, R.id.layout_support, "field 'layout_support'");
    target.layout_support = finder.castView(view, R.id.layout_support, "field 'layout_support'");
    view = finder.findRequiredView(source, R.id.tv_support, "field 'tv_support'");
    target.tv_support = finder.castView(view, R.id.tv_support, "field 'tv_support'");
    view = finder.findRequiredView(source, R.id.layout_opposition, "field 'layout_opposition'");
    target.layout_opposition = finder.castView(view, R.id.layout_opposition, "field 'layout_opposition'");
    view = finder.findRequiredView(source, R.id.tv_opposition, "field 'tv_opposition'");
    target.tv_opposition = finder.castView(view, R.id.tv_opposition, "field 'tv_opposition'");
  }

  /**
   * Drops every view reference so the holder stops pointing at the inflated views; afterwards all
   * twelve fields are null, and the holder must be bound again before the adapter can use it.
   */
  @Override
  public void unbind(T target) {
    target.tv_nickname = null;
    target.tv_content = null;
    target.tv_time = null;
    target.recyclerView = null;
    target.layout_reply = null;
    target.tv_all_reply = null;
    target.iv_reply = null;
    target.iv_good = null;
    target.layout_support = null;
    target.tv_support = null;
    target.layout_opposition = null;
    target.tv_opposition = null;
  }
}
