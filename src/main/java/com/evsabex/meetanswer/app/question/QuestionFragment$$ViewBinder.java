/*
 * Wires the question fragment's views and clicks. bind looks up each id in source through the
 * finder, casts three of the views into the target's status_tx, iv_first_award and tv_share
 * fields, and gives eight views (tv_share and seven layouts) a debouncing listener that forwards
 * the click to target.widgetClick. bind must run before the fragment reads those fields. unbind
 * clears the three fields but leaves the click listeners on their views.
 */
package com.evsabex.meetanswer.app.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evsabex.meetanswer.R;

public class QuestionFragment$$ViewBinder<T extends com.evsabex.meetanswer.app.question.QuestionFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup; each block overwrites it before use.
		View view;
		// findRequiredView throws when the id is absent from source, and the quoted description
		// goes into that error message, so a layout missing any of these ids fails at bind time.
		view = finder.findRequiredView(source, R.id.status_tx, "field 'status_tx'");
		target.status_tx = finder.castView(view, R.id.status_tx, "field 'status_tx'");

		view = finder.findRequiredView(source, R.id.iv_first_award, "field 'iv_first_award'");
		target.iv_first_award = finder.castView(view, R.id.iv_first_award, "field 'iv_first_award'");

		// tv_share is the only view that is both stored in a field and given a click listener,
		// which is why its description names both.
		view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'widgetClick'");
		target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
		// ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier click
		// is still pending, then calls doClick with the clicked view.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		// The layouts from here on are bound for clicks only; no field keeps them, so the fragment
		// reaches them only through widgetClick's view argument.
		view = finder.findRequiredView(source, R.id.layout_question_more1, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_question_more2, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_question_more3, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_question_more4, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_ask_expert, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_ask_everybody, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.layout_scan, "method 'widgetClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.widgetClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the three fields are nulled here.
		target.status_tx = null;
		target.iv_first_award = null;
		target.tv_share = null;
	}
}
