/*
 * Finds each of the ten views a reply row needs in the source by its resource id and stores it,
 * cast to the field's type, on the view holder. unbind clears the same ten fields. bind must run
 * before any of those fields is read, and after unbind every one of them is null.
 */
package com.evsabex.meetanswer.app.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class ConversationReplyAdapter$MyViewHolder$$ViewBinder<T extends ConversationReplyAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView call fails, naming the
        // quoted field in its message, when the id is not found in the source.
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.tv_rnickName, "field 'tv_rnickName'");
        target.tv_rnickName = finder.castView(view, R.id.tv_rnickName, "field 'tv_rnickName'");
        view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
        target.tv_nickName = finder.castView(view, R.id.tv_nickName, "field 'tv_nickName'");
        view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
        target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
        view = finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
        target.iv_good = finder.castView(view, R.id.iv_good, "field 'iv_good'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_good_num, "field 'tv_good_num'");
        target.tv_good_num = finder.castView(view, R.id.tv_good_num, "field 'tv_good_num'");
        view = finder.findRequiredView(source, R.id.layout_good, "field 'layout_good'");
        target.layout_good = finder.castView(view, R.id.layout_good, "field 'layout_good'");
        view = finder.findRequiredView(source, R.id.iv_reply, "field 'iv_reply'");
        target.iv_reply = finder.castView(view, R.id.iv_reply, "field 'iv_reply'");
        // The resource id is spelled recyclerview but the field is recyclerView; the quoted
        // description follows the field name.
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Setting each bound field back to null means the holder no longer refers to the inflated
        // views.
        target.layout = null;
        target.tv_rnickName = null;
        target.tv_nickName = null;
        target.tv_summary = null;
        target.iv_good = null;
        target.tv_time = null;
        target.tv_good_num = null;
        target.layout_good = null;
        target.iv_reply = null;
        target.recyclerView = null;
    }
}
