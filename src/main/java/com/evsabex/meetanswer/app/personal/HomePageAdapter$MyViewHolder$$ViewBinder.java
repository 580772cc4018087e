/*
 * Binds the nine view fields of HomePageAdapter.MyViewHolder from their resource ids and clears
 * them again afterwards. bind asks the finder for each id in source as a required view, casts it
 * into the matching holder field, and passes the field name as a string for error messages. unbind
 * sets the same nine fields back to null so the holder no longer refers to its views. A view added
 * to MyViewHolder with @Bind needs a matching lookup here and a matching reset in unbind.
 */
package com.evsabex.meetanswer.app.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class HomePageAdapter$MyViewHolder$$ViewBinder<T extends HomePageAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Temporary holder reused for each lookup before the cast into the typed field.
    View view;
    // findRequiredView is used for every id, so a layout missing any of these ids fails during
    // binding.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
    target.tv_bottom = finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    view = finder.findRequiredView(source, R.id.tv_inprogress_time, "field 'tv_inprogress_time'");
    target.tv_inprogress_time = finder.castView(view, R.id.tv_inprogress_time, "field 'tv_inprogress_time'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so the holder drops its views.
    target.layout = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.tv_bottom = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.tv_inprogress_time = null;
  }
}
