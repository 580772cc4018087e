/*
 * Static helpers that build or start view animations. The move* methods and
 * UpAnimation/DownAnimation return unstarted view animations for the caller to attach. The
 * openOrShrink* and UpOrDownAnim methods change a view's height while running an animation, and
 * setAnim flies a view across the window on a temporary layer added to the activity's decor view.
 * Both the older view Animation classes and property Animators are used, and each call builds new
 * objects. Height changes are made by writing the view's LayoutParams.height, so the resized view
 * must already have LayoutParams.
 */
package com.rallavel.utils;

import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.rallavel.R;
import com.rallavel.animation.DropDownAnim;
import com.rallavel.animation.SpringScaleInterpolator;
import com.rallavel.listener.DropDownChangeListener;

public class AnimationUtil {
    private static final String TAG = AnimationUtil.class.getSimpleName();

    /**
     * RELATIVE_TO_SELF values are fractions of the view's own size, so Y runs from 0 to +1.0 and
     * the view slides down by exactly its own height (a 120 px tall view moves 120 px) while X
     * stays put. The listener is attached only when it is non-null, and the animation is returned
     * unstarted.
     */
    public static TranslateAnimation moveToViewBottom(int duation, AnimationListener animationListener) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f);
        mHiddenAction.setDuration(duation);
        if (animationListener != null) {
            mHiddenAction.setAnimationListener(animationListener);
        }
        return mHiddenAction;
    }

    /**
     * Y starts at -9.0 view heights and ends at 0, so the view slides down into place from far
     * above: a 50 px tall view begins 450 px above its layout position.
     */
    public static TranslateAnimation moveTopToView(int duation, AnimationListener animationListener) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -9.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(duation);
        if (animationListener != null) {
            mHiddenAction.setAnimationListener(animationListener);
        }

        return mHiddenAction;
    }

    /**
     * Reverse of moveTopToView: Y goes from 0 to -9.0 view heights, so the view leaves upward by
     * nine times its height.
     */
    public static TranslateAnimation moveToViewTop(int duation, AnimationListener animationListener) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -9.0f);
        mHiddenAction.setDuration(duation);
        if (animationListener != null) {
            mHiddenAction.setAnimationListener(animationListener);
        }

        return mHiddenAction;
    }

    /**
     * Reverse of moveToViewBottom: the view starts one full height below its place and slides up
     * to 0.
     */
    public static TranslateAnimation moveToViewLocation(int duation, AnimationListener animationListener) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(duation);
        if (animationListener != null) {
            mHiddenAction.setAnimationListener(animationListener);
        }

        return mHiddenAction;
    }

    /**
     * 顯示上面的動畫
     * @param context
     * @param Duration
     * @return
     */
    public static Animation UpAnimation(Context context, int Duration) {
        // The duration from the XML in R.anim.dialog_up is replaced by Duration, and the animation
        // is returned unstarted.
        Animation animBottomOut = AnimationUtils.loadAnimation(context, R.anim.dialog_up);
        animBottomOut.setDuration(Duration);
        return animBottomOut;
    }

    /**
     * 顯示下面的動畫
     * @param context
     * @param Duration
     * @return
     */
    public static Animation DownAnimation(Context context, int Duration) {
        // Same as UpAnimation but loads R.anim.dialog_down.
        Animation animBottomOut = AnimationUtils.loadAnimation(context, R.anim.dialog_down);
        animBottomOut.setDuration(Duration);
        return animBottomOut;
    }

    /**
     * The animation is started on clickView, while DropDownAnim receives view and the height
     * returned by DpDipConversionUtil.getHeight(view) at the moment of the call.
     */
    public static void UpOrDownAnim(View clickView, View view, boolean isdown, long Duration) {
        DropDownAnim animationDown = new DropDownAnim(view, DpDipConversionUtil.getHeight(view), isdown);
        animationDown.setDuration(Duration);
        clickView.startAnimation(animationDown);
    }

    /**
     * Callback with no arguments that loadAnimation runs after its animation ends.
     */
    public interface LoadCallBackListener {
        void CallBack();
    }

    /**
     * 加載動畫中
     * view.clearAnimation()
     * @param context
     * @param view
     */
    public static void loadAnimation(final Context context, final View view, int duration,
                                     final AnimationUtil.LoadCallBackListener loadCallBackListener) {
        // Plays R.anim.loading_animation once on view for duration ms. The end handler cancels the
        // animation and clears it from view before calling the callback, so the view is no longer
        // holding the animation when the callback runs.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        animation.setDuration(duration);
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                view.clearAnimation();
                // A null callback is allowed; the animation still runs and removes itself.
                if (loadCallBackListener != null)
                    loadCallBackListener.CallBack();
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 讓view旋轉 每次旋轉90度
     * @param view
     * @param isOpen 向上還是向下旋轉
     * @param animationListener
     */
    public static void objRotation(View view, int duration, boolean isOpen, AnimatorListener animationListener) {
        // One ObjectAnimator on the rotation property runs inside an AnimatorSet. The start and
        // end values are absolute angles, so the view jumps to the start angle no matter what its
        // current rotation is.
        AnimatorSet set = new AnimatorSet();
        float startTemp = 0, endTemp = 90;
        // isOpen true turns the view from 0 to 90 degrees; false turns it from 90 back to 0. The
        // values set in the declaration are always overwritten here.
        if (isOpen) {
            startTemp = 0;
            endTemp = 90;
        } else {
            startTemp = 90;
            endTemp = 0;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", startTemp, endTemp);
        // The listener goes on the inner animator, not on the set, and it is added before start so
        // it receives the start event.
        if (animationListener != null)
            anim.addListener(animationListener);
        anim.setDuration(duration);
        set.play(anim);
        set.start();
    }

    /**
     * 讓view 縱向打開或收縮
     * @param parentView 產生動畫的view
     * @param view 會變化高度的view
     * @param isOpen 打開還是收縮
     * @param dropDownChangeListener
     * @param animationListener
     */
    public static void openOrShrinkAnimation(View parentView, View view, boolean isOpen, DropDownChangeListener dropDownChangeListener, AnimationListener animationListener, int duration) {
        // The view is made VISIBLE before its height is read and logged. Opening forces
        // LayoutParams.height to 0 before a DropDownAnim with isOpen true starts on parentView,
        // and shrinking writes the full height back first. The listeners are attached just after
        // startAnimation in the same call, and a view animation only advances on a later draw
        // pass.
        view.setVisibility(View.VISIBLE);
        int height = DpDipConversionUtil.getHeight(view);
        LogTool.e("height", height + "");
        if (isOpen) {
            view.getLayoutParams().height = 0;
            DropDownAnim animationUp = new DropDownAnim(view, height, true);
            animationUp.setDuration(duration);
            parentView.startAnimation(animationUp);
            animationUp.setDropDownChangeListener(dropDownChangeListener);
            if (animationListener != null)
                animationUp.setAnimationListener(animationListener);
        } else {
            view.getLayoutParams().height = height;
            DropDownAnim animationDown = new DropDownAnim(view, height, false);
            animationDown.setDuration(duration);
            parentView.startAnimation(animationDown);
            animationDown.setDropDownChangeListener(dropDownChangeListener);
            if (animationListener != null)
                animationDown.setAnimationListener(animationListener);
        }
    }

    /**
     * Same flow as openOrShrinkAnimation, but the full height comes from the caller instead of
     * DpDipConversionUtil.getHeight, so the view is not measured first.
     */
    public static void openOrShrinkAnimation2(View parentView, View view, int height, boolean isOpen, DropDownChangeListener dropDownChangeListener, AnimationListener animationListener, int duration) {
        view.setVisibility(View.VISIBLE);
        if (isOpen) {
            view.getLayoutParams().height = 0;
            DropDownAnim animationUp = new DropDownAnim(view, height, true);
            animationUp.setDuration(duration);
            parentView.startAnimation(animationUp);
            animationUp.setDropDownChangeListener(dropDownChangeListener);
            if (animationListener != null)
                animationUp.setAnimationListener(animationListener);
        } else {
            view.getLayoutParams().height = height;
            DropDownAnim animationDown = new DropDownAnim(view, height, false);
            animationDown.setDuration(duration);
            parentView.startAnimation(animationDown);
            animationDown.setDropDownChangeListener(dropDownChangeListener);
            if (animationListener != null)
                animationDown.setAnimationListener(animationListener);
        }
    }

    /**
     * 讓view 直向打開或收縮.
     * 檢查是否有放在root指定高度的view 裡面
     * @param parentView
     * @param view
     * @param minHeight 起始或是結束的高度
     * @param maxHeight 起始或是結束的高度
     * @param isOpen 打開還是收縮
     * @param animatorListener
     */
    public static void openOrShrinkAnimation3(final View parentView, final View view, int minHeight, int maxHeight, boolean isOpen, AnimatorListener animatorListener, int duration) {
        // Drives LayoutParams.height directly with a ValueAnimator rather than a DropDownAnim.
        view.setVisibility(View.VISIBLE);

        int start = 0, end = 0;
        // The start height is written and requestLayout is called before the animator starts, so
        // the first frame already shows the start size. Example: minHeight 0 and maxHeight 300 run
        // 0→300 when opening and 300→0 when shrinking.
        if (isOpen) {
            view.getLayoutParams().height = minHeight;
            start = minHeight;
            end = maxHeight;
        } else {
            view.getLayoutParams().height = maxHeight;
            start = maxHeight;
            end = minHeight;
        }
        view.requestLayout();
        ValueAnimator startCityAnimation = ValueAnimator.ofInt(start, end).setDuration(duration);
        startCityAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, so the cast holds. Each frame writes the value to
                // LayoutParams.height and calls requestLayout, which makes the parent lay the view
                // out again at the new height.
                int value = (int) animation.getAnimatedValue();
                LogTool.e("onAnimationUpdate", value + "");
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });
        startCityAnimation.start();
        if (animatorListener != null)
            startCityAnimation.addListener(animatorListener);
    }

    /**
     * @param view  需要執行特效的view
     * @param input 彈跳插值器的參數
     */
    public void onScaleAnimationBySpringWayOne(View view, float input) {
        // This is an instance method, unlike the rest, so it needs an AnimationUtil object. X and
        // Y scale together from 1.0 to 1.8 over a fixed 1000 ms. The set's interpolator, a
        // SpringScaleInterpolator built from input, is pushed down to both child animators.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.8f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.8f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.setInterpolator(new SpringScaleInterpolator(input));
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    /**
     * Chooses the fade direction and the visibility left on the view in showAndHiddenAnimation.
     * SHOW fades in and sets VISIBLE. HIDDEN and GONE both fade out, but INVISIBLE keeps the
     * view's layout space while GONE frees it.
     */
    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN,
        STATE_GONE
    }

    /**
     *  以透明度漸變顯示或隱藏View
     * @param view
     * @param state
     * @param duration
     * @param animationListener
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration, AnimationListener animationListener) {
        // Visibility changes at once, before the fade runs, not when it ends. If state is null,
        // start and end both stay 0, the visibility is left unchanged and the alpha goes 0→0.
        float start = 0, end = 0;
        if (state == AnimationState.STATE_SHOW) {
            start = 0.0f;
            end = 1.0f;
            view.setVisibility(View.VISIBLE);
        } else if (state == AnimationState.STATE_HIDDEN) {
            start = 1.0f;
            end = 0.0f;
            view.setVisibility(View.INVISIBLE);
        } else if (state == AnimationState.STATE_GONE) {
            start = 1.0f;
            end = 0.0f;
            view.setVisibility(View.GONE);
        }
        AlphaAnimation diyAnimation = new AlphaAnimation(start, end);
        diyAnimation.setDuration(duration);
        // With fill-after, the end alpha keeps applying after the animation finishes.
        diyAnimation.setFillAfter(true);
        if (animationListener != null)
            diyAnimation.setAnimationListener(animationListener);
        // setAnimation only attaches the animation; start() marks it to begin, and it runs from
        // the next draw of the view.
        view.setAnimation(diyAnimation);
        diyAnimation.start();
    }

    /**
     * 購物車飛行的效果
     * @param context
     * @param v
     * @param startLocation view初始化的位置
     * @param listener
     */
    public static void setAnim(final Context context, final View v, final View goalView, int[] startLocation, final AnimationListener listener) {
        // Each call adds a new full-window layer to the decor view, removed when the flight ends.
        // addView throws IllegalStateException if v already has a parent.
        final ViewGroup anim_mask_layout = createAnimLayout(context);
        anim_mask_layout.addView(v);
        // addViewToAnimLayout only sets v's LinearLayout margins to startLocation, placing it at
        // those offsets from the layer's top-left corner, and returns the same v.
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];
        goalView.getLocationInWindow(endLocation); // 获取购物车的位置
        // 計算平移的位置
        int endX = 0 - startLocation[0] + 40;
        int endY = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0,
                0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // With shareInterpolator false, each child keeps its own interpolator, so X moves linearly
        // while Y accelerates, and the flight traces a curve. setDuration on the set is pushed to
        // both children, so both run 800 ms.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);

        view.startAnimation(set);
        // The listener is set after startAnimation, which is still before the first animated draw.
        // Each event is forwarded to the caller's listener when that listener is non-null.
        set.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
                if (listener != null)
                    listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null)
                    listener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // v is hidden first. Then the whole temporary layer is detached from its parent
                // (the decor view), which also removes v.
                v.setVisibility(View.GONE);
                // posted, so the decor view is not changed while it draws
                anim_mask_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) anim_mask_layout.getParent()).removeView(anim_mask_layout);
                    }
                });
                if (listener != null)
                    listener.onAnimationEnd(animation);
            }
        });

    }

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException. The
     * method adds a transparent MATCH_PARENT LinearLayout with id Integer.MAX_VALUE to the
     * window's decor view and returns it for setAnim to fill.
     */
    private static ViewGroup createAnimLayout(Context context) {
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow()
                .getDecorView();
        LinearLayout animLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private static View addViewToAnimLayout(ViewGroup parent, View view,
                                            int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT keeps the view's natural size, and the margins place it at location[0],
        // location[1] inside the layer.
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
