/*
 * Binds the eight views of one reward conversation row onto
 * RewardConversationAdapter.MyViewHolder's fields. bind looks up each id in the inflated row and
 * casts it to the field's type, so the adapter's onBindViewHolder can rely on all eight being set.
 * unbind sets them back to null. There are no click listeners here, because the adapter sets the
 * row click itself in onBindViewHolder.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class RewardConversationAdapter$MyViewHolder$$ViewBinder<T extends RewardConversationAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row layout must contain every one of these ids, because findRequiredView is used for
    // each of them.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.<LinearLayout>castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.<TextView>castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.<ImageView>castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.<TextView>castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.<TextView>castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = finder.<LinearLayout>castView(view, R.id.layout_state, "field 'layout_state'");
    view = finder.findRequiredView(source, R.id.iv_unread_msg, "field 'iv_unread_msg'");
    target.iv_unread_msg = finder.<ImageView>castView(view, R.id.iv_unread_msg, "field 'iv_unread_msg'");
    view = finder.findRequiredView(source, R.id.tv_nswers, "field 'tv_nswers'");
    target.tv_nswers = finder.<TextView>castView(view, R.id.tv_nswers, "field 'tv_nswers'");
  }

  /**
   * Clears the same eight fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.tv_title = null;
    target.iv_image = null;
    target.tv_price = null;
    target.tv_time = null;
    target.layout_state = null;
    target.iv_unread_msg = null;
    target.tv_nswers = null;
  }
}
