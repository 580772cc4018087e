/*
 * Wires the keyword-add screen's layout views into the activity's fields and sends taps on four
 * clickable areas to its click handler. bind looks up each id in the source, casts it to the
 * field's type and stores it on the target. It then attaches a click listener to each of the four
 * areas, and every listener forwards to widgetClick. unbind clears the stored views. bind has to
 * run before the activity reads any of these fields.
 */
package com.evsabex.meetanswer.app.keyword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class KeywordAddActivity$$ViewBinder<T extends KeywordAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each lookup's result is stored or given a
    // listener before the next lookup replaces it.
    View view;
    // findRequiredView throws an exception that names the description string when the layout has
    // no view with this id, so a missing id fails at bind time instead of later as a null field.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    // castView casts the found view to the declared type of the target field, for example
    // LinearLayout for topTitleLayout and TextView for the text views.
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.layout_positionName_child, "field 'layout_positionName_child'");
    target.layout_positionName_child = finder.castView(view, R.id.layout_positionName_child, "field 'layout_positionName_child'");
    view = finder.findRequiredView(source, R.id.layout_learningName_child, "field 'layout_learningName_child'");
    target.layout_learningName_child = finder.castView(view, R.id.layout_learningName_child, "field 'layout_learningName_child'");
    view = finder.findRequiredView(source, R.id.layout_ops, "field 'layout_ops'");
    target.layout_ops = finder.castView(view, R.id.layout_ops, "field 'layout_ops'");
    view = finder.findRequiredView(source, R.id.tv_position_empty, "field 'tv_position_empty'");
    target.tv_position_empty = finder.castView(view, R.id.tv_position_empty, "field 'tv_position_empty'");
    view = finder.findRequiredView(source, R.id.tv_learning_empty, "field 'tv_learning_empty'");
    target.tv_learning_empty = finder.castView(view, R.id.tv_learning_empty, "field 'tv_learning_empty'");
    view = finder.findRequiredView(source, R.id.tv_ops_empty, "field 'tv_ops_empty'");
    target.tv_ops_empty = finder.castView(view, R.id.tv_ops_empty, "field 'tv_ops_empty'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    // The four clickable areas are never stored on the target; they only get listeners, so the
    // description names the method instead of a field.
    view = finder.findRequiredView(source, R.id.layout_positionName, "method 'widgetClick'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables clicks, so one double tap calls widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_learningName, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_position, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Only the eleven view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.layout_positionName_child = null;
    target.layout_learningName_child = null;
    target.layout_ops = null;
    target.tv_position_empty = null;
    target.tv_learning_empty = null;
    target.tv_ops_empty = null;
    target.tv_count = null;
    target.tv_title = null;
    target.tv_tips = null;
  }
}
