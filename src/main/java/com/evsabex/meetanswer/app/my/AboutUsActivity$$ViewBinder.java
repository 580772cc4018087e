/*
 * Connects an AboutUsActivity instance to its layout through ButterKnife: bind looks up each
 * required view by id, casts it into the matching activity field and, for four clickable rows,
 * installs debounced listeners that all forward to widgetClick. unbind clears the eight view
 * fields afterwards; it leaves the click listeners on the views in place.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout missing any of these views fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.tv_version_num, "field 'tv_version_num'");
    target.tv_version_num = finder.castView(view, R.id.tv_version_num, "field 'tv_version_num'");
    view = finder.findRequiredView(source, R.id.tv_copyright, "field 'tv_copyright'");
    target.tv_copyright = finder.castView(view, R.id.tv_copyright, "field 'tv_copyright'");
    view = finder.findRequiredView(source, R.id.tv_employee, "field 'tv_employee'");
    target.tv_employee = finder.castView(view, R.id.tv_employee, "field 'tv_employee'");
    // This view both fills a field and gets a click listener, which is why its description names
    // the field and widgetClick.
    view = finder.findRequiredView(source, R.id.layout_employee, "field 'layout_employee' and method 'widgetClick'");
    target.layout_employee = finder.castView(view, R.id.layout_employee, "field 'layout_employee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat'");
    target.tv_wechat = finder.castView(view, R.id.tv_wechat, "field 'tv_wechat'");
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat' and method 'widgetClick'");
    target.layout_wechat = finder.castView(view, R.id.layout_wechat, "field 'layout_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // The user-agreement and privacy-policy rows have no field; they are looked up only to attach
    // the click forwarder, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.layout_useragreement, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_privacypolicy, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topTitleLayout = null;
    target.status_tx = null;
    target.tv_version_num = null;
    target.tv_copyright = null;
    target.tv_employee = null;
    target.layout_employee = null;
    target.tv_wechat = null;
    target.layout_wechat = null;
  }
}
