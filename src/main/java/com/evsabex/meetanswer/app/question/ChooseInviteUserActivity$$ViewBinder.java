/*
 * Connects the views of a ChooseInviteUserActivity to its fields through ButterKnife. bind looks
 * up each view by resource id in the source, casts it to the field's type and stores it on the
 * target. It also attaches a click handler to the search-clear icon that forwards to widgetClick.
 * unbind sets the same eight fields back to null. bind must run before any of these fields are
 * used, and findRequiredView reports an error if an id is not found in the source.
 */
package com.evsabex.meetanswer.app.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;

public class ChooseInviteUserActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.question.ChooseInviteUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The description names both the field and the click method, so an error about a missing view
    // points at both uses of it.
    view = finder.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete' and method 'widgetClick'");
    target.iv_search_delete = finder.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a burst of
    // taps reaches widgetClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_choose_user, "field 'layout_choose_user'");
    target.layout_choose_user = finder.castView(view, R.id.layout_choose_user, "field 'layout_choose_user'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so the target stops holding the views of the
    // bound layout.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.recyclerView = null;
    target.tv_empty = null;
    target.et_search = null;
    target.iv_search_delete = null;
    target.layout_choose_user = null;
    target.tv_tips = null;
  }
}
