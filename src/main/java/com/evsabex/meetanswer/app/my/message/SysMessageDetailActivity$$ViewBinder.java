/*
 * Copies the five views that the system-message detail screen declares out of its layout into the
 * activity's fields, and nulls them again on unbind. Each id is looked up with findRequiredView,
 * which fails with an exception naming the field when the id is missing, and is then cast to the
 * field's type.
 */
package com.evsabex.meetanswer.app.my.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class SysMessageDetailActivity$$ViewBinder<T extends SysMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * After this the activity's view fields are null, so the activity must not touch them.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
  }
}
