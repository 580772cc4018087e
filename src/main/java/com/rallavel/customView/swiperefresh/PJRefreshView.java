/*
 * A pull-to-refresh header that inflates its own layout and switches which images are shown as the
 * refresh moves through its states. The changeTo methods handle idle, pull-down, release and
 * refreshing. Pull-down and release show a static image and keep the circle's frame animation
 * stopped. Refreshing swaps in the GIF view and starts the circle's AnimationDrawable.
 * onBeforeEndRefreshing plays the closing animation and then tells a PJRefreshLisenter callback
 * whether the refresh succeeded. Every state method casts the circle's drawable to
 * AnimationDrawable, so the layout must give that ImageView an animation-list drawable, or the
 * cast throws ClassCastException.
 */
package com.rallavel.customView.swiperefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallavel.R;

import pl.droidsonroids.gif.GifImageView;

public class PJRefreshView extends RelativeLayout {
    private ImageView mHeaderCircle;
    private ImageView mHeaderCenterBg;
    private ImageView mHeaderCenterIcon;
    private ImageView mHeaderCenterIconOk;
    private GifImageView mGifImageView;
    private ImageView loading_iv;

    /**
     * These start from string resources in initText, and the setters below overwrite them.
     */
    private String mPullDownRefreshText = "";
    private String mReleaseRefreshText = "";
    private String mRefreshingText = "";
    private String mRefreshSuccess = "";
    private String mRefreshFail = "";

    /**
     * Fixed delays in milliseconds, 800 for success and 500 for failure; they are read through the
     * getters and no setter changes them.
     */
    private long mDelayMsWhenSuccess = 800;
    private long mDelayMsWhenFail = 500;

    private RotateAnimation mRotateAnim;
    private RotateAnimation mDownAnim;
    private RotateAnimation mUpAnim;

    private AlphaAnimation mFadeInAnim;
    private AlphaAnimation mFadeOutAnim;

    public long getDelayMsWhenSuccess() {
        return mDelayMsWhenSuccess;
    }

    public long getDelayMsWhenFail() {
        return mDelayMsWhenFail;
    }

    /**
     * Every constructor runs init, so the child views and animations exist before any state method
     * can be called.
     */
    public PJRefreshView(Context context) {
        super(context);
        init();
    }

    public PJRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PJRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initText();
        initLayout();
        initAnimation();
    }

    private void initText() {
        mPullDownRefreshText = getContext().getString(R.string.loading_view_pulldown_refresh);
        mReleaseRefreshText = getContext().getString(R.string.loading_view_release_refresh);
        mRefreshingText = getContext().getString(R.string.loading_view_loading);
        mRefreshSuccess = getContext().getString(R.string.loading_view_loading_success);
        mRefreshFail = getContext().getString(R.string.loading_view_loading_fail);
    }

    private void initLayout() {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout,
        // and findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.loading_view_refresh_pj, this, true);

        // A missing id leaves the field null, and the state methods would then throw
        // NullPointerException.
        mHeaderCircle = (ImageView) findViewById(R.id.loading_view_circle_iv);
        mHeaderCenterBg = (ImageView) findViewById(R.id.loading_view_center_bg);
        mHeaderCenterIcon = (ImageView) findViewById(R.id.loading_view_center_icon);
        mHeaderCenterIconOk = (ImageView) findViewById(R.id.loading_view_center_icon_ok);
        mGifImageView = (GifImageView) findViewById(R.id.loading_gif);
        loading_iv = (ImageView) findViewById(R.id.loading_iv);
    }

    private void initAnimation() {
        // Turns from 0 to 359 degrees about the view's own centre, 600 ms per turn, at linear
        // speed and repeating forever.
        mRotateAnim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setDuration(600);
        mRotateAnim.setRepeatCount(Animation.INFINITE);

        // Fades from 10% to full opacity over 500 ms; onBeforeEndRefreshing plays it on the OK
        // icon.
        mFadeInAnim = new AlphaAnimation(0.1f, 1.0f);
        mFadeInAnim.setInterpolator(new LinearInterpolator());
        mFadeInAnim.setDuration(500);

        // Fades from full to 10% opacity over 150 ms. Alpha ends at 0.1 rather than 0, so the end
        // listener in onBeforeEndRefreshing hides the icon outright.
        mFadeOutAnim = new AlphaAnimation(1.0f, 0.1f);
        mFadeOutAnim.setInterpolator(new LinearInterpolator());
        mFadeOutAnim.setDuration(150);
    }

    public void setTextVisible(boolean visible) {
    }

    public void setPullDownRefreshText(String pullDownRefreshText) {
        mPullDownRefreshText = pullDownRefreshText;
    }

    public void setReleaseRefreshText(String releaseRefreshText) {
        mReleaseRefreshText = releaseRefreshText;
    }

    public void setRefreshingText(String refreshingText) {
        mRefreshingText = refreshingText;
    }

    public void setFinishText(String successText, String failText) {
        mRefreshSuccess = successText;
        mRefreshFail = failText;
    }

    public void handleScale(float scale, int moveYDistance) {
    }

    /**
     * Stops the frame animation and cancels any running fade on both centre icons; it leaves every
     * view's visibility as it is.
     */
    public void changeToIdle() {
        ((AnimationDrawable) mHeaderCircle.getDrawable()).stop();

        mHeaderCenterIcon.clearAnimation();

        mHeaderCenterIconOk.clearAnimation();
    }

    /**
     * Shows the static image instead of the GIF and stops the circle. It leaves the centre icon
     * visible and hides both the OK icon and the circle, which clears any success state left from
     * the last refresh.
     */
    public void changeToPullDown() {
        loading_iv.setVisibility(View.VISIBLE);
        mGifImageView.setVisibility(View.GONE);

        ((AnimationDrawable) mHeaderCircle.getDrawable()).stop();
        mHeaderCenterIcon.clearAnimation();
        mHeaderCenterIconOk.clearAnimation();
        mHeaderCenterIcon.setVisibility(VISIBLE);
        mHeaderCenterIconOk.setVisibility(INVISIBLE);
        mHeaderCircle.setVisibility(INVISIBLE);
    }

    /**
     * Produces exactly the same visual state as changeToPullDown, so the release threshold causes
     * no visible change.
     */
    public void changeToReleaseRefresh() {
        loading_iv.setVisibility(View.VISIBLE);
        mGifImageView.setVisibility(View.GONE);

        ((AnimationDrawable) mHeaderCircle.getDrawable()).stop();
        mHeaderCenterIcon.clearAnimation();
        mHeaderCenterIconOk.clearAnimation();
        mHeaderCenterIcon.setVisibility(VISIBLE);
        mHeaderCenterIconOk.setVisibility(INVISIBLE);
        mHeaderCircle.setVisibility(INVISIBLE);
    }

    /**
     * The circle is made visible before its frame animation starts, so the first frames are drawn
     * while the GIF replaces the static image.
     */
    public void changeToRefreshing() {
        loading_iv.setVisibility(View.GONE);
        mGifImageView.setVisibility(View.VISIBLE);

        mHeaderCenterIcon.clearAnimation();
        mHeaderCenterIconOk.clearAnimation();
        mHeaderCenterIcon.setVisibility(VISIBLE);
        mHeaderCenterIconOk.setVisibility(INVISIBLE);
        mHeaderCircle.setVisibility(VISIBLE);

        ((AnimationDrawable) mHeaderCircle.getDrawable()).start();
    }

    /**
     * The animation listeners are replaced on every call, so each callback uses this call's
     * listener and success flag. A null listener still runs the animations, but nothing is
     * notified.
     */
    public void onBeforeEndRefreshing(final PJRefreshLisenter.OnBeforeEndActionFinishListener listener, final boolean success) {
        mFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                                              @Override
                                              public void onAnimationStart(Animation animation) {
                                              }

                                              @Override
                                              public void onAnimationEnd(Animation animation) {
                                                  mHeaderCenterIcon.setVisibility(INVISIBLE);
                                              }

                                              @Override
                                              public void onAnimationRepeat(Animation animation) {
                                              }
                                          }
        );
        // When the fade-in ends, the OK icon is shown, the view goes back to the static image, and
        // the circle is stopped and hidden. The listener is called 300 ms later, so success is
        // reported about 500 + 300 = 800 ms after the call.
        mFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mHeaderCenterIconOk != null) {
                    mHeaderCenterIconOk.setVisibility(VISIBLE);
                    loading_iv.setVisibility(View.VISIBLE);
                    mGifImageView.setVisibility(View.GONE);
                    ((AnimationDrawable) mHeaderCircle.getDrawable()).stop();
                    mHeaderCircle.setVisibility(View.INVISIBLE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onBeforeEndActionFinished(success);
                            }
                        }
                    }, 300);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Both fades start together. The 150 ms fade-out ends first and hides the centre icon
        // while the OK icon is still fading in.
        if (success) {
            mHeaderCenterIcon.startAnimation(mFadeOutAnim);
            mHeaderCenterIconOk.startAnimation(mFadeInAnim);

        } else {
            // On failure no icon changes; the listener gets false 300 ms later through the view's
            // message queue.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBeforeEndActionFinished(success);
                    }
                }
            }, 300);
        }

    }

    public void onEndRefreshing(boolean success) {

    }
}
