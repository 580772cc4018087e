/*
 * Binds the views and click handlers of UpdateMineInfoActivity for ButterKnife. bind looks up six
 * required views in the source by resource id, casts each into the matching field of the target,
 * and gives the head, memo and city rows click listeners that all forward to target.widgetClick.
 * unbind sets those six fields back to null, so the activity must not touch them after unbinding.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class UpdateMineInfoActivity$$ViewBinder<T extends UpdateMineInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    // The three rows share one handler, and widgetClick tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.layout_head, "method 'widgetClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, on top of the
    // activity's own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_memo, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_city, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_memo = null;
    target.tv_city = null;
  }
}
