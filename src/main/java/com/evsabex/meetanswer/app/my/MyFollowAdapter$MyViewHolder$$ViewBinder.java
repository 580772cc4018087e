/*
 * Fills a follow row holder's six view fields from its item layout by id, and clears them again on
 * unbind. Each lookup is required, so a layout missing any of these ids fails when the holder is
 * created rather than later on first use.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * Generic over the holder type, so the same binding also serves any subclass of MyViewHolder.
 */
public class MyFollowAdapter$MyViewHolder$$ViewBinder<T extends MyFollowAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same six fields that bind set; bind attached no listeners, so nothing else needs
    // undoing.
    target.layout = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_follow = null;
    target.iv_hasAuth = null;
  }
}
