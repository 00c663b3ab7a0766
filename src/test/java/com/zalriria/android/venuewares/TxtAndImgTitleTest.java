/*
 * Lays out a title view under xhdpi, where one dp is 2 px, and checks its inner text's colour and
 * size and its image's size and gap. It then checks that focusing the inner view draws a ring in
 * the focus colour.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriria.android.venuewares.essence.EssenceTxtAndImgTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TxtAndImgTitleTest {
    @Test
    public void whiteTextThenImage40dpTallAfterA16dpGap() {
        TxtAndImgTitle title = new TxtAndImgTitle(RuntimeEnvironment.getApplication());
        EssenceTxtAndImgTitle inner = title.getEssenceTxtAndImgTitle();
        TextView text = inner.getTextView();
        ImageView image = inner.getImageView();
        text.setText("Hot floor");
        GradientDrawable logo = new GradientDrawable();
        logo.setSize(20, 10);
        image.setImageDrawable(logo);
        Screen.show(title, 1000);

        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // At density 2 each asserted pixel value is twice its dp size: 64 px of text is 32, the
        // image is 40 dp tall, and the gap after the text's right edge is 16 dp.
        assertEquals(64f, text.getTextSize(), 0f);
        assertEquals(80, image.getHeight());
        // The 20 by 10 drawable, scaled to 80 px high, keeps its 2:1 ratio and so is 160 px wide.
        assertEquals(160, image.getWidth());
        assertEquals(text.getRight() + 32, image.getLeft());
    }

    @Test
    public void focusedTitleShowsARingClearInside() {
        TxtAndImgTitle title = new TxtAndImgTitle(RuntimeEnvironment.getApplication());
        EssenceTxtAndImgTitle inner = title.getEssenceTxtAndImgTitle();
        inner.getTextView().setText("Weekend deals");
        inner.setFocusable(true);
        Screen.show(title, 1000);

        assertTrue(inner.requestFocusFromTouch());
        Bitmap focused = Screen.draw(title);
        // Pixel (100, 1) lies on the ring along the top edge, while (10, 10) lies inside it and
        // must not carry the focus colour.
        assertEquals(Screen.FOCUS_COLOR, focused.getPixel(100, 1));
        assertNotEquals(Screen.FOCUS_COLOR, focused.getPixel(10, 10));
    }
}
