/*
 * Custom view holding one progress value. setProgress clamps and stores the value and asks for a
 * redraw; onDraw derives the ring, arc and label from that value and the current size. It asks for
 * 60 dp each way unless the parent dictates otherwise, and its strokes are 4 dp wide.
 */
package com.rallavel.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round upload progress: a grey ring, a coloured arc for the progress (0-100, clockwise from the
 * top) and the percentage in the middle.
 */
public class CircleProgress extends View {

    private static final int MAX = 100;
    private static final int DEFAULT_SIZE_DP = 60;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = dp(4);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2F80ED"));
        textPaint.setColor(Color.parseColor("#2F80ED"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * Progress in percent; values outside 0-100 are clamped. Redraws at once.
     */
    public synchronized void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0. postInvalidate lets an upload thread call
        // this.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(DEFAULT_SIZE_DP);
        // resolveSize keeps an exact spec, caps the 60 dp at an AT_MOST limit, and uses 60 dp when
        // the size is unspecified.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        // Inset by half the stroke so the ring stays inside the view's centred square.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The arc starts at -90 degrees, the top. For example, progress 25 sweeps 90 degrees to
        // the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so ascent -30 and descent 8 put the baseline 11 px below centre,
        // which centres the text.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
