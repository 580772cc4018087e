/*
 * Generated ButterKnife binder that fills the view fields of a MallFragment from its inflated
 * layout and routes four of those views' clicks to the fragment's widgetClick. bind looks up each
 * view by resource id, casts it to the field's type and stores it on the target, and unbind sets
 * the same fields back to null. bind must run before the fragment touches any of these fields, and
 * after unbind they are null again.
 */
package com.evsabex.meetanswer.app.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * The type bound T is what lets the binder write package-private fields such as target.mViewPager
 * directly, without reflection.
 */
public class MallFragment$$ViewBinder<T extends MallFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here with an
   * exception carrying the quoted description, rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The description names both the field and widgetClick because this one view backs a bound
    // field and a click handler; the same pattern repeats for iv_left_search, tv_cancel_search and
    // ll_more_columns.
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ib_clear' and method 'widgetClick'");
    target.ib_clear = finder.castView(view, R.id.ib_clear, "field 'ib_clear'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap reaches widgetClick once; the clicked view is passed on so
    // widgetClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.layout_search = finder.castView(view, R.id.layout_search, "field 'layout_search'");
    view = finder.findRequiredView(source, R.id.iv_left_search, "field 'iv_left_search' and method 'widgetClick'");
    target.iv_left_search = finder.castView(view, R.id.iv_left_search, "field 'iv_left_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_search, "field 'tv_cancel_search' and method 'widgetClick'");
    target.tv_cancel_search = finder.castView(view, R.id.tv_cancel_search, "field 'tv_cancel_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    target.mColumnHorizontalScrollView = finder.castView(view, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    target.mRadioGroup_content = finder.castView(view, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    view = finder.findRequiredView(source, R.id.ll_more_columns, "field 'll_more_columns' and method 'widgetClick'");
    target.ll_more_columns = finder.castView(view, R.id.ll_more_columns, "field 'll_more_columns'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // button_more_columns is only bound as a field; clicks on the surrounding ll_more_columns are
    // what reach widgetClick.
    view = finder.findRequiredView(source, R.id.button_more_columns, "field 'button_more_columns'");
    target.button_more_columns = finder.castView(view, R.id.button_more_columns, "field 'button_more_columns'");
    view = finder.findRequiredView(source, R.id.rl_column, "field 'rl_column'");
    target.rl_column = finder.castView(view, R.id.rl_column, "field 'rl_column'");
    view = finder.findRequiredView(source, R.id.shade_left, "field 'shade_left'");
    target.shade_left = finder.castView(view, R.id.shade_left, "field 'shade_left'");
    view = finder.findRequiredView(source, R.id.shade_right, "field 'shade_right'");
    target.shade_right = finder.castView(view, R.id.shade_right, "field 'shade_right'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.layout_loading = finder.castView(view, R.id.layout_loading, "field 'layout_loading'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no stale view references once its
   * view hierarchy is gone.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.et_search = null;
    target.ib_clear = null;
    target.layout_search = null;
    target.iv_left_search = null;
    target.tv_cancel_search = null;
    target.mColumnHorizontalScrollView = null;
    target.mRadioGroup_content = null;
    target.ll_more_columns = null;
    target.button_more_columns = null;
    target.rl_column = null;
    target.shade_left = null;
    target.shade_right = null;
    target.layout_loading = null;
  }
}
