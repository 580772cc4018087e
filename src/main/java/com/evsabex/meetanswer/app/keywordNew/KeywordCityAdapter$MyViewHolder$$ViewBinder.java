/*
 * Fills the four view fields of KeywordCityAdapter.MyViewHolder from an inflated row by resource
 * id and clears them again on unbind.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordCityAdapter$MyViewHolder$$ViewBinder<T extends KeywordCityAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the quoted field name in its message when the row lacks that
    // id, and castView converts the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
    view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
    target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = finder.castView(view, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, R.id.iv_fold, "field 'iv_fold'");
    target.iv_fold = finder.castView(view, R.id.iv_fold, "field 'iv_fold'");
  }

  /**
   * Nulls every bound field so the holder no longer holds the row's views.
   */
  @Override
  public void unbind(T target) {
    target.layout_type = null;
    target.tv_typeName = null;
    target.iv_arrow_right = null;
    target.iv_fold = null;
  }
}
