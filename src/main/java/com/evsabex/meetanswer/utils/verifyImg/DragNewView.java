/*
 * Builds a slide bar from a centred grey hint text with a SeekBar laid over it. Only the release
 * position goes to the listener, and the caller judges it and answers with ok() or fail(). fail()
 * animates the thumb back through a main-thread handler, one 10-unit step per 16 ms tick, and
 * calls onFail only once the thumb has reached 0. ok() and onDetachedFromWindow cancel any pending
 * steps, and setSeekBarMax() sets the range and puts the thumb back at 0.
 */
package com.evsabex.meetanswer.utils.verifyImg;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slide-to-verify bar: the user drags the thumb from 0 to the end (100). On release the position
 * goes to DragListenner.onDrag; ok() locks the bar at the end, fail() slides it back to 0 and
 * calls DragListenner.onFail.
 */
public class DragNewView extends FrameLayout {

    /**
     * Upper end of the bar's range; setSeekBarMax applies it to the SeekBar.
     */
    public static final int MAX = 100;

    private final SeekBar seekBar;
    private final TextView tipView;
    /**
     * Main-looper handler that runs the slide-back steps; clearing it with
     * removeCallbacksAndMessages(null) stops any animation in progress.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DragListenner dragListenner;

    public DragNewView(Context context) {
        this(context, null);
    }

    public DragNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.GRAY);
        tipView.setText("向右滑动验证");
        // The hint fills the whole view and is added first, so the SeekBar added next draws on top
        // of it.
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            // Only the release is reported, so the listener sees one position per drag rather than
            // every intermediate move.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (dragListenner != null) {
                    dragListenner.onDrag(bar.getProgress());
                }
            }
        });
    }

    /**
     * The bar runs from 0 to MAX.
     */
    public void setSeekBarMax() {
        seekBar.setMax(MAX);
        seekBar.setProgress(0);
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }

    /**
     * Verified: the bar stays at the end and no longer moves.
     */
    public void ok() {
        // Cancels a running slide-back, otherwise a later step could pull the thumb off the end
        // and still call onFail.
        handler.removeCallbacksAndMessages(null);
        seekBar.setProgress(seekBar.getMax());
        seekBar.setEnabled(false);
        tipView.setTextColor(Color.parseColor("#19A15F"));
        tipView.setText("验证通过");
    }

    /**
     * Not at the end: the thumb slides back to 0, then onFail is called.
     */
    public void fail() {
        // Drops any earlier slide-back chain, so two chains never run at once and onFail fires
        // once.
        handler.removeCallbacksAndMessages(null);
        slideBack();
    }

    /**
     * Each call moves the thumb 10 back and schedules itself 16 ms later. From 45 it goes to 35,
     * 25, 15, 5 and 0, and the next call, seeing 0, calls onFail, so onFail comes after the thumb
     * has settled.
     */
    private void slideBack() {
        int progress = seekBar.getProgress();
        // Also covers a thumb already at 0 when fail() is called, which reports onFail at once
        // without animating.
        if (progress <= 0) {
            seekBar.setProgress(0);
            if (dragListenner != null) {
                dragListenner.onFail();
            }
            return;
        }
        seekBar.setProgress(Math.max(0, progress - 10));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideBack();
            }
        }, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface DragListenner {
        /**
         * @param position the thumb's place, 0 to 100, when it was let go
         */
        void onDrag(int position);

        void onFail();
    }
}
