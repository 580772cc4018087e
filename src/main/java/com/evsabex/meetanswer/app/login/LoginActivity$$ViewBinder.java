/*
 * Binds every view of the login layout into LoginActivity's fields and routes its clickable views
 * to the activity's single widgetClick handler. bind runs one findRequiredView per id, then uses
 * castView to convert the result to the field's declared type. A missing view fails bind with the
 * description string passed alongside the id. Click listeners are DebouncingOnClickListener
 * instances that forward to widgetClick. unbind sets each bound field back to null, so the
 * activity holds no view references after teardown. Because the binder writes the fields directly
 * from the same package, those fields cannot be private.
 */
package com.evsabex.meetanswer.app.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * Generic over any T extending LoginActivity, so the one binder serves LoginActivity and any
 * subclass that keeps the same annotated fields.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The description names both a field and a method because this view is stored in btn_login and
    // also gets a click listener; the same raw view is reused for the listener right after the
    // cast.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'widgetClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick. Every
    // listener in this method forwards to the same widgetClick, which then switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.username_login_layout, "field 'username_login_layout'");
    target.username_login_layout = finder.castView(view, R.id.username_login_layout, "field 'username_login_layout'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_username_login, "field 'tv_username_login' and method 'widgetClick'");
    target.tv_username_login = finder.castView(view, R.id.tv_username_login, "field 'tv_username_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_username_delete, "field 'iv_username_delete' and method 'widgetClick'");
    target.iv_username_delete = finder.castView(view, R.id.iv_username_delete, "field 'iv_username_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_username_focus, "field 'line_username_focus'");
    // The four underline views are declared as plain View, so the found view is assigned directly
    // with no castView.
    target.line_username_focus = view;
    view = finder.findRequiredView(source, R.id.line_password_focus, "field 'line_password_focus'");
    target.line_password_focus = view;
    view = finder.findRequiredView(source, R.id.line_mobile_focus, "field 'line_mobile_focus'");
    target.line_mobile_focus = view;
    view = finder.findRequiredView(source, R.id.line_identifying_focus, "field 'line_identifying_focus'");
    target.line_identifying_focus = view;
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'widgetClick'");
    target.tv_forget_password = finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mibile_code_login_layout, "field 'mibile_code_login_layout'");
    target.mibile_code_login_layout = finder.castView(view, R.id.mibile_code_login_layout, "field 'mibile_code_login_layout'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
    target.et_identifying_code = finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
    view = finder.findRequiredView(source, R.id.tv_mobile_verification_login, "field 'tv_mobile_verification_login' and method 'widgetClick'");
    target.tv_mobile_verification_login = finder.castView(view, R.id.tv_mobile_verification_login, "field 'tv_mobile_verification_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
    target.tv_get_identifying_code = finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mobile_delete, "field 'iv_mobile_delete' and method 'widgetClick'");
    target.iv_mobile_delete = finder.castView(view, R.id.iv_mobile_delete, "field 'iv_mobile_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
    target.layout_login = finder.castView(view, R.id.layout_login, "field 'layout_login'");
    view = finder.findRequiredView(source, R.id.layout_login_bottom, "field 'layout_login_bottom'");
    target.layout_login_bottom = finder.castView(view, R.id.layout_login_bottom, "field 'layout_login_bottom'");
    view = finder.findRequiredView(source, R.id.iv_login_img_bg2, "field 'iv_login_img_bg2'");
    target.iv_login_img_bg2 = finder.castView(view, R.id.iv_login_img_bg2, "field 'iv_login_img_bg2'");
    view = finder.findRequiredView(source, R.id.iv_show_hide_password, "field 'iv_show_hide_password' and method 'widgetClick'");
    target.iv_show_hide_password = finder.castView(view, R.id.iv_show_hide_password, "field 'iv_show_hide_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement'");
    target.cb_agreement = finder.castView(view, R.id.cb_agreement, "field 'cb_agreement'");
    view = finder.findRequiredView(source, R.id.layout_spalsh, "field 'layout_spalsh'");
    target.layout_spalsh = finder.castView(view, R.id.layout_spalsh, "field 'layout_spalsh'");
    // Views bound only for their click (iv_close, tv_register, tv_useragreement, tv_privacypolicy)
    // have no field, so the description mentions just the method and unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_useragreement, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacypolicy, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layout_root = null;
    target.tv_title = null;
    target.btn_login = null;
    target.username_login_layout = null;
    target.et_username = null;
    target.et_password = null;
    target.tv_username_login = null;
    target.iv_username_delete = null;
    target.line_username_focus = null;
    target.line_password_focus = null;
    target.line_mobile_focus = null;
    target.line_identifying_focus = null;
    target.tv_forget_password = null;
    target.mibile_code_login_layout = null;
    target.et_mobile = null;
    target.et_identifying_code = null;
    target.tv_mobile_verification_login = null;
    target.tv_get_identifying_code = null;
    target.iv_mobile_delete = null;
    target.layout_login = null;
    target.layout_login_bottom = null;
    target.iv_login_img_bg2 = null;
    target.iv_show_hide_password = null;
    target.layout_bottom = null;
    target.cb_agreement = null;
    target.layout_spalsh = null;
  }
}
