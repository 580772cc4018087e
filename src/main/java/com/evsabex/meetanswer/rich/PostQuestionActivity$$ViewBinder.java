/*
 * Wires the post-question screen's views to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it to the field's type and assigns it on the target. It
 * then gives the back and post controls debounced click listeners, and both forward to
 * widgetClick. unbind clears the six view fields so the target stops holding them after teardown,
 * while the click listeners stay attached to the views.
 */
package com.evsabex.meetanswer.rich;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

import me.jingbin.richeditor.preview.PreviewSimpleRichEditor;

public class PostQuestionActivity$$ViewBinder<T extends com.evsabex.meetanswer.rich.PostQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // view is not of the field's type; the quoted text names the field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.layout_keywords, "field 'layout_keywords'");
    target.layout_keywords = (LinearLayout) finder.castView(view, R.id.layout_keywords, "field 'layout_keywords'");
    view = (View) finder.findRequiredView(source, R.id.layout_choose_user, "field 'layout_choose_user'");
    target.layout_choose_user = (LinearLayout) finder.castView(view, R.id.layout_choose_user, "field 'layout_choose_user'");
    view = (View) finder.findRequiredView(source, R.id.layout_expert_user_all, "field 'layout_expert_user_all'");
    target.layout_expert_user_all = (HorizontalScrollView) finder.castView(view, R.id.layout_expert_user_all, "field 'layout_expert_user_all'");
    view = (View) finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
    target.richEditor = (PreviewSimpleRichEditor) finder.castView(view, R.id.rich_edit, "field 'richEditor'");
    // Both controls route to the same widgetClick, which tells them apart by view id;
    // DebouncingOnClickListener ignores a further click until the current one has been handled.
    view = (View) finder.findRequiredView(source, R.id.tv_back, "method 'widgetClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_post, "method 'widgetClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.status_tx = null;
    target.tv_title = null;
    target.layout_keywords = null;
    target.layout_choose_user = null;
    target.layout_expert_user_all = null;
    target.richEditor = null;
  }
}
