/*
 * Fills the four view fields of KeywordSearchNewAdapter.MyViewHolder from an inflated search row
 * by resource id, and clears them on unbind.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordSearchNewAdapter$MyViewHolder$$ViewBinder<T extends KeywordSearchNewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup throws with the quoted field name in its message if the row lacks that
    // id; castView then gives the field's declared type, such as RelativeLayout for layout_type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
    target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.iv_fold, "field 'iv_fold'");
    target.iv_fold = finder.castView(view, R.id.iv_fold, "field 'iv_fold'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
  }

  /**
   * Drops all four view references.
   */
  @Override
  public void unbind(T target) {
    target.tv_typeName = null;
    target.tv_memo = null;
    target.iv_fold = null;
    target.layout_type = null;
  }
}
