/*
 * Fills the six view fields of SpecialInviteFocusUserAdapter.MyViewHolder from the item layout by
 * id, and clears them again on unbind; ButterKnife.bind in the holder's constructor reaches this
 * class. Each field is looked up with findRequiredView, which fails with the quoted field name
 * when the layout lacks that id, and is then cast to the field's declared type by castView.
 */
package com.evsabex.meetanswer.rich;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class SpecialInviteFocusUserAdapter$MyViewHolder$$ViewBinder<T extends SpecialInviteFocusUserAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tv_invite'");
    target.tv_invite = finder.castView(view, R.id.tv_invite, "field 'tv_invite'");
    view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
  }

  /**
   * Unbind only drops the references; the views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_invite = null;
    target.iv_hasAuth = null;
    target.tv_memo = null;
  }
}
