/*
 * Tests GoodCard and its EssenceGoodCard. When the inner card gains focus, a round ring is drawn
 * along the card's top edge, and gain and then loss are reported to the dispatcher's listener. The
 * original price is drawn struck through. setTags turns each name into a child of the tags
 * container: "a;;b" becomes a two-part TagItemZalriria, "a;;" stays a TagItemNormal with its text
 * unchanged, "empty" becomes an invisible full-width placeholder, and null or "" adds nothing.
 * Passing true first wraps each tag in a full-width FrameLayout; appendTags adds to the tags
 * already there.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.venuewares.essence.EssenceGoodCard;
import com.zalriria.android.venuewares.tag.TagItemNormal;
import com.zalriria.android.venuewares.tag.TagItemZalriria;
import com.zalriria.android.venuewares.tag.TagsContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodCardTest {
    private final GoodCard goodCard = new GoodCard(RuntimeEnvironment.getApplication());
    private final EssenceGoodCard card = goodCard.getEssenceGoodCard();

    @Test
    public void focusedCardShowsRoundFrameAndTellsTheFrameListener() {
        card.getGoodName().setText("Tea set");
        card.getGoodPrice().setText("99");
        card.getGoodOriginalPrice().setText("199");
        card.setTags("new", "a;;b");
        // Records each gainFocus flag in the order the listener receives it.
        final List<Boolean> told = new ArrayList<>();
        goodCard.getFocusChangeDispatcher().setListener(new BaseFocusFrame.ExtFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus) {
                told.add(gainFocus);
            }
        });
        // A second card in the row takes the focus away, as the D-pad would.
        GoodCard next = new GoodCard(RuntimeEnvironment.getApplication());
        // Two 300 px cards side by side make a 600 px row, so focus has a neighbour to move to.
        Screen.showInRow(300, ViewGroup.LayoutParams.WRAP_CONTENT, goodCard, next);

        assertEquals(View.VISIBLE, card.getGoodTags().getVisibility());
        // Once laid out with tags set, the container is shown and has a real height.
        assertTrue(card.getGoodTags().getHeight() > 0);
        assertTrue((card.getGoodOriginalPrice().getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Focus is requested on the inner card; the outer frame draws its ring in response.
        assertTrue(card.requestFocusFromTouch());
        Bitmap focused = Screen.draw(goodCard);
        // The ring runs along the top edge, and its radius leaves the very corner clear.
        assertEquals(Screen.FOCUS_COLOR, focused.getPixel(150, 1));
        assertEquals(0, focused.getPixel(0, 0));

        assertTrue(next.getEssenceGoodCard().requestFocus());
        // Once focus moves to the other card, the top-edge pixel is clear again, and the listener
        // has seen exactly one gain and one loss.
        assertEquals(0, Screen.draw(goodCard).getPixel(150, 1));
        assertEquals(List.of(true, false), told);
    }

    @Test
    public void tagNamesBuildTheirKindOfTag() {
        TagsContainer tags = card.getGoodTags();
        // A fresh card's tags container starts hidden.
        assertEquals(View.GONE, tags.getVisibility());
        card.setTags(null, "");
        assertEquals(0, tags.getChildCount());
        assertEquals(View.GONE, tags.getVisibility());

        // The four names give four children in the given order.
        card.setTags("a;;b", "a;;", "empty", "hot");
        assertEquals(4, tags.getChildCount());
        TagItemZalriria twoPart = (TagItemZalriria) tags.getChildAt(0);
        assertEquals(2, twoPart.getChildCount());
        assertEquals("a", ((TextView) twoPart.getChildAt(0)).getText().toString());
        assertEquals("b", ((TextView) twoPart.getChildAt(1)).getText().toString());
        assertEquals("a;;", ((TagItemNormal) tags.getChildAt(1)).getText().toString());
        View placeholder = tags.getChildAt(2);
        assertEquals(View.INVISIBLE, placeholder.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, placeholder.getLayoutParams().width);
        assertEquals("hot", ((TagItemNormal) tags.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, tags.getVisibility());

        // setTags replaces the earlier four tags, so two rows remain, each a full-width
        // FrameLayout holding its tag.
        card.setTags(true, "a;;b", "hot");
        assertEquals(2, tags.getChildCount());
        for (int i = 0; i < 2; i++) {
            FrameLayout row = (FrameLayout) tags.getChildAt(i);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams().width);
            assertNotEquals(null, row.getChildAt(0));
        }
        assertTrue(((FrameLayout) tags.getChildAt(0)).getChildAt(0) instanceof TagItemZalriria);

        // appendTags keeps the two rows and adds a third.
        card.appendTags("more");
        assertEquals(3, tags.getChildCount());
    }
}
