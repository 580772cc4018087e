/*
 * Connects the question editor's layout to RichTextEditorActivity. bind looks up each required
 * view id inside source, casts it to the type of the matching field and stores it on the target.
 * For the ids that handle clicks it also attaches a debouncing listener that passes the clicked
 * view to target.widgetClick. unbind later sets the same fields back to null. The target's
 * package-private fields are the only shared state, so bind must run before the activity reads
 * them, and nothing should read them after unbind. Five ids get a listener but no field.
 */
package com.evsabex.meetanswer.rich;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * The type parameter lets one binder fill any subclass of RichTextEditorActivity. Because it
 * writes the activity's fields directly, those fields must stay non-private and this class must
 * stay in the same package.
 */
public class RichTextEditorActivity$$ViewBinder<T extends RichTextEditorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through finder against source, so the same code serves whatever root the
   * caller passes. findRequiredView fails with an error built from the quoted description when the
   * id is absent from the layout. castView fails the same way when the view's class does not match
   * the field. A layout change that drops or retypes any of these ids therefore breaks binding
   * when the screen opens, not at the first use of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners below get the clicked view from their
    // doClick argument and never read this variable, so reassigning it does not affect them.
    View view;
    // status_tx is the spacer whose height initTitleView sets to the status bar height.
    view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
    target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_root = finder.castView(view, R.id.layout_root, "field 'layout_root'");
    // The rich_edit view must be a NewSimpleRichEditorAction, because the activity calls its
    // formatting, undo, redo, image and getData methods through this field.
    view = finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
    target.richEditor = finder.castView(view, R.id.rich_edit, "field 'richEditor'");
    view = finder.findRequiredView(source, R.id.lu_bottom_menu, "field 'luBottomMenu'");
    target.luBottomMenu = finder.castView(view, R.id.lu_bottom_menu, "field 'luBottomMenu'");
    view = finder.findRequiredView(source, R.id.tv_title_count, "field 'tv_title_count'");
    target.tv_title_count = finder.castView(view, R.id.tv_title_count, "field 'tv_title_count'");
    // et_title later receives the input filter, the Enter blocker and the focus listener from
    // initView, and the 30-character watcher from initRichEditorView.
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.layout_choose_invite_type, "field 'layout_choose_invite_type'");
    target.layout_choose_invite_type = finder.castView(view, R.id.layout_choose_invite_type, "field 'layout_choose_invite_type'");
    view = finder.findRequiredView(source, R.id.layout_direct_invite, "field 'layout_direct_invite'");
    target.layout_direct_invite = finder.castView(view, R.id.layout_direct_invite, "field 'layout_direct_invite'");
    view = finder.findRequiredView(source, R.id.layout_indirect_invite, "field 'layout_indirect_invite'");
    target.layout_indirect_invite = finder.castView(view, R.id.layout_indirect_invite, "field 'layout_indirect_invite'");
    view = finder.findRequiredView(source, R.id.layout_special_invite, "field 'layout_special_invite'");
    target.layout_special_invite = finder.castView(view, R.id.layout_special_invite, "field 'layout_special_invite'");
    view = finder.findRequiredView(source, R.id.layout_add_conditions, "field 'layout_add_conditions'");
    target.layout_add_conditions = finder.castView(view, R.id.layout_add_conditions, "field 'layout_add_conditions'");
    view = finder.findRequiredView(source, R.id.layout_add_special_conditions, "field 'layout_add_special_conditions'");
    target.layout_add_special_conditions = finder.castView(view, R.id.layout_add_special_conditions, "field 'layout_add_special_conditions'");
    view = finder.findRequiredView(source, R.id.ib_draw_title_back, "field 'ib_draw_title_back'");
    target.ib_draw_title_back = finder.castView(view, R.id.ib_draw_title_back, "field 'ib_draw_title_back'");
    view = finder.findRequiredView(source, R.id.tv_draw_title, "field 'tv_draw_title'");
    target.tv_draw_title = finder.castView(view, R.id.tv_draw_title, "field 'tv_draw_title'");
    view = finder.findRequiredView(source, R.id.drawerHandle, "field 'drawerHandle'");
    target.drawerHandle = finder.castView(view, R.id.drawerHandle, "field 'drawerHandle'");
    view = finder.findRequiredView(source, R.id.tv_keyword, "field 'tv_keyword'");
    target.tv_keyword = finder.castView(view, R.id.tv_keyword, "field 'tv_keyword'");
    // When a description names both a field and 'widgetClick', the view is stored and also
    // forwards clicks, so a missing id reports both uses in its error.
    view = finder.findRequiredView(source, R.id.tv_choose_inviteType, "field 'tv_choose_inviteType' and method 'widgetClick'");
    target.tv_choose_inviteType = finder.castView(view, R.id.tv_choose_inviteType, "field 'tv_choose_inviteType'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one, across all listeners of this kind. widgetClick adds its own isFastDoubleClick
    // check per view id on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view is passed through unchanged so that widgetClick can switch on its id.
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_keyword, "field 'tv_choose_keyword' and method 'widgetClick'");
    target.tv_choose_keyword = finder.castView(view, R.id.tv_choose_keyword, "field 'tv_choose_keyword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // layout_keyword_choose is only stored here. The keyword chips placed inside it get their own
    // click listeners from updateSelectKeywordView.
    view = finder.findRequiredView(source, R.id.layout_keyword_choose, "field 'layout_keyword_choose'");
    target.layout_keyword_choose = finder.castView(view, R.id.layout_keyword_choose, "field 'layout_keyword_choose'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layout_city'");
    target.layout_city = finder.castView(view, R.id.layout_city, "field 'layout_city'");
    // tv_city opens the city dialog, and ib_delete_city below clears that choice. Inside
    // widgetClick both actions require a logged-in user.
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'widgetClick'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_delete_city, "field 'ib_delete_city' and method 'widgetClick'");
    target.ib_delete_city = finder.castView(view, R.id.ib_delete_city, "field 'ib_delete_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // tv_to_invite_user opens the special-invite user dialog. layout_choose_invite_user and
    // tv_choose_invite_user, bound next without listeners, show the chosen user in its place.
    view = finder.findRequiredView(source, R.id.tv_to_invite_user, "field 'tv_to_invite_user' and method 'widgetClick'");
    target.tv_to_invite_user = finder.castView(view, R.id.tv_to_invite_user, "field 'tv_to_invite_user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_choose_invite_user, "field 'layout_choose_invite_user'");
    target.layout_choose_invite_user = finder.castView(view, R.id.layout_choose_invite_user, "field 'layout_choose_invite_user'");
    view = finder.findRequiredView(source, R.id.tv_choose_invite_user, "field 'tv_choose_invite_user'");
    target.tv_choose_invite_user = finder.castView(view, R.id.tv_choose_invite_user, "field 'tv_choose_invite_user'");
    // layout_bottom_menu_child is the secondary formatting row that btn_menu_a shows and hides.
    view = finder.findRequiredView(source, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
    target.layout_bottom_menu_child = finder.castView(view, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
    // btn_menu_a, btn_menu_clear, btn_menu_image, btn_menu_undo and btn_menu_redo are the five
    // buttons that setMenuClickable dims and disables while the title has focus.
    view = finder.findRequiredView(source, R.id.btn_menu_a, "field 'btn_menu_a' and method 'widgetClick'");
    target.btn_menu_a = finder.castView(view, R.id.btn_menu_a, "field 'btn_menu_a'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_clear, "field 'btn_menu_clear' and method 'widgetClick'");
    target.btn_menu_clear = finder.castView(view, R.id.btn_menu_clear, "field 'btn_menu_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_image, "field 'btn_menu_image' and method 'widgetClick'");
    target.btn_menu_image = finder.castView(view, R.id.btn_menu_image, "field 'btn_menu_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_undo, "field 'btn_menu_undo' and method 'widgetClick'");
    target.btn_menu_undo = finder.castView(view, R.id.btn_menu_undo, "field 'btn_menu_undo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_redo, "field 'btn_menu_redo' and method 'widgetClick'");
    target.btn_menu_redo = finder.castView(view, R.id.btn_menu_redo, "field 'btn_menu_redo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // From bold onward, the formatting buttons have their icons swapped both by widgetClick and by
    // the editor's format callback, so each needs a field as well as a listener.
    view = finder.findRequiredView(source, R.id.btn_menu_bold, "field 'btn_menu_bold' and method 'widgetClick'");
    target.btn_menu_bold = finder.castView(view, R.id.btn_menu_bold, "field 'btn_menu_bold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_italic, "field 'btn_menu_italic' and method 'widgetClick'");
    target.btn_menu_italic = finder.castView(view, R.id.btn_menu_italic, "field 'btn_menu_italic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_headline, "field 'btn_menu_headline' and method 'widgetClick'");
    target.btn_menu_headline = finder.castView(view, R.id.btn_menu_headline, "field 'btn_menu_headline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_quote, "field 'btn_menu_quote' and method 'widgetClick'");
    target.btn_menu_quote = finder.castView(view, R.id.btn_menu_quote, "field 'btn_menu_quote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_ordered, "field 'btn_menu_ordered' and method 'widgetClick'");
    target.btn_menu_ordered = finder.castView(view, R.id.btn_menu_ordered, "field 'btn_menu_ordered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_unordered, "field 'btn_menu_unordered' and method 'widgetClick'");
    target.btn_menu_unordered = finder.castView(view, R.id.btn_menu_unordered, "field 'btn_menu_unordered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_hr, "field 'btn_menu_hr' and method 'widgetClick'");
    target.btn_menu_hr = finder.castView(view, R.id.btn_menu_hr, "field 'btn_menu_hr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_underline, "field 'btn_menu_underline' and method 'widgetClick'");
    target.btn_menu_underline = finder.castView(view, R.id.btn_menu_underline, "field 'btn_menu_underline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_code, "field 'btn_menu_code' and method 'widgetClick'");
    target.btn_menu_code = finder.castView(view, R.id.btn_menu_code, "field 'btn_menu_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // The last five ids get a listener but no field. unbind therefore does not touch them, and the
    // activity reaches them only through the view passed to widgetClick.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_delete_choose_invite_user, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_menu_keyboard, "method 'widgetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the activity no longer
   * holds the views. The click listeners stay on the views and still refer to the target, and the
   * five listener-only views are not touched. Code that runs after this, such as the activity's
   * delayed tasks, must check fields for null, as the title-focus task does with et_title.
   */
  @Override public void unbind(T target) {
    target.status_tx = null;
    target.layout_root = null;
    target.richEditor = null;
    target.luBottomMenu = null;
    target.tv_title_count = null;
    target.et_title = null;
    target.layout_choose_invite_type = null;
    target.layout_direct_invite = null;
    target.layout_indirect_invite = null;
    target.layout_special_invite = null;
    target.layout_add_conditions = null;
    target.layout_add_special_conditions = null;
    target.ib_draw_title_back = null;
    target.tv_draw_title = null;
    target.drawerHandle = null;
    target.tv_keyword = null;
    target.tv_choose_inviteType = null;
    target.tv_choose_keyword = null;
    target.layout_keyword_choose = null;
    target.layout_city = null;
    target.tv_city = null;
    target.ib_delete_city = null;
    target.tv_to_invite_user = null;
    target.layout_choose_invite_user = null;
    target.tv_choose_invite_user = null;
    target.layout_bottom_menu_child = null;
    target.btn_menu_a = null;
    target.btn_menu_clear = null;
    target.btn_menu_image = null;
    target.btn_menu_undo = null;
    target.btn_menu_redo = null;
    target.btn_menu_bold = null;
    target.btn_menu_italic = null;
    target.btn_menu_headline = null;
    target.btn_menu_quote = null;
    target.btn_menu_ordered = null;
    target.btn_menu_unordered = null;
    target.btn_menu_hr = null;
    target.btn_menu_underline = null;
    target.btn_menu_code = null;
  }
}
