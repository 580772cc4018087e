/*
 * Connects MyWalletActivity's view fields and click handling to its inflated layout. bind looks up
 * each view by resource id through the finder and casts it to the field's declared type. It stores
 * that view on the target, and for clickable controls it also installs a debouncing listener that
 * forwards the clicked view to target.widgetClick. unbind clears the same 21 fields, so any field
 * added to or removed from one method must be changed in the other too. The quoted description
 * strings only appear in the error raised when a lookup or cast fails.
 */
package com.evsabex.meetanswer.app.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.viewpaper.NoScrollViewPager;

/**
 * T is bounded by MyWalletActivity so the binder can assign the activity's package-private fields
 * directly, which only compiles because both classes share this package.
 */
public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below attaches to whatever view was
    // fetched just before it, so moving a lookup away from its listener would wire the click to
    // the wrong control.
    View view;
    // findRequiredView throws when the id is not in the source hierarchy, so the layout must
    // contain every id used here. The string names the field in that error.
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    // castView fails with the same description if the found view is not a TextView, for example
    // after the layout's element type changes.
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_haMoney, "field 'tv_haMoney'");
    target.tv_haMoney = (TextView) finder.castView(view, R.id.tv_haMoney, "field 'tv_haMoney'");
    view = finder.findRequiredView(source, R.id.tv_incomeMoney, "field 'tv_incomeMoney'");
    target.tv_incomeMoney = (TextView) finder.castView(view, R.id.tv_incomeMoney, "field 'tv_incomeMoney'");
    view = finder.findRequiredView(source, R.id.tv_interrelate, "field 'tv_interrelate' and method 'widgetClick'");
    target.tv_interrelate = (TextView) finder.castView(view, R.id.tv_interrelate, "field 'tv_interrelate'");
    // DebouncingOnClickListener ignores a click while an earlier click's re-enable post is still
    // pending, and calls doClick otherwise. Because target is final, this anonymous class can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same widgetClick, which tells the controls apart by
        // v.getId().
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_interrelate_money, "field 'tv_interrelate_money'");
    target.tv_interrelate_money = (TextView) finder.castView(view, R.id.tv_interrelate_money, "field 'tv_interrelate_money'");
    view = finder.findRequiredView(source, R.id.layout_question_about_tab, "field 'layout_question_about_tab'");
    target.layout_question_about_tab = (LinearLayout) finder.castView(view, R.id.layout_question_about_tab, "field 'layout_question_about_tab'");
    view = finder.findRequiredView(source, R.id.layout_answerabout_tab, "field 'layout_answerabout_tab'");
    target.layout_answerabout_tab = (LinearLayout) finder.castView(view, R.id.layout_answerabout_tab, "field 'layout_answerabout_tab'");
    view = finder.findRequiredView(source, R.id.layout_buy_tab, "field 'layout_buy_tab'");
    target.layout_buy_tab = (LinearLayout) finder.castView(view, R.id.layout_buy_tab, "field 'layout_buy_tab'");
    // Each of the ten sub-category tabs is both stored and wired for clicks. The activity turns
    // their ids into branch numbers 1 to 4.
    view = finder.findRequiredView(source, R.id.tv_question_about_tab1, "field 'tv_question_about_tab1' and method 'widgetClick'");
    target.tv_question_about_tab1 = (TextView) finder.castView(view, R.id.tv_question_about_tab1, "field 'tv_question_about_tab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_about_tab2, "field 'tv_question_about_tab2' and method 'widgetClick'");
    target.tv_question_about_tab2 = (TextView) finder.castView(view, R.id.tv_question_about_tab2, "field 'tv_question_about_tab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_question_about_tab3, "field 'tv_question_about_tab3' and method 'widgetClick'");
    target.tv_question_about_tab3 = (TextView) finder.castView(view, R.id.tv_question_about_tab3, "field 'tv_question_about_tab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answerabout_tab1, "field 'tv_answerabout_tab1' and method 'widgetClick'");
    target.tv_answerabout_tab1 = (TextView) finder.castView(view, R.id.tv_answerabout_tab1, "field 'tv_answerabout_tab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answerabout_tab2, "field 'tv_answerabout_tab2' and method 'widgetClick'");
    target.tv_answerabout_tab2 = (TextView) finder.castView(view, R.id.tv_answerabout_tab2, "field 'tv_answerabout_tab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answerabout_tab3, "field 'tv_answerabout_tab3' and method 'widgetClick'");
    target.tv_answerabout_tab3 = (TextView) finder.castView(view, R.id.tv_answerabout_tab3, "field 'tv_answerabout_tab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answerabout_tab4, "field 'tv_answerabout_tab4' and method 'widgetClick'");
    target.tv_answerabout_tab4 = (TextView) finder.castView(view, R.id.tv_answerabout_tab4, "field 'tv_answerabout_tab4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_tab1, "field 'tv_buy_tab1' and method 'widgetClick'");
    target.tv_buy_tab1 = (TextView) finder.castView(view, R.id.tv_buy_tab1, "field 'tv_buy_tab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_tab2, "field 'tv_buy_tab2' and method 'widgetClick'");
    target.tv_buy_tab2 = (TextView) finder.castView(view, R.id.tv_buy_tab2, "field 'tv_buy_tab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_tab3, "field 'tv_buy_tab3' and method 'widgetClick'");
    target.tv_buy_tab3 = (TextView) finder.castView(view, R.id.tv_buy_tab3, "field 'tv_buy_tab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_net_error, "field 'layout_net_error'");
    target.layout_net_error = (LinearLayout) finder.castView(view, R.id.layout_net_error, "field 'layout_net_error'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    // vp_content must be the custom NoScrollViewPager in the layout, not a plain ViewPager, or the
    // cast fails.
    target.vp_content = (NoScrollViewPager) finder.castView(view, R.id.vp_content, "field 'vp_content'");
    // The last four ids are fetched only to attach listeners and get no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightTitle, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdraw, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_net_error_reload, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * unbind nulls the 21 stored fields in the order bind set them. It does not detach any click
   * listener, so those listeners keep a reference to target for as long as the views live.
   */
  @Override
  public void unbind(T target) {
    target.status_tx = null;
    target.titleText = null;
    target.tv_haMoney = null;
    target.tv_incomeMoney = null;
    target.tv_interrelate = null;
    target.tv_interrelate_money = null;
    target.layout_question_about_tab = null;
    target.layout_answerabout_tab = null;
    target.layout_buy_tab = null;
    target.tv_question_about_tab1 = null;
    target.tv_question_about_tab2 = null;
    target.tv_question_about_tab3 = null;
    target.tv_answerabout_tab1 = null;
    target.tv_answerabout_tab2 = null;
    target.tv_answerabout_tab3 = null;
    target.tv_answerabout_tab4 = null;
    target.tv_buy_tab1 = null;
    target.tv_buy_tab2 = null;
    target.tv_buy_tab3 = null;
    target.layout_net_error = null;
    target.vp_content = null;
  }
}
