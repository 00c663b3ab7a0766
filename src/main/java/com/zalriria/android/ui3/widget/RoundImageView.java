/*
 * Clips an ImageView's drawing to a rounded rectangle that covers the whole view. The radius comes
 * from setRadius, and the clip path is rebuilt on every draw, so it follows size changes without
 * extra calls.
 */
package com.zalriria.android.ui3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * ImageView whose image is clipped to a rounded rectangle.
 */
public class RoundImageView extends ImageView {
    public enum DrawWay {
        /**
         * Clips with a path on the canvas.
         */
        normal
    }

    /**
     * With the default radius of 0 the clip is a plain rectangle.
     */
    private DrawWay drawWay = DrawWay.normal;
    private int radius;
    private Path clipPath = new Path();
    private RectF rectF = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setDrawWay(DrawWay drawWay) {
        this.drawWay = drawWay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore keep the clip from reaching anything drawn after onDraw.
        int saveCount = canvas.save();
        if (drawWay == DrawWay.normal) {
            // The rectangle uses the full bounds and ignores padding, so a padded image is clipped
            // at the view's edge, not its content's.
            rectF.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
