/*
 * Fills the view fields of the reply row holder from an inflated row. ButterKnife.bind in the
 * holder's constructor finds this class by its name and calls bind with the row view as source.
 * Each field is looked up by its resource id and cast to the field's declared type. unbind sets
 * the same fields back to null so the holder no longer holds the views. Both methods list the same
 * fields, so a new @Bind field in the holder needs a lookup pair in bind and a null assignment in
 * unbind.
 */
package com.evsabex.meetanswer.app.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * T is bounded by the holder type so the field assignments compile against its fields, which have
 * default access and are reachable only from this package.
 */
public class PjConversationReplyMoreAdapter$MyViewHolder$$ViewBinder<T extends PjConversationReplyMoreAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the row layout has no view with this id, and the message
        // names the field; castView throws if the view is not of the field's type, so a layout
        // edit that drops or retypes a view fails at bind time.
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tv_rnickName, "field 'tv_rnickName'");
        target.tv_rnickName = finder.castView(view, R.id.tv_rnickName, "field 'tv_rnickName'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
        target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.iv_reply, "field 'iv_reply'");
        target.iv_reply = finder.castView(view, R.id.iv_reply, "field 'iv_reply'");
        view = finder.findRequiredView(source, R.id.layout_support, "field 'layout_support'");
        target.layout_support = finder.castView(view, R.id.layout_support, "field 'layout_support'");
        view = finder.findRequiredView(source, R.id.tv_support, "field 'tv_support'");
        target.tv_support = finder.castView(view, R.id.tv_support, "field 'tv_support'");
        view = finder.findRequiredView(source, R.id.layout_opposition, "field 'layout_opposition'");
        target.layout_opposition = finder.castView(view, R.id.layout_opposition, "field 'layout_opposition'");
        view = finder.findRequiredView(source, R.id.tv_opposition, "field 'tv_opposition'");
        target.tv_opposition = finder.castView(view, R.id.tv_opposition, "field 'tv_opposition'");
        view = finder.findRequiredView(source, R.id.layout_rsupport, "field 'layout_rsupport'");
        target.layout_rsupport = finder.castView(view, R.id.layout_rsupport, "field 'layout_rsupport'");
        view = finder.findRequiredView(source, R.id.tv_rsupport, "field 'tv_rsupport'");
        target.tv_rsupport = finder.castView(view, R.id.tv_rsupport, "field 'tv_rsupport'");
        view = finder.findRequiredView(source, R.id.layout_ropposition, "field 'layout_ropposition'");
        target.layout_ropposition = finder.castView(view, R.id.layout_ropposition, "field 'layout_ropposition'");
        view = finder.findRequiredView(source, R.id.tv_ropposition, "field 'tv_ropposition'");
        target.tv_ropposition = finder.castView(view, R.id.tv_ropposition, "field 'tv_ropposition'");
        // The resource id is the lowercase recyclerview while the field is recyclerView; the
        // description string names the field, not the id.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind fills them; they stay null until bind runs
        // again.
        target.layout = null;
        target.tv_rnickName = null;
        target.tv_nickname = null;
        target.tv_summary = null;
        target.tv_time = null;
        target.iv_reply = null;
        target.layout_support = null;
        target.tv_support = null;
        target.layout_opposition = null;
        target.tv_opposition = null;
        target.layout_rsupport = null;
        target.tv_rsupport = null;
        target.layout_ropposition = null;
        target.tv_ropposition = null;
        target.recyclerView = null;
    }
}
