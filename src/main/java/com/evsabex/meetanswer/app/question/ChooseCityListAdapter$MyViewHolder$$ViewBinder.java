/*
 * Finds the four views of one city row by resource id in the given source, casts each to its
 * widget type and stores it in the matching field of the view holder. findRequiredView fails when
 * an id is missing, and the text passed with it names the field in that error. unbind sets those
 * fields back to null.
 */
package com.evsabex.meetanswer.app.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class ChooseCityListAdapter$MyViewHolder$$ViewBinder<T extends ChooseCityListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.iv_foldIv, "field 'iv_foldIv'");
    target.iv_foldIv = (ImageView) finder.castView(view, R.id.iv_foldIv, "field 'iv_foldIv'");
    view = (View) finder.findRequiredView(source, R.id.iv_choose, "field 'iv_choose'");
    target.iv_choose = (ImageView) finder.castView(view, R.id.iv_choose, "field 'iv_choose'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.tv_name = null;
    target.iv_foldIv = null;
    target.iv_choose = null;
  }
}
