/*
 * Looks up tv_keyword and tv_num by id for UserPushGridAdapter.MyViewHolder when its constructor
 * calls ButterKnife.bind, failing with the named field if either id is absent, and nulls both on
 * unbind.
 */
package com.evsabex.meetanswer.rich;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class UserPushGridAdapter$MyViewHolder$$ViewBinder<T extends UserPushGridAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_keyword, "field 'tv_keyword'");
    target.tv_keyword = finder.castView(view, R.id.tv_keyword, "field 'tv_keyword'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
  }

  @Override public void unbind(T target) {
    target.tv_keyword = null;
    target.tv_num = null;
  }
}
