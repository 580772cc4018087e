/*
 * Connects FeedbackActivity's five view fields to views in its layout by id. bind fills each field
 * from the given source, and unbind sets every field back to null.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class FeedbackActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.my.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required. A missing id is reported with the quoted field
    // description instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    // castView converts the found view to the field's declared type and uses the same id and
    // description if that fails.
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = (View) finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references stops the activity from holding on to its old views.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.et_content = null;
    target.tv_count = null;
    target.et_mobile = null;
  }
}
