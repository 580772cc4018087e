/*
 * Looks up the container, title and nested RecyclerView of each InviteAnswerAdapter row by id and
 * stores them in the holder's fields. unbind nulls all three. The holder constructor calls this
 * binding, so the fields are set before onBindViewHolder uses them.
 */
package com.evsabex.meetanswer.app.my.inviteAnswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteAnswerAdapter$MyViewHolder$$ViewBinder<T extends com.evsabex.meetanswer.app.my.inviteAnswer.InviteAnswerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks the id, and castView fails when the view
    // has the wrong type. The quoted description names the field in that failure.
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.tv_title = null;
    target.recyclerView = null;
  }
}
