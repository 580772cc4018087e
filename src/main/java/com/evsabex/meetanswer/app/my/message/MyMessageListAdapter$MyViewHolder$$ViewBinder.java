/*
 * Fills one message-row holder with the seven views of the row layout, and clears them again.
 * MyViewHolder's constructor calls ButterKnife.bind, which reaches this binder. findRequiredView
 * fails with the quoted field name when an id is missing from the inflated row, and castView fails
 * likewise when a view is not of the field's type. Layout ids and field types must therefore stay
 * in step with adapter_mine_msg.
 */
package com.evsabex.meetanswer.app.my.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyMessageListAdapter$MyViewHolder$$ViewBinder<T extends MyMessageListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = (TextView) finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = (View) finder.findRequiredView(source, R.id.iv_unread_msg, "field 'iv_unread_msg'");
        target.iv_unread_msg = (ImageView) finder.castView(view, R.id.iv_unread_msg, "field 'iv_unread_msg'");
        view = (View) finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
        target.iv_hasAuth = (ImageView) finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field so the holder keeps no reference to its row views after unbinding.
        target.layout = null;
        target.iv_head = null;
        target.tv_title = null;
        target.tv_message = null;
        target.tv_time = null;
        target.iv_unread_msg = null;
        target.iv_hasAuth = null;
    }
}
