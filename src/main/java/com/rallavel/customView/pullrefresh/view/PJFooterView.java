/*
 * Default load-more footer that inflates a layout with a status text, a pull arrow and a loading
 * image. Each call to onStateChange first resets all three views and then shows the ones for the
 * new state. When the footer has no more data, it shows a "no more" message in every state except
 * 0. States 4 and 5 show the success or failure text, which comes from string resources unless
 * setFinishText replaces it.
 */
package com.rallavel.customView.pullrefresh.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavel.R;
import com.rallavel.customView.pullrefresh.layout.BaseFooterView;

/**
 * 默认的Footer
 */
public class PJFooterView extends BaseFooterView {
	private TextView mTextView;
	private ImageView mArrowImageView;
	private ImageView mLoadingImageView;
	private String mSuccessText = "";
	private String mFailText = "";

	public PJFooterView(Context context) {
		this(context, null);
	}

	public PJFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PJFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	private void initLayout() {
		LayoutInflater.from(getContext()).inflate(
                R.layout.loading_view_refresh_footer_normal, this, true);
		mTextView = findViewById(R.id.loading_view_footer_status_tv);
		mArrowImageView = findViewById(
                R.id.loading_view_footer_arrow_imv);
		mLoadingImageView = findViewById(
                R.id.loading_view_footer_loading_imv);
		// These are read once during construction, so a later setFinishText call is not
		// overwritten.
		mSuccessText = getContext().getString(R.string.loading_view_loading_success);
		mFailText = getContext().getString(R.string.loading_view_loading_fail);
	}

	public void setFinishText(String successText, String failText) {
		mSuccessText = successText;
		mFailText = failText;
	}

	@Override
	public float getSpanHeight() {
		// The span is the footer's current laid-out height, which is 0 before the first layout.
		return getHeight();
	}

	@Override
	public int getLayoutType() {
		return 0;
	}

	@Override
	protected void onStateChange(int state) {
		if (mTextView == null || mArrowImageView == null
				|| mLoadingImageView == null) {
            //子View尚未初始化时不处理
			return;
		}
		// The text is always shown; both images are hidden here and turned back on only by the
		// states that need them.
		mTextView.setVisibility(View.VISIBLE);
		mArrowImageView.setVisibility(View.INVISIBLE);
		mLoadingImageView.setVisibility(View.INVISIBLE);

		// State 0 is excluded, so the resting footer keeps its normal text even when there is no
		// more data.
		if (!hasMoreData() && state != 0) {
			mTextView
					.setText(getContext().getString(R.string.loading_view_no_more));
		} else {
			switch (state) {
			case 1:
				// 上拉加载
				mTextView.setText(getContext().getString(R.string.loading_view_pullup_refresh));
				mArrowImageView.setVisibility(View.VISIBLE);
				// Turns the arrow to angle 0 for pull-up and to 180 for release (state 2), so
				// switching between the two states flips it.
				AnimUtil.startRotation(mArrowImageView, 0);
				break;
			case 2:
				// 释放加载
				mTextView
						.setText(getContext().getString(R.string.loading_view_release_refresh_more));
				mArrowImageView.setVisibility(View.VISIBLE);
				AnimUtil.startRotation(mArrowImageView, 180);
				break;
			case 3:
				// 正在加载
				mTextView.setText(getContext().getString(R.string.loading_view_is_loading_more));
				mArrowImageView.setVisibility(View.INVISIBLE);
				mLoadingImageView.setVisibility(View.VISIBLE);
				break;
			case 4:
			case 5:
				// 4 成功, 5 失败
				((AnimationDrawable) mLoadingImageView.getDrawable()).stop();
				mLoadingImageView.setVisibility(View.INVISIBLE);
				mArrowImageView.setVisibility(View.INVISIBLE);
				String hint = state == 4 ? mSuccessText : mFailText;
				mTextView.setText(hint);
				break;
			}
		}
	}
	
}
