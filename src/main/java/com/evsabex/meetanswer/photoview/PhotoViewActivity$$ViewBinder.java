/*
 * Binds the photo viewer's views by id. It looks up the status spacer and the PhotoView, casts
 * them into the activity's fields, and routes taps on the PhotoView to widgetClick. unbind nulls
 * both fields so the activity stops holding the views after teardown.
 */
package com.evsabex.meetanswer.photoview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.chrisbanes.photoview.PhotoView;
import com.evsabex.meetanswer.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.photoview, "field 'photoview' and method 'widgetClick'");
    target.photoview = finder.castView(view, R.id.photoview, "field 'photoview'");
    // The debouncing wrapper filters repeated taps before widgetClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.status_tx = null;
    target.photoview = null;
  }
}
