/*
 * Fills a conversation row holder with its eleven views, five for the left bubble and six for the
 * right. It looks each one up by resource id, casts it to the field's type, and empties those
 * fields again on unbind. bind has to run before any code reads the holder's fields, and unbind
 * leaves them all null so the views can be released.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class AnswerConversationAdapter$MyViewHolder$$ViewBinder<T extends AnswerConversationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the layout lacks the id, ButterKnife throws, and the quoted
   * description names the missing field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layout_left'");
    // The cast to the field's type fails if the view with this id in the layout has a different
    // class.
    target.layout_left = finder.castView(view, R.id.layout_left, "field 'layout_left'");
    view = finder.findRequiredView(source, R.id.tv_message_left, "field 'tv_message_left'");
    target.tv_message_left = finder.castView(view, R.id.tv_message_left, "field 'tv_message_left'");
    view = finder.findRequiredView(source, R.id.tv_time_left, "field 'tv_time_left'");
    target.tv_time_left = finder.castView(view, R.id.tv_time_left, "field 'tv_time_left'");
    view = finder.findRequiredView(source, R.id.iv_head_left, "field 'iv_head_left'");
    target.iv_head_left = finder.castView(view, R.id.iv_head_left, "field 'iv_head_left'");
    view = finder.findRequiredView(source, R.id.iv_message_left, "field 'iv_message_left'");
    target.iv_message_left = finder.castView(view, R.id.iv_message_left, "field 'iv_message_left'");
    // The right side has one more view than the left: layout_bg_right, the bubble whose background
    // the adapter swaps per message.
    view = finder.findRequiredView(source, R.id.layout_bg_right, "field 'layout_bg_right'");
    target.layout_bg_right = finder.castView(view, R.id.layout_bg_right, "field 'layout_bg_right'");
    view = finder.findRequiredView(source, R.id.layout_right, "field 'layout_right'");
    target.layout_right = finder.castView(view, R.id.layout_right, "field 'layout_right'");
    view = finder.findRequiredView(source, R.id.tv_message_right, "field 'tv_message_right'");
    target.tv_message_right = finder.castView(view, R.id.tv_message_right, "field 'tv_message_right'");
    view = finder.findRequiredView(source, R.id.tv_time_right, "field 'tv_time_right'");
    target.tv_time_right = finder.castView(view, R.id.tv_time_right, "field 'tv_time_right'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'iv_head_right'");
    target.iv_head_right = finder.castView(view, R.id.iv_head_right, "field 'iv_head_right'");
    view = finder.findRequiredView(source, R.id.iv_message_right, "field 'iv_message_right'");
    target.iv_message_right = finder.castView(view, R.id.iv_message_right, "field 'iv_message_right'");
  }

  /**
   * Clears exactly the eleven fields set in bind, so adding a view to one method means adding it
   * to the other.
   */
  @Override public void unbind(T target) {
    target.layout_left = null;
    target.tv_message_left = null;
    target.tv_time_left = null;
    target.iv_head_left = null;
    target.iv_message_left = null;
    target.layout_bg_right = null;
    target.layout_right = null;
    target.tv_message_right = null;
    target.tv_time_right = null;
    target.iv_head_right = null;
    target.iv_message_right = null;
  }
}
