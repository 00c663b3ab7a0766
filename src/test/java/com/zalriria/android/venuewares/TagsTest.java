/*
 * Renders the two tag views off-screen under Robolectric's native graphics and checks them by
 * sampling single pixels, plus the visibility of the two-part tag's two text children. Each test
 * builds its views from the application context, so no state is shared between tests, and the draw
 * helper must run before any pixel is read.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalriria.android.venuewares.tag.TagItemNormal;
import com.zalriria.android.venuewares.tag.TagItemZalriria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagsTest {
    /**
     * Measures with UNSPECIFIED so the tag takes its natural size, then lays it out at the origin;
     * without this a detached view stays 0 by 0 and there are no pixels to sample.
     */
    private static Bitmap draw(View tag) {
        tag.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tag.layout(0, 0, tag.getMeasuredWidth(), tag.getMeasuredHeight());
        return Screen.draw(tag);
    }

    @Test
    public void normalTagIsStrokedByDefaultAndFilledOrPlainByStyle() {
        TagItemNormal tag = new TagItemNormal(RuntimeEnvironment.getApplication());
        tag.setText("new");
        Bitmap stroked = draw(tag);
        assertEquals(0xFFF2AC87, stroked.getPixel(stroked.getWidth() / 2, 0));
        // A transparent pixel (0) just inside the left edge, three pixels above the middle, shows
        // that the default style only strokes the outline and leaves the inside unfilled.
        assertEquals(0, stroked.getPixel(1, stroked.getHeight() / 2 - 3));

        tag.setStyle(TagItemNormal.Style.fill);
        tag.setFill(Color.GREEN, 3);
        // This reuses the first bitmap's height, so it relies on the style change leaving the
        // tag's size unchanged.
        assertEquals(Color.GREEN, draw(tag).getPixel(1, stroked.getHeight() / 2 - 3));

        tag.setStyle(TagItemNormal.Style.stroke);
        tag.setStroke(3, Color.BLUE, 3);
        assertEquals(Color.BLUE, draw(tag).getPixel(stroked.getWidth() / 2, 1));

        tag.setStyle(TagItemNormal.Style.onlyTxt);
        assertNull(tag.getBackground());
    }

    @Test
    public void twoPartTagFillsTheMajorHalfAndHidesAnEmptyHalf() {
        TagItemZalriria tag = new TagItemZalriria(RuntimeEnvironment.getApplication());
        TextView major = (TextView) tag.getChildAt(0);
        TextView minor = (TextView) tag.getChildAt(1);
        assertEquals(View.GONE, major.getVisibility());
        assertEquals(View.GONE, minor.getVisibility());

        tag.setTxt("a", "b");
        Bitmap both = draw(tag);
        assertEquals(0xFFFF3333, both.getPixel(2, both.getHeight() / 2));
        // Near the right edge the minor half stays transparent, so only the major half gets the
        // fill.
        assertEquals(0, both.getPixel(both.getWidth() - 3, both.getHeight() / 2));

        tag.setTxt("a", "");
        assertEquals(View.VISIBLE, major.getVisibility());
        assertEquals(View.GONE, minor.getVisibility());
        tag.setTxt(null, "b");
        assertEquals(View.GONE, major.getVisibility());
        assertEquals("b", minor.getText().toString());
    }

    @Test
    public void xmlTextSplitsIntoTheTwoHalves() {
        assertEquals("c", fromXml("c;;d").getText().toString());
        assertEquals(View.GONE, fromXml("c").getVisibility());
    }

    private static TextView fromXml(String text) {
        TagItemZalriria tag = new TagItemZalriria(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, text).build());
        return (TextView) tag.getChildAt(0);
    }
}
