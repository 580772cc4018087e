/*
 * Binds RegisterActivity's layout views to its fields and routes their clicks, for ButterKnife.
 * bind() looks up each required view in the source by resource id, casts it to the field's type
 * and stores it on the target. Views listed with "method 'widgetClick'" also get a debouncing
 * listener that forwards to target.widgetClick. unbind() later clears the same fields, so the
 * activity must null-check them in any callback that can run after unbinding.
 */
package com.evsabex.meetanswer.app.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The type parameter lets the same binder serve RegisterActivity or a subclass, since it only
 * touches fields and widgetClick declared there.
 */
public class RegisterActivity$$ViewBinder<T extends com.evsabex.meetanswer.app.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
		/**
		 * Ordering matters only for the shared local variable: each lookup overwrites view, so a
		 * listener must be attached right after its own lookup and before the next one.
		 */
		@Override
		public void bind(final ButterKnife.Finder finder, final T target, Object source) {
				// Reused scratch reference for every lookup below; never read after the method
				// returns.
				View view;
				// findRequiredView fails with a message built from the description string when the
				// id is absent, so every id here must exist in the layout passed as source.
				view = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
				// castView checks the found view against the field's declared type, and the same
				// description string labels a failed cast.
				target.layout_root = (RelativeLayout) finder.castView(view, R.id.layout_root, "field 'layout_root'");
				view = finder.findRequiredView(source, R.id.topTitleLayout, "field 'topTitleLayout'");
				target.topTitleLayout = (LinearLayout) finder.castView(view, R.id.topTitleLayout, "field 'topTitleLayout'");
				view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
				target.status_tx = (TextView) finder.castView(view, R.id.status_tx, "field 'status_tx'");
				view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
				target.et_mobile = (EditText) finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
				// The description names both the field and the click method, because this view is
				// stored and also wired to widgetClick.
				view = finder.findRequiredView(source, R.id.iv_mobile_delete, "field 'iv_mobile_delete' and method 'widgetClick'");
				target.iv_mobile_delete = (ImageView) finder.castView(view, R.id.iv_mobile_delete, "field 'iv_mobile_delete'");
				// ButterKnife's debouncing listener drops repeat clicks in quick succession.
				// widgetClick then applies its own isFastDoubleClick check on top.
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							// Every wired view calls the same widgetClick, which tells them apart
							// by the id of the view passed in.
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
				target.et_identifying_code = (EditText) finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
				view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
				target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
				view = finder.findRequiredView(source, R.id.iv_password_delete, "field 'iv_password_delete' and method 'widgetClick'");
				target.iv_password_delete = (ImageView) finder.castView(view, R.id.iv_password_delete, "field 'iv_password_delete'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.et_realName, "field 'et_realName'");
				target.et_realName = (EditText) finder.castView(view, R.id.et_realName, "field 'et_realName'");
				view = finder.findRequiredView(source, R.id.iv_realName_delete, "field 'iv_realName_delete' and method 'widgetClick'");
				target.iv_realName_delete = (ImageView) finder.castView(view, R.id.iv_realName_delete, "field 'iv_realName_delete'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.et_idCardNum, "field 'et_idCardNum'");
				target.et_idCardNum = (EditText) finder.castView(view, R.id.et_idCardNum, "field 'et_idCardNum'");
				view = finder.findRequiredView(source, R.id.iv_idCardNum_delete, "field 'iv_idCardNum_delete' and method 'widgetClick'");
				target.iv_idCardNum_delete = (ImageView) finder.castView(view, R.id.iv_idCardNum_delete, "field 'iv_idCardNum_delete'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code' and method 'widgetClick'");
				target.tv_get_identifying_code = (TextView) finder.castView(view, R.id.tv_get_identifying_code, "field 'tv_get_identifying_code'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.layout_code, "field 'layout_code'");
				target.layout_code = (LinearLayout) finder.castView(view, R.id.layout_code, "field 'layout_code'");
				view = finder.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
				target.layout_password = (LinearLayout) finder.castView(view, R.id.layout_password, "field 'layout_password'");
				view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'widgetClick'");
				target.btn_register = (RelativeLayout) finder.castView(view, R.id.btn_register, "field 'btn_register'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
				target.tv_register = (TextView) finder.castView(view, R.id.tv_register, "field 'tv_register'");
				view = finder.findRequiredView(source, R.id.loading_gif, "field 'loading_gif'");
				target.loading_gif = (GifImageView) finder.castView(view, R.id.loading_gif, "field 'loading_gif'");
				view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
				target.tv_tips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
				view = finder.findRequiredView(source, R.id.iv_show_hide_password1, "field 'iv_show_hide_password1' and method 'widgetClick'");
				target.iv_show_hide_password1 = (ImageView) finder.castView(view, R.id.iv_show_hide_password1, "field 'iv_show_hide_password1'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement'");
				target.cb_agreement = (CheckBox) finder.castView(view, R.id.cb_agreement, "field 'cb_agreement'");
				view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
				target.layout_bottom = (LinearLayout) finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
				view = finder.findRequiredView(source, R.id.line_mobile_focus, "field 'line_mobile_focus'");
				// The focus-line fields are declared as plain View, so the found view is assigned
				// directly with no cast.
				target.line_mobile_focus = view;
				view = finder.findRequiredView(source, R.id.line_identifying_focus, "field 'line_identifying_focus'");
				target.line_identifying_focus = view;
				view = finder.findRequiredView(source, R.id.line_password_focus, "field 'line_password_focus'");
				target.line_password_focus = view;
				view = finder.findRequiredView(source, R.id.line_idCardNum_focus, "field 'line_idCardNum_focus'");
				target.line_idCardNum_focus = view;
				view = finder.findRequiredView(source, R.id.line_realName_focus, "field 'line_realName_focus'");
				target.line_realName_focus = view;
				// These two views are only wired for clicks and have no field on the activity, so
				// unbind has nothing to clear for them.
				view = finder.findRequiredView(source, R.id.tv_useragreement, "method 'widgetClick'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
				view = finder.findRequiredView(source, R.id.tv_privacypolicy, "method 'widgetClick'");
				view.setOnClickListener(
					new DebouncingOnClickListener() {
						@Override
						public void doClick(View p0) {
							target.widgetClick(p0);
						}
					});
			}

		/**
		 * Releases the view references so the activity no longer holds the layout; click listeners
		 * already set on the views are left attached.
		 */
		@Override
		public void unbind(T target) {
				target.layout_root = null;
				target.topTitleLayout = null;
				target.status_tx = null;
				target.et_mobile = null;
				target.iv_mobile_delete = null;
				target.et_identifying_code = null;
				target.et_password = null;
				target.iv_password_delete = null;
				target.et_realName = null;
				target.iv_realName_delete = null;
				target.et_idCardNum = null;
				target.iv_idCardNum_delete = null;
				target.tv_get_identifying_code = null;
				target.layout_code = null;
				target.layout_password = null;
				target.btn_register = null;
				target.tv_register = null;
				target.loading_gif = null;
				target.tv_tips = null;
				target.iv_show_hide_password1 = null;
				target.cb_agreement = null;
				target.layout_bottom = null;
				// The focus-line fields are cleared like the others; callbacks touching them after
				// unbind would see null.
				target.line_mobile_focus = null;
				target.line_identifying_focus = null;
				target.line_password_focus = null;
				target.line_idCardNum_focus = null;
				target.line_realName_focus = null;
			}
	}
