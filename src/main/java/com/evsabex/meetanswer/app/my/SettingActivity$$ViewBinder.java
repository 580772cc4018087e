/*
 * Connects SettingActivity to its layout through ButterKnife. bind stores the title container, the
 * status bar spacer and the cache-size text in the activity's fields. It then routes clicks from
 * seven views (logout, account safe, clear cache, pf, push, feedback, about us) to the single
 * widgetClick through debounced listeners. unbind nulls only the three fields.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    // All seven listeners call the same widgetClick, which dispatches on the view id. A new
    // clickable id needs both a listener here and a case in that switch.
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_account_safe, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_clear_cache, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_pf, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_push, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_feedback, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about_us, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners attached in bind are left on their views; only the field references are cleared.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_cache = null;
  }
}
