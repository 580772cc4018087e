/*
 * Binds MallChildFragment's layout views to its fields and wires its click handling. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. It also
 * attaches debouncing listeners that forward taps on the empty-state layout and on the reload
 * button to widgetClick. unbind sets the six view fields back to null so the fragment no longer
 * holds them once its views are gone.
 */
package com.evsabex.meetanswer.app.mall;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallavel.customView.PullRecyclerView;
import com.rallavel.customView.pullrefresh.PJPullRefreshLayout;
import com.evsabex.meetanswer.R;

public class MallChildFragment$$ViewBinder<T extends com.evsabex.meetanswer.app.mall.MallChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (PullRecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.pull_layout, "field 'pull_layout'");
    target.pull_layout = (PJPullRefreshLayout) finder.castView(view, R.id.pull_layout, "field 'pull_layout'");
    view = (View) finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    // This view serves both as a field and as a click target, so the listener below is attached to
    // it before the local variable is reassigned.
    view = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty' and method 'widgetClick'");
    target.layout_empty = (LinearLayout) finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    target.layout_list_img_empty = (LinearLayout) finder.castView(view, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    view = (View) finder.findRequiredView(source, R.id.layout_logo_loading, "field 'layout_logo_loading'");
    target.layout_logo_loading = (LinearLayout) finder.castView(view, R.id.layout_logo_loading, "field 'layout_logo_loading'");
    // The reload button is bound only for its click, so it has no field to store and nothing for
    // unbind to clear.
    view = (View) finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The reload button needs no entry here because bind never stored it in a field.
    target.recyclerView = null;
    target.pull_layout = null;
    target.layout_net_error = null;
    target.layout_empty = null;
    target.layout_list_img_empty = null;
    target.layout_logo_loading = null;
  }
}
