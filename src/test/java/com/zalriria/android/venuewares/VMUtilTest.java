/*
 * Checks the scale animation helper on a bare view by advancing the main looper's clock by hand.
 * Also checks whether one view is another view or one of its descendants.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VMUtilTest {
    private final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void scaleAnimationStartsOnTheFirstKeyframeAndEndsOnTheLast() {
        VMUtil.startScaleAnim(view, 0.5f, 1.5f, 1.2f);
        assertEquals(0.5f, view.getScaleX(), 0f);
        // Idling the main looper for 400 ms is enough for the animation without an explicit
        // duration to reach its last keyframe, and both axes end at 1.2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1.2f, view.getScaleX(), 0f);
        assertEquals(1.2f, view.getScaleY(), 0f);
    }

    @Test
    public void zeroDurationJumpsToTheLastKeyframeAndNothingToScaleChangesNothing() {
        VMUtil.startScaleAnim(view, 0L, 1f, 2f);
        assertEquals(2f, view.getScaleX(), 0f);
        assertEquals(2f, view.getScaleY(), 0f);

        // With no keyframes, or with a null view, the call leaves the scale at 2 and does not
        // throw.
        VMUtil.startScaleAnim(view, 0L);
        VMUtil.startScaleAnim(null, 0L, 3f);
        assertEquals(2f, view.getScaleX(), 0f);
    }

    @Test
    public void isBinAIsTrueForItselfAndItsDescendants() {
        FrameLayout outer = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout inner = new FrameLayout(RuntimeEnvironment.getApplication());
        outer.addView(inner);
        inner.addView(view);

        assertTrue(VMUtil.isBinA(outer, outer));
        assertTrue(VMUtil.isBinA(outer, view));
        // The relation is one-way: an ancestor does not count as inside its own child.
        assertFalse(VMUtil.isBinA(inner, outer));
        assertFalse(VMUtil.isBinA(new FrameLayout(RuntimeEnvironment.getApplication()), view));
        assertFalse(VMUtil.isBinA(null, view));
        assertFalse(VMUtil.isBinA(outer, null));
    }
}
