/*
 * Binds the four views of the memo-editing screen into the activity's fields, and clears them
 * again. bind looks up each id in source with findRequiredView, casts the view to the field's type
 * and assigns it. unbind nulls the same four fields so the activity no longer holds the views. No
 * click listeners are attached here; every view is used only as a field.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class UpdateMineMemoActivity$$ViewBinder<T extends UpdateMineMemoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the finder reports if the layout lacks the id or the view has
    // a different type.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.et_memo, "field 'et_memo'");
    target.et_memo = (EditText) finder.castView(view, R.id.et_memo, "field 'et_memo'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the views themselves are not touched.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.et_memo = null;
    target.tv_count = null;
  }
}
