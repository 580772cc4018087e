/*
 * Connects the push-settings screen's fields to the views in its inflated layout. bind looks up
 * each of the eight views by resource id in the source, casts it to the field's declared type and
 * assigns it to the target. unbind sets the same eight fields back to null, so the target no
 * longer holds those views.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class SettingPushActivity$$ViewBinder<T extends SettingPushActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.swith_push, "field 'swith_push'");
    target.swith_push = finder.castView(view, R.id.swith_push, "field 'swith_push'");
    view = finder.findRequiredView(source, R.id.layout_more_push, "field 'layout_more_push'");
    target.layout_more_push = finder.castView(view, R.id.layout_more_push, "field 'layout_more_push'");
    view = finder.findRequiredView(source, R.id.swith1, "field 'swith1'");
    target.swith1 = finder.castView(view, R.id.swith1, "field 'swith1'");
    view = finder.findRequiredView(source, R.id.swith2, "field 'swith2'");
    target.swith2 = finder.castView(view, R.id.swith2, "field 'swith2'");
    view = finder.findRequiredView(source, R.id.swith3, "field 'swith3'");
    target.swith3 = finder.castView(view, R.id.swith3, "field 'swith3'");
    view = finder.findRequiredView(source, R.id.swith4, "field 'swith4'");
    target.swith4 = finder.castView(view, R.id.swith4, "field 'swith4'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, every bound field reads null until bind is called again.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.swith_push = null;
    target.layout_more_push = null;
    target.swith1 = null;
    target.swith2 = null;
    target.swith3 = null;
    target.swith4 = null;
  }
}
