/*
 * Connects the share-image activity to its layout through ButterKnife. bind casts seven required
 * views into the activity's fields and attaches a click listener to seven buttons. Each listener
 * forwards to widgetClick, where the activity switches on the view id. unbind clears only the
 * seven fields; the click listeners stay on their views.
 */
package com.evsabex.meetanswer.app.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;

public class ShareOtherUserImageActivity$$ViewBinder<T extends ShareOtherUserImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids, fields or buttons alike,
    // makes bind fail with the quoted description.
    view = (View) finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = (ImageView) finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = (View) finder.findRequiredView(source, R.id.layout_create_image, "field 'layout_create_image'");
    target.layout_create_image = (RelativeLayout) finder.castView(view, R.id.layout_create_image, "field 'layout_create_image'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = (TextView) finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = (View) finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = (ImageView) finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = (View) finder.findRequiredView(source, R.id.layout_choose_kayword, "field 'layout_choose_kayword'");
    // Cast to the custom BamAutoLineList, so the layout's view with this id must be that class or
    // a subclass.
    target.layout_choose_kayword = (BamAutoLineList) finder.castView(view, R.id.layout_choose_kayword, "field 'layout_choose_kayword'");
    // The description names the method because this view is used only for its listener and is not
    // stored on the activity.
    view = (View) finder.findRequiredView(source, R.id.tv_wx, "method 'widgetClick'");
    // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
    // thread, on top of the activity's own isFastDoubleClick check in widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_pyq, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_save_image, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    // Cancel goes through the same forwarding path; widgetClick decides to close rather than
    // share.
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_qq, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_qq_zone, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_weibo, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the same fields bind filled so the activity drops its view references; the button
    // views were never stored, so there is nothing to clear for them.
    target.iv_qrcode = null;
    target.layout_create_image = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.iv_hasAuth = null;
    target.iv_head = null;
    target.layout_choose_kayword = null;
  }
}
