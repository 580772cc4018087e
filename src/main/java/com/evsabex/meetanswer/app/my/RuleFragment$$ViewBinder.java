/*
 * Binds RuleFragment's layout_webivew container to its layout view by id, requiring it to exist
 * and be a RelativeLayout. It clears the field on unbind so the fragment keeps no stale view.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class RuleFragment$$ViewBinder<T extends com.evsabex.meetanswer.app.my.RuleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_webivew, "field 'layout_webivew'");
    target.layout_webivew = (RelativeLayout) finder.castView(view, R.id.layout_webivew, "field 'layout_webivew'");
  }

  @Override
  public void unbind(T target) {
    target.layout_webivew = null;
  }
}
