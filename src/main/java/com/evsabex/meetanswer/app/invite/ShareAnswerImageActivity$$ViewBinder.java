/*
 * Binds the views and click handlers of ShareAnswerImageActivity for ButterKnife. bind stores
 * three required views in the target's fields and attaches one listener to each of seven required
 * buttons. Every one of those listeners forwards to the same target.widgetClick, which tells the
 * buttons apart by view id.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class ShareAnswerImageActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.invite.ShareAnswerImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is found and cast by id. A missing view or a wrong type fails with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.share_image, "field 'share_image'");
    target.share_image = (ImageView) finder.castView(view, R.id.share_image, "field 'share_image'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = (ImageView) finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.layout_create_image, "field 'layout_create_image'");
    target.layout_create_image = (RelativeLayout) finder.castView(view, R.id.layout_create_image, "field 'layout_create_image'");
    // For click targets the description names the method, so a missing button is reported against
    // widgetClick and not against a field.
    view = finder.findRequiredView(source, R.id.tv_wx, "method 'widgetClick'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled,
    // across all the listeners it creates. This comes on top of the activity's own
    // isFastDoubleClick check.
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
    // Only the three view fields are cleared. The click listeners stay attached to their views,
    // which still hold references to the target through these inner classes.
    target.share_image = null;
    target.iv_qrcode = null;
    target.layout_create_image = null;
  }
}
