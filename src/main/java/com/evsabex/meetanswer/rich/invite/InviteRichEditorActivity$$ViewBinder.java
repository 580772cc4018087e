/*
 * Connects the answer editor's layout to the activity for Butter Knife. bind looks up each
 * required view by id in the source, casts it to the field's declared type and stores it on the
 * target. For 20 of the ids it also attaches a debouncing listener that forwards the click to
 * target.widgetClick, which then tells the views apart by id. unbind clears the 18 view fields
 * again, so the activity must not use them afterwards. The ids and types here must stay in step
 * with the activity's @Bind fields and its @OnClick id list.
 */
package com.evsabex.meetanswer.rich.invite;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

import me.jingbin.richeditor.bottomlayout.LuBottomMenu;
import me.jingbin.richeditor.editor.mark.NewSimpleRichEditorAction;

// Generated code from Butter Knife. Do not modify!
public class InviteRichEditorActivity$$ViewBinder<T extends com.evsabex.meetanswer.rich.invite.InviteRichEditorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView on the same id. The quoted description only
   * appears in the exception Butter Knife raises when the id is absent from the inflated layout or
   * the view has another type. A layout change that drops or retypes any of these ids therefore
   * fails here at bind time, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener gets the clicked view through its
    // parameter and never reads this variable, so reassigning it later does not change earlier
    // listeners.
    View view;
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
    // castView checks the view against the declared field type, so the layout's rich_edit element
    // must be a NewSimpleRichEditorAction or a subclass of it.
    target.richEditor = (NewSimpleRichEditorAction) finder.castView(view, R.id.rich_edit, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.lu_bottom_menu, "field 'luBottomMenu'");
    target.luBottomMenu = (LuBottomMenu) finder.castView(view, R.id.lu_bottom_menu, "field 'luBottomMenu'");
    view = finder.findRequiredView(source, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
    target.layout_bottom_menu_child = (RelativeLayout) finder.castView(view, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
    // Ids bound both to a field and to widgetClick carry a combined description. The field is
    // assigned first, then the listener is attached to the same view object.
    view = finder.findRequiredView(source, R.id.btn_menu_a, "field 'btn_menu_a' and method 'widgetClick'");
    target.btn_menu_a = (ImageButton) finder.castView(view, R.id.btn_menu_a, "field 'btn_menu_a'");
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click from
    // any such listener is still pending. Rapid taps on these buttons therefore reach widgetClick
    // once, and widgetClick adds its own isFastDoubleClick check on top.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it. Every listener in this
          // method calls the same widgetClick with the clicked view p0, and that method switches
          // on p0's id.
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_bold, "field 'btn_menu_bold' and method 'widgetClick'");
    target.btn_menu_bold = (ImageButton) finder.castView(view, R.id.btn_menu_bold, "field 'btn_menu_bold'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_italic, "field 'btn_menu_italic' and method 'widgetClick'");
    target.btn_menu_italic = (ImageButton) finder.castView(view, R.id.btn_menu_italic, "field 'btn_menu_italic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_headline, "field 'btn_menu_headline' and method 'widgetClick'");
    target.btn_menu_headline = (ImageButton) finder.castView(view, R.id.btn_menu_headline, "field 'btn_menu_headline'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_quote, "field 'btn_menu_quote' and method 'widgetClick'");
    target.btn_menu_quote = (ImageButton) finder.castView(view, R.id.btn_menu_quote, "field 'btn_menu_quote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_ordered, "field 'btn_menu_ordered' and method 'widgetClick'");
    target.btn_menu_ordered = (ImageButton) finder.castView(view, R.id.btn_menu_ordered, "field 'btn_menu_ordered'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_unordered, "field 'btn_menu_unordered' and method 'widgetClick'");
    target.btn_menu_unordered = (ImageButton) finder.castView(view, R.id.btn_menu_unordered, "field 'btn_menu_unordered'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_hr, "field 'btn_menu_hr' and method 'widgetClick'");
    target.btn_menu_hr = (ImageButton) finder.castView(view, R.id.btn_menu_hr, "field 'btn_menu_hr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_underline, "field 'btn_menu_underline' and method 'widgetClick'");
    target.btn_menu_underline = (ImageButton) finder.castView(view, R.id.btn_menu_underline, "field 'btn_menu_underline'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_code, "field 'btn_menu_code' and method 'widgetClick'");
    target.btn_menu_code = (ImageButton) finder.castView(view, R.id.btn_menu_code, "field 'btn_menu_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // tv_title gets only a field, so taps on it never reach widgetClick.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // tv_anonymous and tv_save need both a field and a listener: widgetClick relabels
    // tv_anonymous, and initView hides tv_save in edit mode.
    view = finder.findRequiredView(source, R.id.tv_anonymous, "field 'tv_anonymous' and method 'widgetClick'");
    target.tv_anonymous = (TextView) finder.castView(view, R.id.tv_anonymous, "field 'tv_anonymous'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'widgetClick'");
    target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_top_tips_more, "field 'layout_top_tips_more'");
    target.layout_top_tips_more = (LinearLayout) finder.castView(view, R.id.layout_top_tips_more, "field 'layout_top_tips_more'");
    // From here on, ids are bound only for clicks. iv_back, tv_next, btn_menu_clear,
    // btn_menu_image, btn_menu_undo, btn_menu_redo, btn_menu_keyboard and tv_top_tips have no
    // field on the activity. They must still exist in the layout, because findRequiredView fails
    // without them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    // tv_next is the submit trigger; through widgetClick it sets isSubmitAnswer and asks the
    // editor for its content.
    view = finder.findRequiredView(source, R.id.tv_next, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_clear, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_image, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_undo, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_redo, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_menu_keyboard, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_top_tips, "method 'widgetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.widgetClick(p0);
        }
      });
  }

  /**
   * Sets back to null exactly the 18 fields bind assigned. The listeners attached in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.status_tx = null;
    target.richEditor = null;
    target.luBottomMenu = null;
    target.layout_bottom_menu_child = null;
    target.btn_menu_a = null;
    target.btn_menu_bold = null;
    target.btn_menu_italic = null;
    target.btn_menu_headline = null;
    target.btn_menu_quote = null;
    target.btn_menu_ordered = null;
    target.btn_menu_unordered = null;
    target.btn_menu_hr = null;
    target.btn_menu_underline = null;
    target.btn_menu_code = null;
    target.tv_title = null;
    target.tv_anonymous = null;
    target.tv_save = null;
    target.layout_top_tips_more = null;
  }
}
