/*
 * Fills the twelve view fields of PjConversationReplyAdapter.MyViewHolder from an inflated reply
 * row, and clears them again. bind finds each view by its resource id and casts it to the field's
 * type, one field at a time. unbind sets every one of those fields back to null. ButterKnife.bind
 * in the holder's constructor reaches this class through the holder's class name, so the field
 * names and ids here must match the holder's @Bind declarations.
 */
package com.evsabex.meetanswer.app.invite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

/**
 * The type bound T lets the same binder fill a MyViewHolder or any subclass of it, because the
 * fields are written through the target reference.
 */
public class PjConversationReplyAdapter$MyViewHolder$$ViewBinder<T extends PjConversationReplyAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the source view, and castView fails
        // when the view is not of the field's type. The quoted field name goes into the error
        // message, so a layout lacking one of these ids stops binding at that field.
        View view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
        // The same local variable is reused for each lookup; only the cast result is stored on the
        // target.
        view = (View) finder.findRequiredView(source, R.id.tv_rnickName, "field 'tv_rnickName'");
        target.tv_rnickName = (TextView) finder.castView(view, R.id.tv_rnickName, "field 'tv_rnickName'");
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = (View) finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
        target.tv_summary = (TextView) finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
        view = (View) finder.findRequiredView(source, R.id.layout_support, "field 'layout_support'");
        target.layout_support = (LinearLayout) finder.castView(view, R.id.layout_support, "field 'layout_support'");
        view = (View) finder.findRequiredView(source, R.id.tv_support, "field 'tv_support'");
        target.tv_support = (TextView) finder.castView(view, R.id.tv_support, "field 'tv_support'");
        view = (View) finder.findRequiredView(source, R.id.layout_opposition, "field 'layout_opposition'");
        target.layout_opposition = (LinearLayout) finder.castView(view, R.id.layout_opposition, "field 'layout_opposition'");
        view = (View) finder.findRequiredView(source, R.id.tv_opposition, "field 'tv_opposition'");
        target.tv_opposition = (TextView) finder.castView(view, R.id.tv_opposition, "field 'tv_opposition'");
        view = (View) finder.findRequiredView(source, R.id.layout_rsupport, "field 'layout_rsupport'");
        target.layout_rsupport = (LinearLayout) finder.castView(view, R.id.layout_rsupport, "field 'layout_rsupport'");
        view = (View) finder.findRequiredView(source, R.id.tv_rsupport, "field 'tv_rsupport'");
        target.tv_rsupport = (TextView) finder.castView(view, R.id.tv_rsupport, "field 'tv_rsupport'");
        view = (View) finder.findRequiredView(source, R.id.layout_ropposition, "field 'layout_ropposition'");
        target.layout_ropposition = (LinearLayout) finder.castView(view, R.id.layout_ropposition, "field 'layout_ropposition'");
        view = (View) finder.findRequiredView(source, R.id.tv_ropposition, "field 'tv_ropposition'");
        target.tv_ropposition = (TextView) finder.castView(view, R.id.tv_ropposition, "field 'tv_ropposition'");
    }

    /**
     * Nulling each field means the holder no longer keeps its row's views reachable through these
     * references. Accessing a field after this call gives null.
     */
    @Override
    public void unbind(T target) {
        target.layout = null;
        target.tv_rnickName = null;
        target.tv_nickname = null;
        target.tv_summary = null;
        target.layout_support = null;
        target.tv_support = null;
        target.layout_opposition = null;
        target.tv_opposition = null;
        target.layout_rsupport = null;
        target.tv_rsupport = null;
        target.layout_ropposition = null;
        target.tv_ropposition = null;
    }
}
