/*
 * Binds the qualification screen's views to the activity's fields and sends three of their clicks
 * to its widgetClick handler. bind looks up each view by id in source, fails if one is absent,
 * casts it into the matching field, and attaches a debouncing click listener to the code button,
 * the submit button and the close icon. unbind only nulls the eight fields that bind set.
 */
package com.evsabex.meetanswer.app.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class SignUpAuthActivity$$ViewBinder<T extends SignUpAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_realName, "field 'et_realName'");
    target.et_realName = finder.castView(view, R.id.et_realName, "field 'et_realName'");
    view = finder.findRequiredView(source, R.id.et_idCardNum, "field 'et_idCardNum'");
    target.et_idCardNum = finder.castView(view, R.id.et_idCardNum, "field 'et_idCardNum'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // The description string names both the field and the click method, so the error for a missing
    // view reports both bindings.
    view = finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
    target.tv_get_identifying_code = finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the click to
    // widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'widgetClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
    target.loading_gif = finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
    // The close icon has no field; only its listener is bound, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.et_realName = null;
    target.et_idCardNum = null;
    target.et_mobile = null;
    target.et_code = null;
    target.tv_get_identifying_code = null;
    target.btn_next = null;
    target.tv_next = null;
    target.loading_gif = null;
  }
}
