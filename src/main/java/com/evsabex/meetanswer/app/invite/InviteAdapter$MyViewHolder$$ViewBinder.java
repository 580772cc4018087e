/*
 * Binds the eleven views of an invite list row to the matching fields of
 * InviteAdapter.MyViewHolder, and releases them again. bind looks up each id in source through the
 * ButterKnife Finder. If a required view is missing, the Finder reports it by the quoted field
 * name. The view is then cast to the field's type. unbind sets every field back to null so the
 * holder stops holding the row's views.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * T is bounded by MyViewHolder so both methods can write its package-visible fields directly;
 * ButterKnife.bind in the holder's constructor is what reaches this class.
 */
public class InviteAdapter$MyViewHolder$$ViewBinder<T extends InviteAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both findRequiredView and castView get the id and a field description, so a missing view
        // or a view of the wrong type fails with the field's name in the message.
        view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_introduction, "field 'tv_introduction'");
        target.tv_introduction = (TextView) finder.castView(view, R.id.tv_introduction, "field 'tv_introduction'");
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = (ImageView) finder.castView(view, R.id.iv_image, "field 'iv_image'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // The id and the field are both spelled tv_nswers, so renaming one means changing the
        // layout id, this binder and the holder field together.
        view = (View) finder.findRequiredView(source, R.id.tv_nswers, "field 'tv_nswers'");
        target.tv_nswers = (TextView) finder.castView(view, R.id.tv_nswers, "field 'tv_nswers'");
        view = (View) finder.findRequiredView(source, R.id.layout_state, "field 'layout_state'");
        target.layout_state = (LinearLayout) finder.castView(view, R.id.layout_state, "field 'layout_state'");
        view = (View) finder.findRequiredView(source, R.id.tv_quotient_finishs, "field 'tv_quotient_finishs'");
        target.tv_quotient_finishs = (TextView) finder.castView(view, R.id.tv_quotient_finishs, "field 'tv_quotient_finishs'");
        view = (View) finder.findRequiredView(source, R.id.tv_quotient_acceptances, "field 'tv_quotient_acceptances'");
        target.tv_quotient_acceptances = (TextView) finder.castView(view, R.id.tv_quotient_acceptances, "field 'tv_quotient_acceptances'");
        view = (View) finder.findRequiredView(source, R.id.tv_quotient_reward, "field 'tv_quotient_reward'");
        target.tv_quotient_reward = (TextView) finder.castView(view, R.id.tv_quotient_reward, "field 'tv_quotient_reward'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here; a view added to bind needs a matching null in
        // this method.
        target.layout = null;
        target.tv_title = null;
        target.tv_introduction = null;
        target.iv_image = null;
        target.tv_price = null;
        target.tv_time = null;
        target.tv_nswers = null;
        target.layout_state = null;
        target.tv_quotient_finishs = null;
        target.tv_quotient_acceptances = null;
        target.tv_quotient_reward = null;
    }
}
