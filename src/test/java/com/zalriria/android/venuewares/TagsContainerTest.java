/*
 * Measures and lays out TagsContainer directly, with plain fixed-size child views, to check how it
 * wraps. Children run left to right with a gap between them, and a child moves to a new row when
 * it would pass the width; rows are stacked with the same gap. At xhdpi the default gap is 8 px.
 * setSpace changes the gap, GONE children take no room, and the measured height follows the
 * parent's spec.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.zalriria.android.venuewares.tag.TagsContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TagsContainerTest {
    /** values_dp_4 at xhdpi. */
    private static final int GAP = 8;
    /**
     * Height of every test tag in px.
     */
    private static final int H = 20;

    private final TagsContainer tags = new TagsContainer(RuntimeEnvironment.getApplication());

    private View add(int width) {
        View tag = new View(RuntimeEnvironment.getApplication());
        tags.addView(tag, new ViewGroup.MarginLayoutParams(width, H));
        return tag;
    }

    private void measure(int widthSpec, int heightSpec) {
        tags.measure(widthSpec, heightSpec);
        // Layout after measure is needed so that getLeft and getTop report the placed positions.
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void laysTagsLeftToRightAndWrapsWhenWidthsPlusGapsOverflow() {
        View first = add(40);
        View second = add(52);
        View third = add(10);
        // Trace: the first tag spans 0 to 40, and the second starts at 48 and ends at 100, which
        // just fits. The third would start at 108, past 100, so it wraps to left 0 at top 20 + 8 =
        // 28, giving a height of 48.
        measure(exactly(100), MeasureSpec.UNSPECIFIED);

        assertEquals(0, first.getLeft());
        assertEquals(40 + GAP, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(H + GAP, third.getTop());
        assertEquals(2 * H + GAP, tags.getMeasuredHeight());
    }

    @Test
    public void setSpaceChangesTheGapAndGoneTagsTakeNoRoom() {
        add(40);
        add(30).setVisibility(View.GONE);
        View last = add(40);
        // With a 20 px gap and the GONE tag skipped, the last tag starts at 40 + 20 = 60 and ends
        // at 100, so everything stays on one row of height H.
        tags.setSpace(20);
        measure(exactly(100), MeasureSpec.UNSPECIFIED);
        assertEquals(60, last.getLeft());
        assertEquals(H, tags.getMeasuredHeight());
    }

    @Test
    public void aTagWiderThanTheRowStaysAlone() {
        // The 150 px tag takes the first row alone, and the 10 px tag goes to the second, giving
        // 20 + 8 + 20 = 48.
        add(150);
        add(10);
        measure(exactly(100), MeasureSpec.UNSPECIFIED);
        assertEquals(2 * H + GAP, tags.getMeasuredHeight());
    }

    @Test
    public void heightFollowsTheParentsMeasureSpec() {
        add(60);
        add(60);
        // The content needs 48 px, since 60 + 8 + 60 = 128 is more than 100 and forces a wrap;
        // EXACTLY 15 forces 15, AT_MOST 30 caps at 30, and AT_MOST 100 leaves 48.
        measure(exactly(100), exactly(15));
        assertEquals(15, tags.getMeasuredHeight());
        measure(exactly(100), MeasureSpec.makeMeasureSpec(30, MeasureSpec.AT_MOST));
        assertEquals(30, tags.getMeasuredHeight());
        measure(exactly(100), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(2 * H + GAP, tags.getMeasuredHeight());
        // An unbounded width keeps every tag on one row.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // 60 + 8 + 60 = 128, that is 120 + GAP, on a single row.
        assertEquals(120 + GAP, tags.getMeasuredWidth());
        assertEquals(H, tags.getMeasuredHeight());
    }
}
