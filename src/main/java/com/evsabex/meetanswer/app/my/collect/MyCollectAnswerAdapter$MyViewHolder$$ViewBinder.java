/*
 * Binds the fourteen views of one liked-answer row into a MyViewHolder and releases them on
 * unbind. Every view is required: findRequiredView fails at bind time if the row layout lacks the
 * id, naming the field in the message, and castView checks the view's class. The adapter fills the
 * text views and the head image, uses layout as the row's click target, and uses iv_more as the
 * button that opens the cancel dialog.
 */
package com.evsabex.meetanswer.app.my.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyCollectAnswerAdapter$MyViewHolder$$ViewBinder<T extends MyCollectAnswerAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // view is reused as a scratch reference for each lookup before it is cast into its field.
        View view;
        // layout takes the row click, which the adapter forwards to its item listener together
        // with the bound position.
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
        target.tv_summary = (TextView) finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
        view = finder.findRequiredView(source, R.id.iv_unread, "field 'iv_unread'");
        target.iv_unread = (ImageView) finder.castView(view, R.id.iv_unread, "field 'iv_unread'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_support, "field 'tv_support'");
        target.tv_support = (TextView) finder.castView(view, R.id.tv_support, "field 'tv_support'");
        view = finder.findRequiredView(source, R.id.tv_opposition, "field 'tv_opposition'");
        target.tv_opposition = (TextView) finder.castView(view, R.id.tv_opposition, "field 'tv_opposition'");
        view = finder.findRequiredView(source, R.id.tv_pj, "field 'tv_pj'");
        target.tv_pj = (TextView) finder.castView(view, R.id.tv_pj, "field 'tv_pj'");
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
        target.tv_collect = (TextView) finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
        view = finder.findRequiredView(source, R.id.layout_head, "field 'layout_head'");
        target.layout_head = (LinearLayout) finder.castView(view, R.id.layout_head, "field 'layout_head'");
        // iv_head and layout_head hold the author's avatar, which the adapter loads while passing
        // a default head image.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_memo, "field 'tv_memo'");
        target.tv_memo = (TextView) finder.castView(view, R.id.tv_memo, "field 'tv_memo'");
        // iv_more gets a click listener on every bind, and that listener opens the single-option
        // dialog for removing the like.
        view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
        target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
    }

    /**
     * Clearing every field lets a holder drop its view references, so the adapter must not use a
     * holder's fields after this runs.
     */
    @Override
    public void unbind(T target) {
        target.layout = null;
        target.tv_title = null;
        target.tv_summary = null;
        target.iv_unread = null;
        target.tv_price = null;
        target.tv_support = null;
        target.tv_opposition = null;
        target.tv_pj = null;
        target.tv_collect = null;
        target.layout_head = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_memo = null;
        target.iv_more = null;
    }
}
