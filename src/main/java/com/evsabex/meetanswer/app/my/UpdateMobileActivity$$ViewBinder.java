/*
 * Connects the views of the change-mobile screen to the fields of UpdateMobileActivity and routes
 * taps on two of them to its widgetClick method. bind looks up each view by id inside source,
 * casts it to the field's type and stores it on the target. unbind clears the same ten fields so
 * the activity no longer holds those views. bind needs the inflated layout, because every lookup
 * is required.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class UpdateMobileActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.my.UpdateMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.layout_identifying_code, "field 'layout_identifying_code'");
    target.layout_identifying_code = finder.castView(view, R.id.layout_identifying_code, "field 'layout_identifying_code'");
    view = finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
    target.tv_get_identifying_code = finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
    // The code getter and btn_sure both forward to the same widgetClick, which tells them apart by
    // view id. DebouncingOnClickListener drops the extra taps in a quick burst, so the burst
    // reaches widgetClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
    target.et_identifying_code = finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
    view = finder.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
    target.layout_password = finder.castView(view, R.id.layout_password, "field 'layout_password'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'et_password_confirm'");
    target.et_password_confirm = finder.castView(view, R.id.et_password_confirm, "field 'et_password_confirm'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'widgetClick'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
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
    target.layout_identifying_code = null;
    target.tv_get_identifying_code = null;
    target.et_identifying_code = null;
    target.layout_password = null;
    target.et_password = null;
    target.et_password_confirm = null;
    target.tv_tips = null;
    target.btn_sure = null;
  }
}
