/*
 * Connects ShareImageActivity's three view fields to its layout and sends clicks on seven buttons
 * to its widgetClick method. Each button gets its own DebouncingOnClickListener, so a burst of
 * taps on bound views yields one call, and widgetClick tells the buttons apart by view id.
 */
package com.evsabex.meetanswer.app.my.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class ShareImageActivity$$ViewBinder<T extends ShareImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message that names the field, so layout and
    // field names must stay in step.
    view = finder.findRequiredView(source, R.id.share_image1, "field 'share_image1'");
    target.share_image1 = finder.castView(view, R.id.share_image1, "field 'share_image1'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.layout_create_image, "field 'layout_create_image'");
    target.layout_create_image = finder.castView(view, R.id.layout_create_image, "field 'layout_create_image'");
    // The description text names the target method, so a missing button is reported against
    // widgetClick.
    view = finder.findRequiredView(source, R.id.tv_wx, "method 'widgetClick'");
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, which keeps a double tap from sharing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pyq, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_image, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq_zone, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weibo, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are released; the click listeners set in bind stay on the views.
    target.share_image1 = null;
    target.iv_qrcode = null;
    target.layout_create_image = null;
  }
}
