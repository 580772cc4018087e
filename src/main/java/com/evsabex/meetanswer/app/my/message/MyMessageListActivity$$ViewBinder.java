/*
 * Copies the four views that MyMessageListActivity uses from the inflated layout into its
 * package-visible fields, and clears them again on unbind. Each lookup goes through
 * findRequiredView, so a missing id fails with the quoted field name in the message. castView then
 * fails the same way if the view is not of the field's type.
 */
package com.evsabex.meetanswer.app.my.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallavel.customView.PullRecyclerView;
import com.evsabex.meetanswer.R;

public class MyMessageListActivity$$ViewBinder<T extends MyMessageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
        target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
        view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
        target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
        target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (PullRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference so the activity no longer holds the layout after it is
        // unbound.
        target.topTitleLayout = null;
        target.status_tx = null;
        target.tv_empty = null;
        target.recyclerView = null;
    }
}
