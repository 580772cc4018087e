/*
 * Connects a MyAnswerActivity to its layout through ButterKnife: bind finds each required view by
 * id and casts it into the matching field, failing with the quoted description if a view is
 * missing or of the wrong type. Only the reload text gets a listener, which forwards debounced
 * clicks to widgetClick; unbind nulls the nine view fields.
 */
package com.evsabex.meetanswer.app.my;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

public class MyAnswerActivity$$ViewBinder<T extends MyAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    // castView must yield a NoScrollViewPager here and a TabLayout for toolbar_tab, so the layout
    // ids have to use those view classes.
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = finder.findRequiredView(source, R.id.tv_support_num, "field 'tv_support_num'");
    target.tv_support_num = finder.castView(view, R.id.tv_support_num, "field 'tv_support_num'");
    view = finder.findRequiredView(source, R.id.tv_opposition_num, "field 'tv_opposition_num'");
    target.tv_opposition_num = finder.castView(view, R.id.tv_opposition_num, "field 'tv_opposition_num'");
    view = finder.findRequiredView(source, R.id.tv_answerBonus, "field 'tv_answerBonus'");
    target.tv_answerBonus = finder.castView(view, R.id.tv_answerBonus, "field 'tv_answerBonus'");
    view = finder.findRequiredView(source, R.id.tv_ans_count, "field 'tv_ans_count'");
    target.tv_ans_count = finder.castView(view, R.id.tv_ans_count, "field 'tv_ans_count'");
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    // The reload button is not stored in a field; its description mentions only the method because
    // the view is used just to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views; the reload listener still
    // holds the target through its captured reference.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.toolbar_tab = null;
    target.vp_content = null;
    target.tv_support_num = null;
    target.tv_opposition_num = null;
    target.tv_answerBonus = null;
    target.tv_ans_count = null;
    target.layout_net_error = null;
  }
}
