/*
 * Binds the views of KeywordChooseByTypeActivity to its fields and sends three clicks to its
 * widgetClick method, following ButterKnife's view-binder contract. bind looks up each view by
 * resource id in source, casts it to the field's type and assigns it. Three ids also get a
 * debouncing click listener that forwards to widgetClick. unbind nulls the same fourteen fields
 * that bind assigns.
 */
package com.evsabex.meetanswer.app.keyword;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * T is generic so one binder serves the activity or any subclass of it. The fields it writes must
 * not be private, because only then can this class in the same package assign them.
 */
public class KeywordChooseByTypeActivity$$ViewBinder<T extends KeywordChooseByTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method the view backs. The finder puts
   * that text in the error it raises when a required id is missing from source or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.layout_choose, "field 'layout_choose'");
    target.layout_choose = finder.castView(view, R.id.layout_choose, "field 'layout_choose'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.search_recyclerView, "field 'search_recyclerView'");
    target.search_recyclerView = finder.castView(view, R.id.search_recyclerView, "field 'search_recyclerView'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.layout_search = finder.castView(view, R.id.layout_search, "field 'layout_search'");
    view = finder.findRequiredView(source, R.id.layout_empty_search, "field 'layout_empty_search'");
    target.layout_empty_search = finder.castView(view, R.id.layout_empty_search, "field 'layout_empty_search'");
    view = finder.findRequiredView(source, R.id.tv_empty_search_key, "field 'tv_empty_search_key'");
    target.tv_empty_search_key = finder.castView(view, R.id.tv_empty_search_key, "field 'tv_empty_search_key'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // ib_clear is looked up once and used twice: it is cast into the field and then given a click
    // listener, so its description names both uses.
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ib_clear' and method 'widgetClick'");
    target.ib_clear = finder.castView(view, R.id.ib_clear, "field 'ib_clear'");
    // DebouncingOnClickListener ignores a repeated click until the main thread has handled the
    // previous one, so a quick double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    // tv_save and tv_net_error_reload have no field in the activity. They are looked up only to
    // attach listeners, so widgetClick tells all three views apart by view id.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.layout_choose = null;
    target.recyclerView = null;
    target.search_recyclerView = null;
    target.scrollview = null;
    target.layout_search = null;
    target.layout_empty_search = null;
    target.tv_empty_search_key = null;
    target.et_search = null;
    target.ib_clear = null;
    target.layout_net_error = null;
  }
}
