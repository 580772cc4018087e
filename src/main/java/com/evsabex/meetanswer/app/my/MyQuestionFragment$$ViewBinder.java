/*
 * Looks up the three views the question list fragment needs in the given source and stores each,
 * cast to its field type, on the target. unbind nulls the same three fields.
 */
package com.evsabex.meetanswer.app.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyQuestionFragment$$ViewBinder<T extends MyQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so a layout without
    // any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    target.layout_list_img_empty = finder.castView(view, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_empty = null;
    target.layout_list_img_empty = null;
  }
}
