/*
 * Finds the eight views of one feedback row by id and stores them on the row's holder, and clears
 * the same eight fields on unbind.
 */
package com.evsabex.meetanswer.app.my.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * ButterKnife applies this when MyViewHolder's constructor calls ButterKnife.bind(this, view),
 * using the inflated row view as the source.
 */
public class FeedBackListAdapter$MyViewHolder$$ViewBinder<T extends FeedBackListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout that lacks any of these ids fails at bind time
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    // castView converts the view to the field's declared type; a mismatch fails here, and the
    // message names the field.
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_createTime, "field 'tv_createTime'");
    target.tv_createTime = finder.castView(view, R.id.tv_createTime, "field 'tv_createTime'");
    // Container that the adapter fills with one thumbnail view per image URL.
    view = finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.layout_img = finder.castView(view, R.id.layout_img, "field 'layout_img'");
    // Reply block, which the adapter shows or hides for each row.
    view = finder.findRequiredView(source, R.id.layout_md_feedback, "field 'layout_md_feedback'");
    target.layout_md_feedback = finder.castView(view, R.id.layout_md_feedback, "field 'layout_md_feedback'");
    view = finder.findRequiredView(source, R.id.tv_feedbackTime, "field 'tv_feedbackTime'");
    target.tv_feedbackTime = finder.castView(view, R.id.tv_feedbackTime, "field 'tv_feedbackTime'");
    view = finder.findRequiredView(source, R.id.tv_feedback_content, "field 'tv_feedback_content'");
    target.tv_feedback_content = finder.castView(view, R.id.tv_feedback_content, "field 'tv_feedback_content'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the holder no longer references the row's views.
    target.layout = null;
    target.iv_head = null;
    target.tv_content = null;
    target.tv_createTime = null;
    target.layout_img = null;
    target.layout_md_feedback = null;
    target.tv_feedbackTime = null;
    target.tv_feedback_content = null;
  }
}
