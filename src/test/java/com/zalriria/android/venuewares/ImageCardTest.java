/*
 * Checks that each EssenceImageCard size style sets a ConstraintLayout dimension ratio on the
 * image, and checks ImageCard's focus frame. By default the frame is rectangular: its corner pixel
 * takes the ring colour, and the first pixel inside shows the placeholder. After
 * setFocusFrameStyle(round) and a new focus change, the ring rounds its corners and the card's own
 * corner is clipped inside it.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalriria.android.venuewares.essence.EssenceImageCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCardTest {
    private static final int PLACEHOLDER = 0xFFE0E0E0;

    private final ImageCard imageCard = new ImageCard(RuntimeEnvironment.getApplication());
    private final EssenceImageCard card = imageCard.getEssenceImageCard();

    @Test
    public void eachSizeStyleSetsTheImageRatio() {
        card.setSizeStyle(EssenceImageCard.SizeStyle.radio296x160);
        // The heights below match an image 1128 px wide, the 1134 px slot less 3 px on each side:
        // 1128 * 160 / 296 is about 609.7, rounded to 610.
        Screen.show(imageCard, 1134);
        ImageView image = card.getImage();
        assertEquals("296:160", ((ConstraintLayout.LayoutParams) image.getLayoutParams()).dimensionRatio);
        assertEquals(610, image.getHeight());

        card.setSizeStyle(EssenceImageCard.SizeStyle.radio552x232);
        // Idling relayouts with the new ratio: 1128 * 232 / 552 is about 474.1, giving 474.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(474, image.getHeight());

        card.setSizeStyle(EssenceImageCard.SizeStyle.radio1128x232);
        shadowOf(Looper.getMainLooper()).idle();
        // 1128 * 232 / 1128 is exactly 232.
        assertEquals(232, image.getHeight());
    }

    @Test
    public void focusShowsRectFrameByDefaultAndRoundWithRoundedImageAfterTheStyleIsSet() {
        ImageCard other = new ImageCard(RuntimeEnvironment.getApplication());
        Screen.showInRow(302, ViewGroup.LayoutParams.WRAP_CONTENT, imageCard, other);

        card.requestFocusFromTouch();
        Bitmap rect = Screen.draw(imageCard);
        // With the default rectangle frame the ring covers the very corner, and (3,3), just inside
        // the 3 px ring, is the placeholder.
        assertEquals(Screen.FOCUS_COLOR, rect.getPixel(0, 0));
        assertEquals(PLACEHOLDER, rect.getPixel(3, 3));

        imageCard.setFocusFrameStyle(ImageCard.FocusFrameStyle.round);
        // Focus moves away and back so the frame is redrawn with the round style; the check
        // between them shows no ring while unfocused.
        other.getEssenceImageCard().requestFocus();
        assertEquals(0, Screen.draw(imageCard).getPixel(150, 1));
        card.requestFocus();
        Bitmap round = Screen.draw(imageCard);
        assertEquals(Screen.FOCUS_COLOR, round.getPixel(150, 1));
        assertEquals(0, round.getPixel(0, 0));
        // Radius 12 inside the ring: the card's own corner is clipped, its edge is not.
        assertEquals(0, round.getPixel(3, 3));
        assertEquals(PLACEHOLDER, round.getPixel(150, 3));
    }
}
