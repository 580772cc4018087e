/*
 * Connects the activity's layout to AskEveryBodyActivity's fields and click handler. bind looks up
 * each required view id in source through the ButterKnife finder, casts it to the declared type of
 * the matching activity field and stores it there. For each of the 20 ids that widgetClick is
 * annotated for, bind also attaches a debouncing listener that passes the clicked view to
 * target.widgetClick. Six of those ids (tv_cancel, tv_save, tv_next, btn_menu_keyboard,
 * layout_choose_keyword, tv_top_tips) only get a listener and are never stored. unbind clears the
 * 24 stored fields but leaves the listeners on the views. Because bind writes the target's fields
 * directly, those fields must stay non-private and in this package.
 */
package com.evsabex.meetanswer.app.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

/**
 * The bound T extends AskEveryBodyActivity, so the same binder also serves a subclass and writes
 * the fields that the subclass inherits.
 */
public class AskEveryBodyActivity$$ViewBinder<T extends AskEveryBodyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup: each value is read by the cast and listener
        // lines right after it and then overwritten by the next lookup.
        View view;
        // findRequiredView throws when source has no view with this id, and the quoted description
        // names the missing field in that error. Any layout that lacks one of these ids therefore
        // makes the whole bind fail instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
        // castView checks the found view against the field's declared type (a TextView here), and
        // the description string again identifies the field if the types do not match.
        target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");
        view = finder.findRequiredView(source, R.id.layout_top_tips_more, "field 'layout_top_tips_more'");
        target.layout_top_tips_more = finder.castView(view, R.id.layout_top_tips_more, "field 'layout_top_tips_more'");
        view = finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
        target.richEditor = finder.castView(view, R.id.rich_edit, "field 'richEditor'");
        view = finder.findRequiredView(source, R.id.lu_bottom_menu, "field 'luBottomMenu'");
        target.luBottomMenu = finder.castView(view, R.id.lu_bottom_menu, "field 'luBottomMenu'");
        view = finder.findRequiredView(source, R.id.tv_title_count, "field 'tv_title_count'");
        target.tv_title_count = finder.castView(view, R.id.tv_title_count, "field 'tv_title_count'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
        view = finder.findRequiredView(source, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
        target.layout_bottom_menu_child = finder.castView(view, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
        // The description names both the field and widgetClick because this one lookup feeds both
        // the field assignment and the click binding below it.
        view = finder.findRequiredView(source, R.id.btn_menu_a, "field 'btn_menu_a' and method 'widgetClick'");
        target.btn_menu_a = finder.castView(view, R.id.btn_menu_a, "field 'btn_menu_a'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // ButterKnife's DebouncingOnClickListener drops a click that arrives before the
            // previous one has been released on the main thread, so a fast double tap reaches
            // widgetClick only once. The activity adds its own isFastDoubleClick check on top of
            // this.
            @Override
            public void doClick(View view) {
                // Every button forwards to the same handler, which tells the buttons apart only by
                // v.getId().
                target.widgetClick(view);
            }
        });
        // The clear, image, undo and redo buttons that follow are the ones setMenuClickable dims
        // and disables, together with btn_menu_a.
        view = finder.findRequiredView(source, R.id.btn_menu_clear, "field 'btn_menu_clear' and method 'widgetClick'");
        target.btn_menu_clear = finder.castView(view, R.id.btn_menu_clear, "field 'btn_menu_clear'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_image, "field 'btn_menu_image' and method 'widgetClick'");
        target.btn_menu_image = finder.castView(view, R.id.btn_menu_image, "field 'btn_menu_image'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_undo, "field 'btn_menu_undo' and method 'widgetClick'");
        target.btn_menu_undo = finder.castView(view, R.id.btn_menu_undo, "field 'btn_menu_undo'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_redo, "field 'btn_menu_redo' and method 'widgetClick'");
        target.btn_menu_redo = finder.castView(view, R.id.btn_menu_redo, "field 'btn_menu_redo'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        // From bold down to code, these buttons sit inside layout_bottom_menu_child, which
        // btn_menu_a shows and hides.
        view = finder.findRequiredView(source, R.id.btn_menu_bold, "field 'btn_menu_bold' and method 'widgetClick'");
        target.btn_menu_bold = finder.castView(view, R.id.btn_menu_bold, "field 'btn_menu_bold'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_italic, "field 'btn_menu_italic' and method 'widgetClick'");
        target.btn_menu_italic = finder.castView(view, R.id.btn_menu_italic, "field 'btn_menu_italic'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_headline, "field 'btn_menu_headline' and method 'widgetClick'");
        target.btn_menu_headline = finder.castView(view, R.id.btn_menu_headline, "field 'btn_menu_headline'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_quote, "field 'btn_menu_quote' and method 'widgetClick'");
        target.btn_menu_quote = finder.castView(view, R.id.btn_menu_quote, "field 'btn_menu_quote'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_ordered, "field 'btn_menu_ordered' and method 'widgetClick'");
        target.btn_menu_ordered = finder.castView(view, R.id.btn_menu_ordered, "field 'btn_menu_ordered'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_unordered, "field 'btn_menu_unordered' and method 'widgetClick'");
        target.btn_menu_unordered = finder.castView(view, R.id.btn_menu_unordered, "field 'btn_menu_unordered'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_hr, "field 'btn_menu_hr' and method 'widgetClick'");
        target.btn_menu_hr = finder.castView(view, R.id.btn_menu_hr, "field 'btn_menu_hr'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_underline, "field 'btn_menu_underline' and method 'widgetClick'");
        target.btn_menu_underline = finder.castView(view, R.id.btn_menu_underline, "field 'btn_menu_underline'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_code, "field 'btn_menu_code' and method 'widgetClick'");
        target.btn_menu_code = finder.castView(view, R.id.btn_menu_code, "field 'btn_menu_code'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        // These three views are stored for the activity's own use and get no click binding: the
        // keyword chip container, the reward amount input and the keyword tip label.
        view = finder.findRequiredView(source, R.id.ba_choose_keyword, "field 'ba_choose_keyword'");
        target.ba_choose_keyword = finder.castView(view, R.id.ba_choose_keyword, "field 'ba_choose_keyword'");
        view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
        target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
        view = finder.findRequiredView(source, R.id.tv_add_keyword_tips, "field 'tv_add_keyword_tips'");
        target.tv_add_keyword_tips = finder.castView(view, R.id.tv_add_keyword_tips, "field 'tv_add_keyword_tips'");
        // From here on, views only receive a listener and are not kept as fields. The activity
        // reaches them only through the View passed to widgetClick, so changing them requires a
        // field plus matching bind and unbind lines.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
        // No cast is needed here because findRequiredView already returns a View.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_save, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        // tv_next starts the preview flow and tv_save starts the draft-save flow; both run through
        // the same widgetClick dispatch.
        view = finder.findRequiredView(source, R.id.tv_next, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_menu_keyboard, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        // The whole keyword row is the click target, not just the chip list inside it.
        view = finder.findRequiredView(source, R.id.layout_choose_keyword, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        // tv_top_tips has no field, and its clicks toggle layout_top_tips_more, which was stored
        // earlier in this method.
        view = finder.findRequiredView(source, R.id.tv_top_tips, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
    }

    /**
     * unbind nulls every field in the order bind assigned them. The listeners stay attached, so a
     * click delivered after unbind would still call widgetClick while its fields are null.
     */
    @Override
    public void unbind(T target) {
        target.status_tx = null;
        target.layout_top_tips_more = null;
        target.richEditor = null;
        target.luBottomMenu = null;
        target.tv_title_count = null;
        target.et_title = null;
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
        target.ba_choose_keyword = null;
        target.et_money = null;
        // This is the last of the 24 stored fields; the six listener-only views have nothing to
        // clear.
        target.tv_add_keyword_tips = null;
    }
}
