/*
 * Binds the four views of the nickname screen into the activity's fields and wires the clear
 * button to the activity's click handler. bind finds each id in source, casts and assigns it, and
 * gives ib_clear a click listener that forwards to widgetClick. unbind nulls the four fields; the
 * listener stays on the button view.
 */
package com.evsabex.meetanswer.app.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class UpdateMineNickNameActivity$$ViewBinder<T extends UpdateMineNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
    target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = (EditText) finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    // The description names both the field and the method, because this one view backs ib_clear
    // and also triggers widgetClick.
    view = finder.findRequiredView(source, R.id.ib_clear, "field 'ib_clear' and method 'widgetClick'");
    target.ib_clear = (ImageButton) finder.castView(view, R.id.ib_clear, "field 'ib_clear'");
    // ButterKnife's debouncing listener lets one click through and ignores clicks until the next
    // frame. It passes the clicked view on, so widgetClick's switch on the id can tell which view
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The ib_clear listener keeps its reference to target after these fields are cleared.
    target.topTitleLayout = null;
    target.status_tx = null;
    target.et_nickname = null;
    target.ib_clear = null;
  }
}
