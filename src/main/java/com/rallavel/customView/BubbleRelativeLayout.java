/*
 * Layout that paints its own bubble in onDraw and keeps its padding in step with it. Each setter
 * updates the shared paint or leg settings, calls updatePadding so children stay inside the
 * bubble, and invalidates. onDraw rebuilds the body rectangle and a triangle from the view size,
 * the shadow margin and the leg side, merges them, and fills the result before the children are
 * drawn. All sizes are raw pixels.
 */
package com.rallavel.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout drawn as a speech bubble: a rounded body in the background colour with a
 * triangular leg on one side, optionally with a shadow. The leg sits offset px along its side
 * (from the left for TOP/BOTTOM, from the top for LEFT/RIGHT), never closer to a corner than
 * MIN_LEG_DISTANCE.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    /**
     * Side of the bubble the leg points out of.
     */
    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM
    }

    /**
     * Smallest distance in px between the leg's centre and the ends of its side.
     */
    public static final int MIN_LEG_DISTANCE = 30;

    /**
     * Half the leg's base, so the triangle is 28 px wide where it meets the body.
     */
    private static final int LEG_HALF_BASE = 14;
    /**
     * Depth of the leg: the body loses this much on the leg's side and the padding gains it.
     */
    private static final int LEG_HEIGHT = 16;
    private static final int CORNER_RADIUS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();

    private BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
    /**
     * Starts at the minimum, so the default leg sits 30 px down the left side.
     */
    private float legOffset = MIN_LEG_DISTANCE;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw unless this is cleared.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        updatePadding();
    }

    /**
     * Body colour as "#rrggbb" or "#aarrggbb".
     */
    public void setBgColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setBubbleParams(BubbleLegOrientation orientation, float offset) {
        this.orientation = orientation;
        this.legOffset = offset;
        updatePadding();
        invalidate();
    }

    public void setShadow(float radius, float dx, float dy, @ColorInt int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        // The paint's shadow is drawn through a software layer for this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setShadowLayer(radius, dx, dy, color);
        updatePadding();
        invalidate();
    }

    /**
     * Width of the drawn body: the view's width less the shadow margins.
     */
    public float getCanvasWidth() {
        // Before the first onDraw the body is empty, so the width is estimated from the shadow
        // margin alone and leaves out the leg.
        return body.width() > 0 ? body.width() : getWidth() - 2 * shadowMargin();
    }

    private int shadowMargin() {
        // For example, radius 4 with dx 2 and dy -3 gives ceil(4 + 3) = 7 px kept free on every
        // side.
        return (int) Math.ceil(shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy)));
    }

    /**
     * Children keep clear of the leg and the shadow.
     */
    private void updatePadding() {
        int margin = shadowMargin();
        // For example, margin 7 with the leg on the LEFT gives padding 23, 7, 7, 7. This replaces
        // any padding set before.
        int left = margin, top = margin, right = margin, bottom = margin;
        switch (orientation) {
            case TOP:
                top += LEG_HEIGHT;
                break;
            case BOTTOM:
                bottom += LEG_HEIGHT;
                break;
            case LEFT:
                left += LEG_HEIGHT;
                break;
            case RIGHT:
                right += LEG_HEIGHT;
                break;
            default:
                break;
        }
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int margin = shadowMargin();
        body.set(margin, margin, getWidth() - margin, getHeight() - margin);
        switch (orientation) {
            case TOP:
                body.top += LEG_HEIGHT;
                break;
            case BOTTOM:
                body.bottom -= LEG_HEIGHT;
                break;
            case LEFT:
                body.left += LEG_HEIGHT;
                break;
            case RIGHT:
                body.right -= LEG_HEIGHT;
                break;
            default:
                break;
        }
        path.reset();
        path.addRoundRect(body, CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        boolean horizontalSide = orientation == BubbleLegOrientation.TOP || orientation == BubbleLegOrientation.BOTTOM;
        float length = horizontalSide ? getWidth() : getHeight();
        // The offset is clamped along the whole view side. For example, height 200 with offset 5
        // gives 30, and with offset 190 gives 170.
        float center = Math.max(MIN_LEG_DISTANCE, Math.min(length - MIN_LEG_DISTANCE, legOffset));
        Path leg = new Path();
        switch (orientation) {
            case TOP:
                leg.moveTo(center - LEG_HALF_BASE, body.top);
                leg.lineTo(center, body.top - LEG_HEIGHT);
                leg.lineTo(center + LEG_HALF_BASE, body.top);
                break;
            case BOTTOM:
                leg.moveTo(center - LEG_HALF_BASE, body.bottom);
                leg.lineTo(center, body.bottom + LEG_HEIGHT);
                leg.lineTo(center + LEG_HALF_BASE, body.bottom);
                break;
            case LEFT:
                leg.moveTo(body.left, center - LEG_HALF_BASE);
                leg.lineTo(body.left - LEG_HEIGHT, center);
                leg.lineTo(body.left, center + LEG_HALF_BASE);
                break;
            case RIGHT:
                leg.moveTo(body.right, center - LEG_HALF_BASE);
                leg.lineTo(body.right + LEG_HEIGHT, center);
                leg.lineTo(body.right, center + LEG_HALF_BASE);
                break;
            default:
                break;
        }
        leg.close();
        // One merged outline, so the fill and shadow cover body and leg without a seam between
        // them.
        path.op(leg, Path.Op.UNION);
        canvas.drawPath(path, paint);
        // Children are drawn later in dispatchDraw, so they appear over the bubble.
        super.onDraw(canvas);
    }
}
