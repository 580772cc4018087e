/*
 * Wires the views of MyBuyAnswerActivity's layout into that activity's fields and attaches the
 * reload click, one step for each @Bind and @OnClick declared there. bind looks up each view by id
 * in source, casts it to the field's type and assigns it. unbind clears the same six fields. The
 * activity can only use these fields after bind has run, and after unbind they are null.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class MyBuyAnswerActivity$$ViewBinder<T extends MyBuyAnswerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is missing from
        // source, so a layout without one of these ids stops binding here instead of leaving a
        // field null.
        view = finder.findRequiredView(source, R.id.topTitleLayout, "field \'topTitleLayout\'");
        target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field \'topTitleLayout\'");
        view = finder.findRequiredView(source, R.id.status_tx, "field \'status_tx\'");
        target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field \'status_tx\'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field \'tv_empty\'");
        target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field \'tv_empty\'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        // castView also fails with the quoted name when the found view is not a PullRecyclerView,
        // so the layout's view type must match the field's declared type.
        target.recyclerView = (PullRecyclerView) finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
        view = finder.findRequiredView(source, R.id.layout_list_img_empty, "field \'layout_list_img_empty\'");
        target.layout_list_img_empty = (LinearLayout) finder.castView(view, R.id.layout_list_img_empty, "field \'layout_list_img_empty\'");
        view = finder.findRequiredView(source, R.id.layout_net_error, "field \'layout_net_error\'");
        target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field \'layout_net_error\'");
        view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
        // The debouncing listener drops repeat clicks that arrive before the main thread
        // re-enables it, so one quick double tap starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set on the reload view in bind
        // is left in place.
        target.topTitleLayout = null;
        target.status_tx = null;
        target.tv_empty = null;
        target.recyclerView = null;
        target.layout_list_img_empty = null;
        target.layout_net_error = null;
    }
}
