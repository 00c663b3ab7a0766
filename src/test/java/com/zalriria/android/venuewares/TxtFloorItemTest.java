/*
 * Checks the floor tab's selector background and text colours: which state's drawable wins, how
 * focus changes the text colour and ellipsizing, and how the colour setters accept ints or colour
 * strings. JUnit makes a fresh test instance for each method, so each test starts from a new item
 * with default colours.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TxtFloorItemTest {
    private static final int[] FOCUSED_AND_SELECTED = {android.R.attr.state_focused, android.R.attr.state_selected};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] DEFAULT = {};

    private final TxtFloorItem item = new TxtFloorItem(RuntimeEnvironment.getApplication());

    /**
     * Pushes a state set into the item's StateListDrawable and reads the solid colour of the
     * GradientDrawable it picks. A null current drawable would throw here, which is why the
     * white-default test calls getCurrent directly.
     */
    private int background(int[] state) {
        StateListDrawable selector = (StateListDrawable) item.getBackground();
        selector.setState(state);
        return ((GradientDrawable) selector.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void focusedTabShowsFocusBackgroundAndTextColourWithMarquee() {
        TxtFloorItem other = new TxtFloorItem(RuntimeEnvironment.getApplication());
        item.setFocusable(true);
        other.setFocusable(true);
        item.setText("Fresh food");
        // A second focusable item in the same row gives focus somewhere to go, so the test can see
        // the item return to its unfocused look.
        Screen.showInRow(200, ViewGroup.LayoutParams.WRAP_CONTENT, item, other);

        item.requestFocusFromTouch();
        assertEquals(0xFFFFD619, ((GradientDrawable) item.getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFFD5003D, item.getCurrentTextColor());
        assertEquals(TextUtils.TruncateAt.MARQUEE, item.getEllipsize());

        other.requestFocus();
        assertEquals(Color.WHITE, item.getCurrentTextColor());
        assertEquals(TextUtils.TruncateAt.END, item.getEllipsize());
    }

    @Test
    public void focusWinsOverSelectedAndSelectedOverDefault() {
        // A state set with both focused and selected resolves to the focus colour, so the focused
        // entry is matched before the selected one.
        assertEquals(0xFFFFD619, background(FOCUSED_AND_SELECTED));
        assertEquals(0x4D95002E, background(SELECTED));
        assertEquals(0x00000000, background(DEFAULT));
    }

    @Test
    public void colourSettersTakeIntsAndStringsAndABadStringKeepsTheColour() {
        item.setFocusDrawableColor(Color.BLUE);
        item.setSelectDrawableColor("#FF00FF00");
        item.setDefaultDrawableColor("#FF0000FF");
        // An unparsable string leaves the focus colour at the blue set just above, rather than
        // throwing or clearing it.
        item.setFocusDrawableColor("not a colour");
        assertEquals(Color.BLUE, background(FOCUSED_AND_SELECTED));
        assertEquals(Color.GREEN, background(SELECTED));
        assertEquals(Color.BLUE, background(DEFAULT));

        item.setNormalTextColor("#FF112233");
        // A null string is ignored too, so the text keeps 0xFF112233.
        item.setNormalTextColor((String) null);
        assertEquals(0xFF112233, item.getCurrentTextColor());
        item.setNormalTextColor(Color.RED);
        assertEquals(Color.RED, item.getCurrentTextColor());
    }

    @Test
    public void whiteAsDefaultColourMeansNoDefaultBackground() {
        item.setDefaultDrawableColor("#FFFFFFFF");
        StateListDrawable selector = (StateListDrawable) item.getBackground();
        selector.setState(DEFAULT);
        assertNull(selector.getCurrent());
        assertEquals(0x4D95002E, background(SELECTED));
    }
}
