/*
 * Looks up the nickname, content and time TextViews by id in the holder's item view and stores
 * them in the holder's fields. unbind sets the same three fields back to null so the holder no
 * longer keeps the views.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class PjConversationAdapter$MyViewHolder$$ViewBinder<T extends PjConversationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing. A layout
    // without any one of the three views is therefore reported when binding, not later on a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.tv_nickname = null;
    target.tv_content = null;
    target.tv_time = null;
  }
}
