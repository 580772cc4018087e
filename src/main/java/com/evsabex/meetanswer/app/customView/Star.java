/*
 * Sizes itself from five fixed-size stars with gaps between them. Each star is drawn as a filled
 * path, in the on or off colour depending on how its index compares with mark. Touch x positions
 * are turned into a mark. setMark changes the value without notice, while touches change it and
 * call the listener only when the value actually differs. All sizes are pixels worked out from the
 * density at construction.
 */
package com.evsabex.meetanswer.app.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five rating stars. The mark (0 to 5) is the number of filled stars; tapping or sliding
 * over the row sets it and tells the OnStarChangeListener. setClickable(false) freezes the row.
 */
public class Star extends View {

    private static final int STAR_COUNT = 5;

    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused for every star on every draw, and buildStar resets it first.
     */
    private final Path starPath = new Path();

    /** Star size and the gap between stars, in px. */
    private final int starSize;
    private final int starGap;

    /**
     * Number of filled stars, 0 to 5; touches only ever set 1 to 5.
     */
    private int mark;
    private OnStarChangeListener onStarChangeListener;

    public Star(Context context) {
        this(context, null);
    }

    public Star(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Star(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp and 8 dp converted to px with rounding; for example, density 3 gives 72 px and 24
        // px.
        starSize = (int) (24 * density + 0.5f);
        starGap = (int) (8 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
        // Touch handling checks isClickable, so a new Star accepts input until setClickable(false)
        // is called.
        setClickable(true);
    }

    /**
     * Sets the number of filled stars, kept between 0 and 5. Does not call the listener.
     */
    public void setMark(int mark) {
        this.mark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setStarChangeLister(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps plus padding; at density 3 that is 5 × 72 + 4 × 24 = 456 px
        // before padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The row is centred vertically between the paddings; if the view is shorter than a star,
        // it starts at the top padding.
        float top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            buildStar(left + starSize / 2f, top + starSize / 2f, starSize / 2f);
            // Stars whose index is below mark are filled, so mark 3 fills the first three.
            paint.setColor(i < mark ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(starPath, paint);
        }
    }

    /** Five-pointed star centred on (cx, cy), points on a circle of radius r. */
    private void buildStar(float cx, float cy, float r) {
        starPath.reset();
        // Inner points at 0.4 of the outer radius set how deep the notches go.
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees and alternating
            // between the outer and inner radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while frozen or disabled leaves the event to the parent.
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The star under the finger and all stars left of it are filled.
                int newMark = (int) ((event.getX() - getPaddingLeft()) / (starSize + starGap)) + 1;
                // A touch left of the first star still gives 1, and one past the last star gives
                // 5, so a touch never sets 0.
                newMark = Math.max(1, Math.min(STAR_COUNT, newMark));
                if (newMark != mark) {
                    mark = newMark;
                    invalidate();
                    if (onStarChangeListener != null) {
                        onStarChangeListener.onStarChange(mark);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Stops a scrolling parent from taking over a drag across the stars once it
                    // has started here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed without changing the mark.
                return true;
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(int mark);
    }
}
