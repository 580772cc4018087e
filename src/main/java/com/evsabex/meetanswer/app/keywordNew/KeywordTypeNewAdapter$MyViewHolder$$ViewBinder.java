/*
 * Binds the views of one category row to the fields of its view holder and releases them again.
 * bind looks up each required view by its resource ID inside the row and casts it to the field's
 * type. The description string names the field in the error raised when a view is missing. unbind
 * sets the same fields back to null so the holder no longer refers to the row's views.
 */
package com.evsabex.meetanswer.app.keywordNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class KeywordTypeNewAdapter$MyViewHolder$$ViewBinder<T extends com.evsabex.meetanswer.app.keywordNew.KeywordTypeNewAdapter.MyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Does one lookup and one assignment per field; the cast type comes from the field's declared
   * type on the holder.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
    view = finder.findRequiredView(source, R.id.tv_typeName, "field 'tv_typeName'");
    target.tv_typeName = finder.castView(view, R.id.tv_typeName, "field 'tv_typeName'");
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'tv_select_count'");
    target.tv_select_count = finder.castView(view, R.id.tv_select_count, "field 'tv_select_count'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = finder.castView(view, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, R.id.layout_last_type, "field 'layout_last_type'");
    target.layout_last_type = finder.castView(view, R.id.layout_last_type, "field 'layout_last_type'");
    view = finder.findRequiredView(source, R.id.tv_last_type_name, "field 'tv_last_type_name'");
    target.tv_last_type_name = finder.castView(view, R.id.tv_last_type_name, "field 'tv_last_type_name'");
    view = finder.findRequiredView(source, R.id.iv_fold, "field 'iv_fold'");
    target.iv_fold = finder.castView(view, R.id.iv_fold, "field 'iv_fold'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
  }

  /**
   * Clears the fields in the same order bind filled them; the holder must be bound again before
   * its fields are used.
   */
  @Override public void unbind(T target) {
    target.layout_type = null;
    target.tv_typeName = null;
    target.tv_select_count = null;
    target.iv_arrow_right = null;
    target.layout_last_type = null;
    target.tv_last_type_name = null;
    target.iv_fold = null;
    target.tv_memo = null;
  }
}
