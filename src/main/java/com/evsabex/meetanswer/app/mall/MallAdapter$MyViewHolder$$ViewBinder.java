/*
 * Wires each view of the mall list row onto the matching field of MallAdapter.MyViewHolder, and
 * clears those fields again. bind runs when the holder's constructor calls ButterKnife.bind. It
 * looks up every id inside the row view and casts the view to the field's declared type. unbind
 * sets the same fields back to null. Both methods cover the same twenty-four fields, so a field
 * added to the holder with @Bind needs both a lookup here and a matching null assignment.
 */
package com.evsabex.meetanswer.app.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * Typed on T, so the same binder serves MallAdapter.MyViewHolder and any subclass of it.
 */
public class MallAdapter$MyViewHolder$$ViewBinder<T extends MallAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view by id under source, the row view passed to ButterKnife.bind,
   * and then casts it to the target field's type. findRequiredView throws when the id is absent
   * from the inflated layout, and the quoted field name appears in that error. A row layout that
   * lacks any of these ids therefore fails when the holder is created, not later on a null field.
   * castView likewise fails if the view found is not of the field's class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout1 and the fields up to tv_memo belong to the answer card, which is shown for items
    // whose dataType is not 1.
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
    view = finder.findRequiredView(source, R.id.tv_price_money, "field 'tv_price_money'");
    target.tv_price_money = finder.castView(view, R.id.tv_price_money, "field 'tv_price_money'");
    view = finder.findRequiredView(source, R.id.tv_support, "field 'tv_support'");
    target.tv_support = finder.castView(view, R.id.tv_support, "field 'tv_support'");
    view = finder.findRequiredView(source, R.id.tv_oppositio, "field 'tv_oppositio'");
    target.tv_oppositio = finder.castView(view, R.id.tv_oppositio, "field 'tv_oppositio'");
    view = finder.findRequiredView(source, R.id.tv_pj, "field 'tv_pj'");
    target.tv_pj = finder.castView(view, R.id.tv_pj, "field 'tv_pj'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
    target.layout_head = finder.castView(view, R.id.layout_head, "field 'layout_head'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
    target.tv_memo = finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
    // layout2 and the fields after it belong to the question card, which is shown for items whose
    // dataType is 1.
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tv_introduction'");
    target.tv_introduction = finder.castView(view, R.id.tv_introduction, "field 'tv_introduction'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2'");
    target.iv_image2 = finder.castView(view, R.id.iv_image2, "field 'iv_image2'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_nswers, "field 'tv_nswers'");
    target.tv_nswers = finder.castView(view, R.id.tv_nswers, "field 'tv_nswers'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
    target.layout_state = finder.castView(view, R.id.layout_state, "field 'layout_state'");
    view = finder.findRequiredView(source, R.id.tv_quotient_finishs, "field 'tv_quotient_finishs'");
    target.tv_quotient_finishs = finder.castView(view, R.id.tv_quotient_finishs, "field 'tv_quotient_finishs'");
    view = finder.findRequiredView(source, R.id.tv_quotient_acceptances, "field 'tv_quotient_acceptances'");
    target.tv_quotient_acceptances = finder.castView(view, R.id.tv_quotient_acceptances, "field 'tv_quotient_acceptances'");
    view = finder.findRequiredView(source, R.id.tv_quotient_reward, "field 'tv_quotient_reward'");
    target.tv_quotient_reward = finder.castView(view, R.id.tv_quotient_reward, "field 'tv_quotient_reward'");
  }

  /**
   * Drops every reference taken in bind so the holder no longer keeps the row's views. After this,
   * any access through the holder's fields sees null.
   */
  @Override public void unbind(T target) {
    target.layout1 = null;
    target.tv_title = null;
    target.tv_summary = null;
    target.tv_price_money = null;
    target.tv_support = null;
    target.tv_oppositio = null;
    target.tv_pj = null;
    target.tv_collect = null;
    target.iv_image = null;
    target.layout_head = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.layout2 = null;
    target.tv_title2 = null;
    target.tv_introduction = null;
    target.iv_image2 = null;
    target.tv_price = null;
    target.tv_time = null;
    target.tv_nswers = null;
    target.layout_state = null;
    target.tv_quotient_finishs = null;
    target.tv_quotient_acceptances = null;
    target.tv_quotient_reward = null;
  }
}
