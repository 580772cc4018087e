/*
 * Copies the views of the forgot-password layout into the matching fields of the activity, looking
 * each one up by id in the given source and casting it to the field's declared type. Four of them
 * (the code button, the confirm button and the two show/hide password icons) also get a debounced
 * click listener that forwards to the activity's widgetClick, which then dispatches on the view
 * id. Both bind and unbind are driven by ButterKnife. bind must run before the activity touches
 * any field. unbind puts the fields back to null.
 */
package com.evsabex.meetanswer.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * The type bound lets one binder serve the activity and any subclass of it, since it only touches
 * fields declared on ForgetPasswordActivity.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.login.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it into its field or attach a listener to it.
    View view;
    // findRequiredView fails with an exception if the id is not in the inflated layout, and the
    // quoted string names the field in that error, so a renamed or deleted layout id breaks
    // binding right away instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
    target.et_identifying_code = (EditText) finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'et_password_again'");
    target.et_password_again = (EditText) finder.castView(view, R.id.et_password_again, "field 'et_password_again'");
    // The description names both the field and the method because this view is stored and also
    // wired for clicks; the listener goes on the same view that was just cast.
    view = finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
    target.tv_get_identifying_code = (TextView) finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
    // DebouncingOnClickListener ignores a click that follows another debounced click too closely.
    // widgetClick adds its own isFastDoubleClick check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layout_code'");
    target.layout_code = (LinearLayout) finder.castView(view, R.id.layout_code, "field 'layout_code'");
    view = finder.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
    target.layout_password = (LinearLayout) finder.castView(view, R.id.layout_password, "field 'layout_password'");
    // The confirm control is bound as a TextView, not a Button, so the activity enables and
    // disables it with setClickable and alpha rather than setEnabled.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'widgetClick'");
    target.btn_sure = (TextView) finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    // Both visibility icons route to the same widgetClick; the activity tells them apart only by
    // their ids.
    view = finder.findRequiredView(source, R.id.iv_show_hide_password1, "field 'iv_show_hide_password1' and method 'widgetClick'");
    target.iv_show_hide_password1 = (ImageView) finder.castView(view, R.id.iv_show_hide_password1, "field 'iv_show_hide_password1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show_hide_password2, "field 'iv_show_hide_password2' and method 'widgetClick'");
    target.iv_show_hide_password2 = (ImageView) finder.castView(view, R.id.iv_show_hide_password2, "field 'iv_show_hide_password2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.widgetClick(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on the views.
   * After this runs, code that still reads these fields, such as the countdown timer's callbacks,
   * sees null.
   */
  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.et_mobile = null;
    target.et_identifying_code = null;
    target.et_password = null;
    target.et_password_again = null;
    target.tv_get_identifying_code = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.layout_code = null;
    target.layout_password = null;
    target.btn_sure = null;
    target.iv_show_hide_password1 = null;
    target.iv_show_hide_password2 = null;
  }
}
