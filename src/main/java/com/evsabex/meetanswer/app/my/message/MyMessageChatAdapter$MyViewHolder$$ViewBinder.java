/*
 * Binds the eight views of a MyMessageChatAdapter row holder to its fields, and clears those
 * fields again on unbind.
 */
package com.evsabex.meetanswer.app.my.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class MyMessageChatAdapter$MyViewHolder$$ViewBinder<T extends MyMessageChatAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up by id in source and cast to the field's type; findRequiredView
     * raises an error carrying the given field description if the id is absent from the row
     * layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_question_title, "field 'tv_question_title'");
        target.tv_question_title = finder.castView(view, R.id.tv_question_title, "field 'tv_question_title'");
        view = finder.findRequiredView(source, R.id.iv_unread_msg, "field 'iv_unread_msg'");
        target.iv_unread_msg = finder.castView(view, R.id.iv_unread_msg, "field 'iv_unread_msg'");
        view = finder.findRequiredView(source, R.id.iv_hasAuth, "field 'iv_hasAuth'");
        target.iv_hasAuth = finder.castView(view, R.id.iv_hasAuth, "field 'iv_hasAuth'");
    }

    /**
     * Setting every field back to null drops the holder's references to the row views, so bind
     * must run again before the fields are used.
     */
    @Override public void unbind(T target) {
        target.layout = null;
        target.iv_head = null;
        target.tv_title = null;
        target.tv_message = null;
        target.tv_time = null;
        target.tv_question_title = null;
        target.iv_unread_msg = null;
        target.iv_hasAuth = null;
    }
}
