/*
 * Stores InviteAnswerFragment's list, empty-text label and empty-image layout in its fields by
 * resource id. unbind nulls all three. A missing id or wrong view type makes bind fail, naming the
 * field in the message.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteAnswerFragment$$ViewBinder<T extends com.evsabex.meetanswer.app.my.inviteAnswer.InviteAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field is named recyclerView, but the id looked up is R.id.recyclerview in lower case, so
    // the fragment layout must use that spelling.
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = (View) finder.findRequiredView(source, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    target.layout_list_img_empty = (LinearLayout) finder.castView(view, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_empty = null;
    target.layout_list_img_empty = null;
  }
}
