package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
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
        assertEquals(64f, text.getTextSize(), 0f);
        assertEquals(80, image.getHeight());
        assertEquals(160, image.getWidth());
        assertEquals(text.getRight() + 32, image.getLeft());
    }
}
