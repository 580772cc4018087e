/*
 * Connects the list fragment's recyclerView and tv_empty fields to their views. It also routes
 * taps on tv_empty to the fragment's widgetClick through DebouncingOnClickListener, which ignores
 * repeated taps that arrive in quick succession. unbind nulls both fields.
 */
package com.evsabex.meetanswer.app.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class TransactionListFragment$$ViewBinder<T extends com.evsabex.meetanswer.app.wallet.TransactionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    // The description names both the field and the click method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty' and method 'widgetClick'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_empty = null;
  }
}
