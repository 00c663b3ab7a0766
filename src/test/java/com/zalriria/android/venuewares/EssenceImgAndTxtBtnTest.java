/*
 * Checks EssenceImgAndTxtBtn in a row of two 200x60 buttons, using drawn pixels and text colours.
 * Unfocused, the button draws a STROKE-coloured pill outline, clear inside, with STROKE text;
 * focused, it draws a pill filled with FILL and shows white text. The tests also check which of
 * the image and text views setImgAndTxt shows and how they are laid out. They then check that a 0
 * passed to a colour-state setter keeps the colour already in place for that state. The second
 * button exists only so that focus can move away.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalriria.android.venuewares.essence.EssenceImgAndTxtBtn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EssenceImgAndTxtBtnTest {
    private static final int STROKE = 0xFF617386;
    private static final int FILL = 0xFFFF7700;

    private final EssenceImgAndTxtBtn button = new EssenceImgAndTxtBtn(RuntimeEnvironment.getApplication());
    /**
     * The tests rely on the child order: the image view first, then the text view.
     */
    private final View img = button.getChildAt(0);
    private final TextView txt = (TextView) button.getChildAt(1);
    private final EssenceImgAndTxtBtn next = new EssenceImgAndTxtBtn(RuntimeEnvironment.getApplication());

    private void show() {
        Screen.showInRow(200, 60, button, next);
    }

    /** The pixel on the top edge, where the stroke lies, and one inside the pill, clear of text. */
    private int[] edgeAndInside() {
        Bitmap bitmap = Screen.draw(button);
        // Each call draws afresh; (100,1) lies on the top edge in the middle of the 200 px button,
        // and (20,10) lies inside the pill to the left of centred text.
        return new int[]{bitmap.getPixel(100, 1), bitmap.getPixel(20, 10)};
    }

    @Test
    public void unfocusedDrawsStrokedPillAndFocusedFilledPillWithFocusTextColour() {
        button.setImgAndTxt(null, "Go");
        show();
        assertEquals(STROKE, edgeAndInside()[0]);
        // 0 is a fully transparent pixel, since the unfocused pill is only an outline.
        assertEquals(0, edgeAndInside()[1]);
        assertEquals(STROKE, txt.getCurrentTextColor());

        // requestFocusFromTouch leaves touch mode first, so focus is taken as a D-pad would take
        // it.
        button.requestFocusFromTouch();
        assertEquals(FILL, edgeAndInside()[0]);
        assertEquals(FILL, edgeAndInside()[1]);
        assertEquals(Color.WHITE, txt.getCurrentTextColor());

        // With background drawing turned off, the inside goes clear even though the button is
        // still focused.
        button.setWillNotDrawBackground(true);
        assertEquals(0, edgeAndInside()[1]);
    }

    @Test
    public void setImgAndTxtPicksOneOfFourLayouts() {
        ColorDrawable clear = new ColorDrawable(Color.TRANSPARENT);
        button.setImgAndTxt(clear, "Go");
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.VISIBLE, txt.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, img.getLayoutParams().width);
        // With both an image and text, the image wraps its content and the text is left-aligned
        // beside it.
        assertEquals(Gravity.LEFT, txt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        button.setImgAndTxt(null, "Go");
        assertEquals(View.GONE, img.getVisibility());
        assertEquals(Gravity.CENTER, txt.getGravity());

        // Empty text hides the text view, as a null text does.
        button.setImgAndTxt(null, "");
        assertEquals(View.GONE, txt.getVisibility());
        show();
        // With nothing to show the pill is still drawn.
        assertEquals(STROKE, edgeAndInside()[0]);

        button.setImgAndTxt(clear, null);
        assertEquals(View.VISIBLE, img.getVisibility());
        // An image with no text makes the image fill the button's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, img.getLayoutParams().width);
        // Idling lets the layout change from the new visibility and params run before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        // The image alone fills the button with no pill behind it, until focus changes.
        assertEquals(0, edgeAndInside()[0]);
        // Text again, with no focus change, brings the pill back.
        button.setImgAndTxt(null, "Go");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STROKE, edgeAndInside()[0]);
        button.setImgAndTxt(clear, null);
        // A focus change redraws the filled pill even in the image-only layout.
        button.requestFocusFromTouch();
        assertEquals(FILL, edgeAndInside()[0]);
    }

    @Test
    public void zeroKeepsTheColourInTheColourStates() {
        button.setImgAndTxt(null, "Go");
        // The 0 in the unfocused place keeps STROKE for the unfocused edge, while GREEN replaces
        // FILL when focused.
        button.setBgColorState(0, Color.GREEN);
        button.setTxtColorState(Color.BLUE, 0);
        show();
        assertEquals(STROKE, edgeAndInside()[0]);
        button.requestFocusFromTouch();
        assertEquals(Color.GREEN, edgeAndInside()[1]);
        assertEquals(Color.WHITE, txt.getCurrentTextColor());
        // Touch mode was already left, so a plain requestFocus moves focus; the unfocused text
        // then takes BLUE, while the focused text stayed white because of the 0.
        next.requestFocus();
        assertEquals(Color.BLUE, txt.getCurrentTextColor());
    }
}
