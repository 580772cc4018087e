/*
 * Binds UpdateMobileSecondActivity's annotated fields to views in the source by id and sends
 * clicks on two of them to its widgetClick method. bind fills six fields and attaches two click
 * listeners, and unbind sets the same six fields back to null.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class UpdateMobileSecondActivity$$ViewBinder<T extends UpdateMobileSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these six ids cannot be bound.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
    target.tv_get_identifying_code = finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
    // The code link and the confirm button share widgetClick, which tells them apart by view id;
    // DebouncingOnClickListener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
    target.et_identifying_code = finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
    view = finder.findRequiredView(source, R.id.et_new_mobile, "field 'et_new_mobile'");
    target.et_new_mobile = finder.castView(view, R.id.et_new_mobile, "field 'et_new_mobile'");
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
    // Clears exactly the fields bind assigned; the click listeners already set on the views are
    // not touched here.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_get_identifying_code = null;
    target.et_identifying_code = null;
    target.et_new_mobile = null;
    target.btn_sure = null;
  }
}
