/*
 * Connects the invite-question screen's layout to its activity. bind looks up each view by id,
 * casts it to the field's type and stores it on the target, then wires the back button and the
 * reload text to the activity's widgetClick. unbind drops the five view references so the activity
 * no longer holds them.
 */
package com.evsabex.meetanswer.app.my.inviteQues;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

public class InviteQuestionActivity$$ViewBinder<T extends InviteQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so ButterKnife throws if the id is missing from the inflated
        // layout; the quoted text names the field or method in that error.
        View view;
        view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
        target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
        view = (View) finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
        target.toolbar_tab = (TabLayout) finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
        view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
        target.vp_content = (NoScrollViewPager) finder.castView(view, R.id.vp_content, "field 'vp_content'");
        view = (View) finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
        target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
        view = (View) finder.findRequiredView(source, R.id.tv_totalDividends, "field 'tv_totalDividends'");
        target.tv_totalDividends = (TextView) finder.castView(view, R.id.tv_totalDividends, "field 'tv_totalDividends'");
        // Both click targets share one handler, which tells them apart by view id;
        // DebouncingOnClickListener drops taps that arrive right after one has just been handled.
        view = (View) finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.widgetClick(p0);
            }
        });
    }

    /**
     * Clears the fields that bind filled, so the views are no longer reached through the activity
     * after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.status_tx = null;
        target.toolbar_tab = null;
        target.vp_content = null;
        target.layout_net_error = null;
        target.tv_totalDividends = null;
    }
}
