/*
 * Connects the feedback screen's views to the fields of a FeedbackActivity and routes clicks on
 * the add-image icon and the submit button to its widgetClick. bind must run after the activity's
 * layout is inflated, because each view is looked up as required. unbind clears the view fields
 * afterwards.
 */
package com.evsabex.meetanswer.app.my.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is missing, and each
    // castView checks the view's type against the field's type.
    view = (View) finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = (View) finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'widgetClick'");
    target.iv_add = (ImageView) finder.castView(view, R.id.iv_add, "field 'iv_add'");
    // The debouncing listener drops a click that arrives right after another one, before
    // widgetClick applies its own per-id fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.layout_img = (LinearLayout) finder.castView(view, R.id.layout_img, "field 'layout_img'");
    // The submit button is bound only to the click handler, so it has no field and nothing clears
    // it in unbind.
    view = (View) finder.findRequiredView(source, R.id.btn_addComplaint, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here, while the click listeners stay attached to their
    // views.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.et_content = null;
    target.tv_count = null;
    target.et_mobile = null;
    target.iv_add = null;
    target.layout_img = null;
  }
}
