/*
 * Wires the question-list fragment's three view fields to its layout with ButterKnife: bind looks
 * each id up as a required view, casts it to the field's type and assigns it, and unbind sets the
 * same fields back to null so the fragment stops holding those views.
 */
package com.evsabex.meetanswer.app.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class PersonalQuestionListFragment$$ViewBinder<T extends PersonalQuestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so all three
    // ids must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = (LinearLayout) finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.layout_empty = null;
    target.tv_empty = null;
  }
}
