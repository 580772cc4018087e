/*
 * ButterKnife binder for QRCodeFragment. bind looks up each required view in source by resource id
 * and casts it to the target field's type. It also wires a debounced click on the focusing view to
 * target.widgetClick. unbind nulls the same six fields, so the fragment drops its view references
 * once its views go away.
 */
package com.evsabex.meetanswer.app.qrcode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class QRCodeFragment$$ViewBinder<T extends QRCodeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so every
        // id here must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
        target.topTitleLayout = finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
        view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
        target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
        view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
        target.surfaceView = finder.castView(view, R.id.preview_view, "field 'surfaceView'");
        view = finder.findRequiredView(source, R.id.scan_bg_view, "field 'scanBgView'");
        // scanBgView is declared as a plain View, so the found view is assigned without castView.
        target.scanBgView = view;
        view = finder.findRequiredView(source, R.id.focusing, "field 'layoutFocusing' and method 'widgetClick'");
        target.layoutFocusing = finder.castView(view, R.id.focusing, "field 'layoutFocusing'");
        // ButterKnife's DebouncingOnClickListener suppresses further clicks until the main
        // thread's next loop pass, so a double tap triggers one focus call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.scan_tips_ll, "field 'scanTips_ll'");
        target.scanTips_ll = finder.castView(view, R.id.scan_tips_ll, "field 'scanTips_ll'");
    }

    @Override
    public void unbind(T target) {
        target.topTitleLayout = null;
        target.viewfinderView = null;
        target.surfaceView = null;
        target.scanBgView = null;
        target.layoutFocusing = null;
        target.scanTips_ll = null;
    }
}
