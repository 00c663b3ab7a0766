package com.zalriria.android.ui3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose background and children are clipped to a rounded rectangle, with an optional
 * stroke drawn on top.
 */
public class SimpleCardView extends FrameLayout {
    public enum DrawWay {
        /**
         * Clips with a path on the canvas.
         */
        poor
    }

    private DrawWay drawWay = DrawWay.poor;
    private float radius;
    private int strokeWidth;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath = new Path();
    private RectF rectF = new RectF();

    public SimpleCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips its own draw by default, and without this the stroke would not be
        // drawn.
        setWillNotDraw(false);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * A width of 0 draws no stroke.
     */
    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
        invalidate();
    }

    public void setDrawWay(DrawWay drawWay) {
        this.drawWay = drawWay;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Set on every draw because the stroke step insets the shared rect.
        rectF.set(0, 0, getWidth(), getHeight());
        int saveCount = canvas.save();
        if (drawWay == DrawWay.poor) {
            clipPath.reset();
            clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // Clipping around super.draw cuts both the background and the children to the rounded
        // shape.
        super.draw(canvas);
        // Restored before the stroke, which lies inside the card anyway.
        canvas.restoreToCount(saveCount);
        if (strokeWidth > 0) {
            // Inset by half the width so the whole stroke lies inside the card.
            float half = strokeWidth / 2f;
            // Example: width 2 and radius 12 give an inset of 1 and a radius of 11 on the stroke's
            // centre line, so its outer edge meets the card edge at radius 12.
            rectF.inset(half, half);
            canvas.drawRoundRect(rectF, radius - half, radius - half, strokePaint);
        }
    }
}
