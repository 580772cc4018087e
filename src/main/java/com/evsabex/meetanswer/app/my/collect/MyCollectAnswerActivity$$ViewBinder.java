/*
 * Binds the liked-answers screen's four views from its layout into the activity's fields and
 * clears them again on unbind. Each lookup uses findRequiredView, so a layout lacking any of these
 * ids fails at bind time with the quoted field name in the message, and castView checks the view's
 * class before the field is assigned.
 */
package com.evsabex.meetanswer.app.my.collect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class MyCollectAnswerActivity$$ViewBinder<T extends MyCollectAnswerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
        target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
        view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
        target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
        target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = (PullRecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    }

    /**
     * Nulling the fields lets the views be released once the activity is unbound, so the activity
     * must not touch them afterwards.
     */
    @Override
    public void unbind(T target) {
        target.topTitleLayout = null;
        target.status_tx = null;
        target.tv_empty = null;
        target.recyclerView = null;
    }
}
