/*
 * Looks up the title and time views of a progress row and assigns them to
 * MallAnswerProgressAdapter.MyViewHolder. If either id is missing from the row, it fails with an
 * error naming the field. unbind sets both fields back to null.
 */
package com.evsabex.meetanswer.app.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MallAnswerProgressAdapter$MyViewHolder$$ViewBinder<T extends MallAnswerProgressAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_time = null;
  }
}
