/*
 * Binds MainActivity's four view fields for ButterKnife, and clears them again. bind looks up each
 * id in the given source, fails if the view is missing, casts it to the field's type and stores it
 * on the target. unbind sets the same four fields to null so the activity stops holding those
 * views.
 */
package com.evsabex.meetanswer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rallavel.customView.BottomBar;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when the view is not found.
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, R.id.bottomBar, "field 'mBottomBar'");
    view = finder.findRequiredView(source, R.id.iv_new_msg, "field 'iv_new_msg'");
    target.iv_new_msg = finder.castView(view, R.id.iv_new_msg, "field 'iv_new_msg'");
    view = finder.findRequiredView(source, R.id.iv_new_msg_my, "field 'iv_new_msg_my'");
    target.iv_new_msg_my = finder.castView(view, R.id.iv_new_msg_my, "field 'iv_new_msg_my'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
  }

  @Override
  public void unbind(T target) {
    target.mBottomBar = null;
    target.iv_new_msg = null;
    target.iv_new_msg_my = null;
    target.bottom_layout = null;
  }
}
