/*
 * Runs ShopCard at xhdpi, where 1 dp is 2 px. It checks that the shop icon sits in a container
 * with a white centre, a 0xFFDEDEDE top edge and clear corners, and that a focused card is ringed.
 * It also checks that tags set or appended as strings or drawables, in any mix, form a row of 36
 * px tall tags with a 4 px right margin on all but the last. Setting an empty list clears and
 * hides the row; appending an empty list leaves its visibility as it was.
 */
package com.zalriria.android.venuewares;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalriria.android.venuewares.essence.EssenceShopCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ShopCardTest {
    private final ShopCard shopCard = new ShopCard(RuntimeEnvironment.getApplication());
    private final EssenceShopCard card = shopCard.getEssenceShopCard();

    @Test
    public void shopCardShowsIconInStrokedWhiteContainerAndFramesTheFocusedCard() {
        card.getShopName().setText("Tea house");
        card.setTags("new", "hot");
        // The card is 400 px wide and wraps its height.
        Screen.show(shopCard, 400);

        View container = (View) card.getShopIcon().getParent();
        Bitmap icon = Screen.draw(container);
        // At y=1 in the middle of the top edge lies the container's stroke; the centre is the
        // white fill, and the corner is clear because the container is rounded.
        assertEquals(0xFFDEDEDE, icon.getPixel(icon.getWidth() / 2, 1));
        assertEquals(0xFFFFFFFF, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertEquals(0, icon.getPixel(0, 0));

        card.requestFocusFromTouch();
        // (200,1) is the middle of the 400 px card's top edge, where the focus ring lies.
        assertEquals(Screen.FOCUS_COLOR, Screen.draw(shopCard).getPixel(200, 1));
    }

    /** Each tag is 18dp tall (36px at xhdpi), with a 2dp gap after all but the last. */
    private LinearLayout assertTagRow(int count) {
        LinearLayout tags = card.findViewById(R.id.shop_tags);
        assertEquals(count, tags.getChildCount());
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tags.getChildAt(i).getLayoutParams();
            assertEquals(36, lp.height);
            assertEquals(i < count - 1 ? 4 : 0, lp.rightMargin);
        }
        return tags;
    }

    @Test
    public void tagsAre18dpTallWith2dpGapsAndAnEmptySetHidesTheRow() {
        card.setTags(new ColorDrawable(), new ColorDrawable());
        assertTagRow(2);
        // Appending a string tag after drawable tags keeps the same height and gap rules.
        card.appendTags("a");
        assertTagRow(3);
        card.setTags("a", "b");
        assertTagRow(2);
        card.appendTags(new ColorDrawable());
        LinearLayout tags = assertTagRow(3);

        // An empty append changes nothing, so the row stays visible.
        card.appendTags(new String[0]);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // An empty set removes every tag and hides the row.
        card.setTags(new Drawable[0]);
        assertEquals(0, tags.getChildCount());
        assertEquals(View.GONE, tags.getVisibility());
        // An empty append does not show the hidden row again.
        card.appendTags(new Drawable[0]);
        assertEquals(View.GONE, tags.getVisibility());
    }
}
