/*
 * Connects `ShareInviteImageActivity`'s views to its code. `bind` looks up six views by id and
 * stores them in the activity's package-visible fields. It routes the seven share and cancel
 * buttons to `widgetClick` through debouncing listeners. `unbind` clears only the stored fields.
 * The ids here must stay in step with the `@Bind` fields and the `@OnClick` list in the activity.
 */
package com.evsabex.meetanswer.share;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class ShareInviteImageActivity$$ViewBinder<T extends ShareInviteImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with a message naming the field if the inflated layout lacks the
    // id, so every id bound here must exist in `activity_share_invite_image`.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.layout_keyword, "field 'layout_keyword'");
    target.layout_keyword = finder.castView(view, R.id.layout_keyword, "field 'layout_keyword'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.layout_create_image, "field 'layout_create_image'");
    target.layout_create_image = finder.castView(view, R.id.layout_create_image, "field 'layout_create_image'");
    // `DebouncingOnClickListener` drops a tap that comes right after another one; `widgetClick`
    // then applies its own `isFastDoubleClick` check on top.
    view = finder.findRequiredView(source, R.id.tv_wx, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pyq, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save_image, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qq, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_qq_zone, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_weibo, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.widgetClick(p0);
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay on the views. This is why the
   * activity's posted QR runnable checks `iv_qrcode` for null before using it.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_money = null;
    target.tv_time = null;
    target.layout_keyword = null;
    target.iv_qrcode = null;
    target.layout_create_image = null;
  }
}
