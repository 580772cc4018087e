/*
 * Binds the five views the rule detail screen uses: the title container, the status bar spacer,
 * the bridge web view, the network error layout and the loading overlay. It also sends clicks on
 * the reload control to widgetClick through a debouncing listener. unbind clears the five fields
 * again.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.evsabex.meetanswer.R;

public class RuleDetailActivity$$ViewBinder<T extends RuleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    view = finder.findRequiredView(source, R.id.layout_logo_loading, "field 'layout_logo_loading'");
    target.layout_logo_loading = finder.castView(view, R.id.layout_logo_loading, "field 'layout_logo_loading'");
    // The reload control has no field, but findRequiredView still requires it in the layout, and
    // this listener is what lets widgetClick reload the page.
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields lets the null checks in the page-finished callback skip the overlay
    // and the error layout after unbinding.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.webView = null;
    target.layout_net_error = null;
    target.layout_logo_loading = null;
  }
}
