/*
 * Wraps a caller's view in a BubbleRelativeLayout and shows it beside an anchor view, with the
 * bubble's leg pointing back toward the anchor. setBubbleView must run before show,
 * setGravityAndrOffset, setShadow or showWindowBottomBubbleRight, because they all use bubbleView
 * or the content view. show turns a Gravity side into the opposite leg orientation and places the
 * window from the anchor's screen position and the popup's measured size. show also toggles:
 * calling it while the window is showing dismisses it. The background colour is copied into the
 * bubble only when setBubbleView runs, so it must be chosen in the constructor.
 */
package com.rallavel.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rallavel.customView.BubbleRelativeLayout.BubbleLegOrientation;

public class BubblePopupWindow extends PopupWindow {

	private BubbleRelativeLayout bubbleView;
	private Context context;
	private String bgColor = "#ffffff";

	public BubblePopupWindow(Context context) {
		super();
		this.context = context;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(false);
		// Without clipping, the window may extend past the screen edges.
		setClippingEnabled(false);
		// A fully transparent background lets only the bubble drawn by BubbleRelativeLayout show.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
	}

	public BubblePopupWindow(Context context, String bgColor) {
		this(context);
		// Assigned after this(context); it takes effect only when setBubbleView later builds the
		// bubble.
		this.bgColor=bgColor;
	}


	/**
	 * 气泡
	 * @param mView
     */
	public void setBubbleView(View mView) {
		bubbleView = new BubbleRelativeLayout(context);
		bubbleView.setBackgroundColor(Color.TRANSPARENT);
		bubbleView.setBgColor(bgColor);
		bubbleView.addView(mView);
		setContentView(bubbleView);

	}

	/***
	 * 设置W,H
	 *
	 * @param w
	 * @param h
	 */
	public void setParam(int w,int h){
		this.setWidth(w);
		this.setHeight(h);
	}

	public void show(View parent, int type) {
		// The default leg offset is half the content's measured width; for content 200px wide, the
		// offset is 100.
		int offset = getMeasuredWidth()/2;
		show(parent, type, offset);
	}

	public void show(View parent, int type, int offset) {
		// An unrecognised type keeps LEFT for the leg, but the placement switch below then shows
		// nothing.
		BubbleLegOrientation orintation = BubbleLegOrientation.LEFT;
		if (!isShowing()) {
			switch (type) {
				case Gravity.TOP:
					orintation = BubbleLegOrientation.BOTTOM;
					break;
				case Gravity.LEFT:
					orintation = BubbleLegOrientation.RIGHT;
					break;
				case Gravity.BOTTOM:
					orintation = BubbleLegOrientation.TOP;
					break;
				case Gravity.RIGHT:
					orintation = BubbleLegOrientation.LEFT;
					break;
				default:
					break;
			}
			bubbleView.setBubbleParams(orintation, offset);
			int[] location = new int[2];
			parent.getLocationOnScreen(location);

			Log.e("bubble","offset: "+offset);
			Log.e("bubble","w: "+location[0]+" ,h "+location[1]);
			switch (type) {
				case Gravity.TOP:
					// Above the anchor: the left edges line up, and the top is raised by the
					// popup's measured height.
					this.showAtLocation(parent, 0, location[0], location[1] - getMeasureHeight());
					break;
				case Gravity.LEFT:
					// To the left: shifted left by the popup width and raised by half the anchor's
					// height.
					this.showAtLocation(parent, 0, location[0] - getMeasuredWidth(),
							location[1] - parent.getHeight() / 2);
					break;
				case Gravity.BOTTOM:
					// Below the anchor: subtracting the leg distance and adding half the anchor's
					// width puts the leg over the anchor's centre. Example: an anchor at x 300 and
					// 100 wide, with offset 80 above MIN_LEG_DISTANCE, gives 300 − 80 + 50 = 270,
					// so the leg sits at 350.
					this.showAtLocation(parent, 0,
							location[0] - Math.max(offset,BubbleRelativeLayout.MIN_LEG_DISTANCE) + parent.getMeasuredWidth() / 2,
							location[1] + parent.getMeasuredHeight());
					break;
				case Gravity.RIGHT:
					this.showAtLocation(parent, 0, location[0] + parent.getWidth(), location[1] - parent.getHeight() / 2);
					break;
				default:
					break;
			}

		} else {
			// Calling show on a visible window closes it instead.
			this.dismiss();
		}
	}

	/*** 获取PopupWindow的高度
	 * @return
	 */
	public int getMeasureHeight(){
		// measure(0, 0) passes UNSPECIFIED specs, so the content is measured at its natural size,
		// whatever width or height setParam gave the window.
		getContentView().measure(0, 0);
		int popHeight = getContentView().getMeasuredHeight();
		return popHeight;

	}
	/*** 获取PopupWindow的宽度
	 * @return
	 */
	public int getMeasuredWidth(){
		getContentView().measure(0, 0);
		int popWidth = getContentView().getMeasuredWidth();
		return popWidth;

	}
	/**
	 * Applies the same side-to-leg mapping as show without showing the window, for callers that
	 * place it themselves.
	 */
	public void setGravityAndrOffset(int type, int offset) {
		BubbleLegOrientation orintation = BubbleLegOrientation.LEFT;
		switch (type) {
			case Gravity.TOP:
				orintation = BubbleLegOrientation.BOTTOM;
				break;
			case Gravity.LEFT:
				orintation = BubbleLegOrientation.RIGHT;
				break;
			case Gravity.BOTTOM:
				orintation = BubbleLegOrientation.TOP;
				break;
			case Gravity.RIGHT:
				orintation = BubbleLegOrientation.LEFT;
				break;
			default:
				break;
		}
		bubbleView.setBubbleParams(orintation, offset);
	}

	public void setShadow(float radius, float dx, float dy, @ColorInt int color) {
		bubbleView.setShadow(radius, dx, dy, color);
	}

	public void showWindowBottomBubbleRight(View parent) {
		// Unlike show, this does not check isShowing; it always places the popup below the anchor
		// with a TOP leg.
		bubbleView.setBubbleParams(BubbleLegOrientation.TOP, 1000);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Shifts the popup left by its own width from the anchor's centre, then adjusts by the
		// bubble's canvas width and MIN_LEG_DISTANCE, so most of the bubble extends to the left of
		// the anchor.
		this.showAtLocation(parent, 0,
				location[0] -getMeasuredWidth()+ parent.getMeasuredWidth() / 2 - (int) bubbleView.getCanvasWidth()+ BubbleRelativeLayout.MIN_LEG_DISTANCE,
				location[1] + parent.getMeasuredHeight());
	}

}
