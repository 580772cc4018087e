/*
 * Fills a list row's holder with its four views. bind looks up each id in the row view, casts it
 * to the field's type and stores it, and unbind clears the same four fields.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsabex.meetanswer.R;

public class InviteQuestionAdapter$MyViewHolder$$ViewBinder<T extends InviteQuestionAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required, so a row layout missing one of these ids makes binding fail
        // with an error naming the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_introduction, "field 'tv_introduction'");
        target.tv_introduction = (TextView) finder.castView(view, R.id.tv_introduction, "field 'tv_introduction'");
        view = (View) finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
        target.tv_bottom = (TextView) finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
    }

    @Override
    public void unbind(T target) {
        target.layout = null;
        target.tv_title = null;
        target.tv_introduction = null;
        target.tv_bottom = null;
    }
}
