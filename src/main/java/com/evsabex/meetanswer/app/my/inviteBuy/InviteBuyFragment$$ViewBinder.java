/*
 * Binds the invite-purchase fragment's list, empty-text and empty-image views to an
 * InviteBuyFragment. bind finds each required view by id and stores it in the matching field, and
 * unbind clears those fields.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteBuyFragment$$ViewBinder<T extends InviteBuyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The resource id is lowercase "recyclerview" while the field is recyclerView; the message
    // text names the field.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
    target.layout_list_img_empty = finder.castView(view, R.id.layout_list_img_empty, "field 'layout_list_img_empty'");
  }

  /**
   * After unbind the fragment's view fields are null, so code that runs later must not touch them.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tv_empty = null;
    target.layout_list_img_empty = null;
  }
}
