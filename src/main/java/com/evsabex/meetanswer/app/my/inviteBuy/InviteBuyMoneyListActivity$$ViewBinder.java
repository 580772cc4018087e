/*
 * Copies the views of the reward list screen into the activity's fields and clears them again.
 * bind finds each of the seven views by resource id in the given source, casts it to the field's
 * type and assigns it. unbind sets the same seven fields back to null, so the fields can only be
 * read between bind and unbind.
 */
package com.evsabex.meetanswer.app.my.inviteBuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteBuyMoneyListActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.my.inviteBuy.InviteBuyMoneyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws if an id is missing from the source, and castView throws
   * if the view has another type; the quoted field name goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_bonus_title, "field 'tv_bonus_title'");
    target.tv_bonus_title = (TextView) finder.castView(view, R.id.tv_bonus_title, "field 'tv_bonus_title'");
    view = finder.findRequiredView(source, R.id.tv_bonus_bottom, "field 'tv_bonus_bottom'");
    target.tv_bonus_bottom = (TextView) finder.castView(view, R.id.tv_bonus_bottom, "field 'tv_bonus_bottom'");
    view = finder.findRequiredView(source, R.id.tv_bonus, "field 'tv_bonus'");
    target.tv_bonus = (TextView) finder.castView(view, R.id.tv_bonus, "field 'tv_bonus'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Drops the view references so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.recyclerView = null;
    target.tv_bonus_title = null;
    target.tv_bonus_bottom = null;
    target.tv_bonus = null;
    target.tv_empty = null;
  }
}
