/*
 * Looks up every view the ask-expert screen uses in the inflated source, casts each one to its
 * widget type and stores it on the activity. It then attaches a debouncing click listener to each
 * clickable view, and every listener forwards to the activity's single widgetClick handler. bind
 * has to run once the layout exists and before the activity touches any bound field. unbind clears
 * the fields again, so the activity no longer references its views.
 */
package com.evsabex.meetanswer.app.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;
import com.evsabex.meetanswer.app.customView.BamAutoLineList;

import me.jingbin.richeditor.bottomlayout.LuBottomMenu;
import me.jingbin.richeditor.editor.mark.NewSimpleRichEditorAction;

/**
 * T is bounded by AskExpertActivity so this class can write the activity's package-private fields
 * and call widgetClick directly. For that access to compile, the class has to stay in the same
 * package as the activity.
 */
public class AskExpertActivity$$ViewBinder<T extends AskExpertActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Bindings run one after another. If an id is missing from source, findRequiredView throws,
     * and its message includes the quoted description. If a view is not the declared widget type,
     * castView throws. Either way, a layout that lacks one of these ids fails here at bind time
     * rather than later through a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. Each listener below captures target rather than view,
        // so reassigning view afterwards does not change which object a click reaches.
        View view;
        view = (View) finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
        // The castView description names only the field because findRequiredView has already found
        // the view; only the type check can fail at this step.
        target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
        // The editor widget comes from the rich-editor library and is cast to
        // NewSimpleRichEditorAction. The activity calls it for formatting, undo and redo, image
        // insertion and reading back the HTML.
        view = (View) finder.findRequiredView(source, R.id.rich_edit, "field 'richEditor'");
        target.richEditor = (NewSimpleRichEditorAction) finder.castView(view, R.id.rich_edit, "field 'richEditor'");
        view = (View) finder.findRequiredView(source, R.id.lu_bottom_menu, "field 'luBottomMenu'");
        target.luBottomMenu = (LuBottomMenu) finder.castView(view, R.id.lu_bottom_menu, "field 'luBottomMenu'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_count, "field 'tv_title_count'");
        target.tv_title_count = (TextView) finder.castView(view, R.id.tv_title_count, "field 'tv_title_count'");
        view = (View) finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
        target.et_title = (EditText) finder.castView(view, R.id.et_title, "field 'et_title'");
        view = (View) finder.findRequiredView(source, R.id.ba_choose_user, "field 'ba_choose_user'");
        target.ba_choose_user = (BamAutoLineList) finder.castView(view, R.id.ba_choose_user, "field 'ba_choose_user'");
        // layout_bottom_menu_child is the formatting sub-menu that btn_menu_a shows and hides. The
        // buttons from btn_menu_bold to btn_menu_code live inside it.
        view = (View) finder.findRequiredView(source, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
        target.layout_bottom_menu_child = (RelativeLayout) finder.castView(view, R.id.layout_bottom_menu_child, "field 'layout_bottom_menu_child'");
        // From here on, each field lookup is followed by a click listener on the same view. The
        // description names both the field and widgetClick, so a failed lookup reports both
        // bindings that needed it.
        view = (View) finder.findRequiredView(source, R.id.btn_menu_a, "field 'btn_menu_a' and method 'widgetClick'");
        target.btn_menu_a = (ImageButton) finder.castView(view, R.id.btn_menu_a, "field 'btn_menu_a'");
        // Every listener forwards the clicked view to widgetClick, which dispatches on
        // view.getId(). Passing p0 through is what lets one handler serve all of these views.
        // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        // btn_menu_a, btn_menu_clear, btn_menu_image, btn_menu_undo and btn_menu_redo are the five
        // buttons the activity dims and makes unclickable while a text field has focus. Their
        // listeners stay attached, but while clickable is false the view delivers no click.
        view = (View) finder.findRequiredView(source, R.id.btn_menu_clear, "field 'btn_menu_clear' and method 'widgetClick'");
        target.btn_menu_clear = (ImageButton) finder.castView(view, R.id.btn_menu_clear, "field 'btn_menu_clear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_image, "field 'btn_menu_image' and method 'widgetClick'");
        target.btn_menu_image = (ImageButton) finder.castView(view, R.id.btn_menu_image, "field 'btn_menu_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_undo, "field 'btn_menu_undo' and method 'widgetClick'");
        target.btn_menu_undo = (ImageButton) finder.castView(view, R.id.btn_menu_undo, "field 'btn_menu_undo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_redo, "field 'btn_menu_redo' and method 'widgetClick'");
        target.btn_menu_redo = (ImageButton) finder.castView(view, R.id.btn_menu_redo, "field 'btn_menu_redo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        // For each sub-menu button from here down, widgetClick sets the selected icon before it
        // applies the format to the editor.
        view = (View) finder.findRequiredView(source, R.id.btn_menu_bold, "field 'btn_menu_bold' and method 'widgetClick'");
        target.btn_menu_bold = (ImageButton) finder.castView(view, R.id.btn_menu_bold, "field 'btn_menu_bold'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_italic, "field 'btn_menu_italic' and method 'widgetClick'");
        target.btn_menu_italic = (ImageButton) finder.castView(view, R.id.btn_menu_italic, "field 'btn_menu_italic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_headline, "field 'btn_menu_headline' and method 'widgetClick'");
        target.btn_menu_headline = (ImageButton) finder.castView(view, R.id.btn_menu_headline, "field 'btn_menu_headline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_quote, "field 'btn_menu_quote' and method 'widgetClick'");
        target.btn_menu_quote = (ImageButton) finder.castView(view, R.id.btn_menu_quote, "field 'btn_menu_quote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_ordered, "field 'btn_menu_ordered' and method 'widgetClick'");
        target.btn_menu_ordered = (ImageButton) finder.castView(view, R.id.btn_menu_ordered, "field 'btn_menu_ordered'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_unordered, "field 'btn_menu_unordered' and method 'widgetClick'");
        target.btn_menu_unordered = (ImageButton) finder.castView(view, R.id.btn_menu_unordered, "field 'btn_menu_unordered'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_hr, "field 'btn_menu_hr' and method 'widgetClick'");
        target.btn_menu_hr = (ImageButton) finder.castView(view, R.id.btn_menu_hr, "field 'btn_menu_hr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_underline, "field 'btn_menu_underline' and method 'widgetClick'");
        target.btn_menu_underline = (ImageButton) finder.castView(view, R.id.btn_menu_underline, "field 'btn_menu_underline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_code, "field 'btn_menu_code' and method 'widgetClick'");
        target.btn_menu_code = (ImageButton) finder.castView(view, R.id.btn_menu_code, "field 'btn_menu_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_choose_user_tips, "field 'tv_choose_user_tips'");
        target.tv_choose_user_tips = (TextView) finder.castView(view, R.id.tv_choose_user_tips, "field 'tv_choose_user_tips'");
        view = (View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
        target.et_money = (EditText) finder.castView(view, R.id.et_money, "field 'et_money'");
        // tv_save is both stored and clickable. The activity sets it to GONE for scan launches,
        // and a GONE view receives no clicks.
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'widgetClick'");
        target.tv_save = (TextView) finder.castView(view, R.id.tv_save, "field 'tv_save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        // tv_cancel, tv_next, btn_menu_keyboard and layout_choose_user have no field on the
        // activity. They are looked up only to attach a listener, which is why none of them
        // appears in unbind.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_next, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_menu_keyboard, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_choose_user, "method 'widgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    /**
     * Sets every field that bind assigned back to null, so the activity stops referencing its
     * views. The click listeners from bind stay on the views and still hold target.
     */
    @Override
    public void unbind(T target) {
        target.status_tx = null;
        target.richEditor = null;
        target.luBottomMenu = null;
        target.tv_title_count = null;
        target.et_title = null;
        target.ba_choose_user = null;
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
        target.tv_choose_user_tips = null;
        target.et_money = null;
        target.tv_save = null;
    }
}
