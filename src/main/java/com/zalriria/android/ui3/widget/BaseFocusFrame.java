package com.zalriria.android.ui3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that draws its focus drawable, a ring in the focus colour, around its child. The child sits
 * inset by the ring, so a round ring of radius 15 hugs a card of radius 12. The frame itself
 * never takes focus; subclasses switch the drawable from their inner view's focus changes.
 */
public class BaseFocusFrame extends FrameLayout {
    /**
     * Width of the focus ring in px; the child is inset by it on every side.
     */
    private static final int RING_WIDTH = 3;
    /**
     * Tests compare drawn pixels with Screen.FOCUS_COLOR, which holds the same value; keep both in
     * step.
     */
    private static final int FOCUS_COLOR = 0xFFFFD619;

    /**
     * Inner, not static, so setFocusDrawable can invalidate this frame.
     */
    private FocusFrameHelper focusFrameHelper = new FocusFrameHelper();

    public BaseFocusFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The padding is the room the ring draws in; changing the padding moves the child onto the
        // ring.
        setPadding(RING_WIDTH, RING_WIDTH, RING_WIDTH, RING_WIDTH);
    }

    public FocusFrameHelper getFocusFrameHelper() {
        return focusFrameHelper;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn over the frame's bounds before the child; the ring is clear inside, so the child
        // shows on what lies behind the frame.
        Drawable focusDrawable = focusFrameHelper.focusDrawable;
        if (focusDrawable != null) {
            // Bounds are set on every draw so the ring follows size changes.
            focusDrawable.setBounds(0, 0, getWidth(), getHeight());
            focusDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    public class FocusFrameHelper {
        private FrameDrawable roundDrawable = new FrameDrawable();
        private FrameDrawable rectDrawable = new FrameDrawable();
        private Drawable focusDrawable;

        public FrameDrawable getRoundDrawable() {
            return roundDrawable;
        }

        public FrameDrawable getRectDrawable() {
            return rectDrawable;
        }

        /**
         * Null shows no frame.
         */
        public void setFocusDrawable(Drawable focusDrawable) {
            this.focusDrawable = focusDrawable;
            invalidate();
        }
    }

    /**
     * Ring RING_WIDTH wide in the focus colour, clear inside; a radius of 0 gives the rect frame.
     */
    public static class FrameDrawable extends GradientDrawable {
        FrameDrawable() {
            // Only a stroke is set, so the inside of the ring stays clear.
            setStroke(RING_WIDTH, FOCUS_COLOR);
        }

        /**
         * The radius of the ring's outer edge; the stroke runs half a ring inside it.
         */
        public void setRadius(int radius) {
            // Float division: setRadius(15) gives a corner radius of 13.5 on the stroke's centre
            // line, putting the outer edge at 15.
            setCornerRadius(radius - RING_WIDTH / 2f);
        }
    }

    /**
     * Holds one listener; setting another replaces it, and with none a dispatch does nothing.
     */
    public static class ExtFocusChangeDispatcher {
        private ExtFocusChangeListener listener;

        public void setListener(ExtFocusChangeListener listener) {
            this.listener = listener;
        }

        public void doFocusChangeDispatch(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus) {
            if (listener != null) {
                listener.onFocusChanged(gainFocus, direction, previouslyFocusedRect, focus);
            }
        }
    }

    public interface ExtFocusChangeListener {
        void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus);
    }
}
