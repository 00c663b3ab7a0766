/*
 * Builds one landscape venue screen in a Robolectric activity and reports how it lays out and
 * draws. The screen holds a row of three floor tabs, a title, and a row with a product card, a
 * shop card, an image card and a text button, each given solid-shape pictures and sample text.
 * After the activity is resumed and visible, focus goes to the product card and the main looper is
 * drained, so layout and focus have settled before anything is read. Each widget's window
 * position, size, visible texts and focus are then printed, and the whole window is drawn into a
 * bitmap saved as PNG.
 */
package com.zalriria.android.venuewares.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriria.android.venuewares.GoodCard;
import com.zalriria.android.venuewares.ImageCard;
import com.zalriria.android.venuewares.ShopCard;
import com.zalriria.android.venuewares.TxtAndImgTitle;
import com.zalriria.android.venuewares.TxtFloorItem;
import com.zalriria.android.venuewares.essence.EssenceGoodCard;
import com.zalriria.android.venuewares.essence.EssenceImageCard;
import com.zalriria.android.venuewares.essence.EssenceImgAndTxtBtn;
import com.zalriria.android.venuewares.essence.EssenceShopCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Example: one 1280x720 venue screen built from the library's widgets, run in Robolectric. It
 * focuses the product card, prints a line per widget and saves the drawn screen to
 * target/example.png. Run it with {@code mvn -q -Pexample test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class VenueExample {

    /** A plain solid shape stands in for each picture the app would load. */
    private static GradientDrawable picture(int color, int width, int height) {
        // setSize gives the drawable an intrinsic size, so an ImageView that wraps its content
        // measures to these pixels instead of to nothing.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }

    @Test
    public void venueScreen() throws Exception {
        // buildActivity runs no lifecycle step yet, so the theme can still be set before create()
        // builds the window from it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        // A TV screen: no action bar and no status bar.
        activity.setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        controller.create();

        // Every size in this method is in raw pixels; with the mdpi qualifier one dp is one pixel,
        // so the numbers read the same in dp.
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(0xFF1B2838);
        screen.setPadding(40, 24, 40, 24);

        LinearLayout tabs = new LinearLayout(activity);
        String[] floors = {"Featured", "Fresh food", "Home"};
        for (int i = 0; i < floors.length; i++) {
            // Each tab is a fixed 160x48 slot; only the second, "Fresh food", is marked selected,
            // and all are focusable so the D-pad can reach them.
            TxtFloorItem tab = new TxtFloorItem(activity);
            tab.setText(floors[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(20);
            tab.setFocusable(true);
            tab.setSelected(i == 1);
            tabs.addView(tab, new LinearLayout.LayoutParams(160, 48));
        }
        screen.addView(tabs);

        TxtAndImgTitle title = new TxtAndImgTitle(activity);
        title.getEssenceTxtAndImgTitle().getTextView().setText("Today's picks");
        title.getEssenceTxtAndImgTitle().getImageView().setImageDrawable(picture(0xFFFF7700, 80, 40));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the title takes the size of its text and
        // picture.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.topMargin = 20;
        screen.addView(title, titleParams);

        LinearLayout row = new LinearLayout(activity);
        // -1 is MATCH_PARENT, so the card row spans the padded screen width and its fixed-width
        // children sit left to right with 16 px left margins.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.topMargin = 16;
        screen.addView(row, rowParams);

        GoodCard goodCard = new GoodCard(activity);
        EssenceGoodCard good = goodCard.getEssenceGoodCard();
        good.getGoodImg().setImageDrawable(picture(0xFF4A90E2, 294, 160));
        good.getSellCount().setText(" 1.2k sold ");
        good.getGoodName().setText("Porcelain tea set");
        good.getGoodPrice().setText("¥99");
        good.getGoodOriginalPrice().setText("¥199");
        good.getShopName().setText("Tea house");
        good.getGoodExtMsg().setText("Free delivery");
        // The "a;;b" name has the two-part form that GoodCardTest shows building a two-part tag,
        // so the example shows both kinds of tag.
        good.setTags("new", "a;;b", "hot");
        row.addView(goodCard, new LinearLayout.LayoutParams(300, -2));

        ShopCard shopCard = new ShopCard(activity);
        EssenceShopCard shop = shopCard.getEssenceShopCard();
        shop.getShopImg().setImageDrawable(picture(0xFF7ED321, 294, 100));
        shop.getShopIcon().setImageDrawable(picture(0xFFD0021B, 56, 56));
        shop.getShopName().setText("Tea house");
        shop.getShopExt().setText("98% good reviews");
        shop.setTags("top shop", "fast");
        LinearLayout.LayoutParams shopParams = new LinearLayout.LayoutParams(300, -2);
        shopParams.leftMargin = 16;
        row.addView(shopCard, shopParams);

        ImageCard imageCard = new ImageCard(activity);
        EssenceImageCard image = imageCard.getEssenceImageCard();
        // This style gives the image a 296:160 ratio, as ImageCardTest checks.
        image.setSizeStyle(EssenceImageCard.SizeStyle.radio296x160);
        image.getImage().setImageDrawable(picture(0xFF9013FE, 296, 160));
        imageCard.setFocusFrameStyle(ImageCard.FocusFrameStyle.round);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(302, -2);
        imageParams.leftMargin = 16;
        row.addView(imageCard, imageParams);

        EssenceImgAndTxtBtn button = new EssenceImgAndTxtBtn(activity);
        // A null image with text makes the button hide its image and centre the text, as
        // EssenceImgAndTxtBtnTest checks.
        button.setImgAndTxt(null, "More");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(180, 60);
        buttonParams.leftMargin = 16;
        row.addView(button, buttonParams);

        // The content is set before start, resume and visible, so the screen is attached when the
        // window is shown and laid out.
        activity.setContentView(screen);
        controller.start().resume().visible();
        // The D-pad lands on the product card: it leaves touch mode and takes focus.
        good.requestFocusFromTouch();
        // Draining the main looper runs the queued layout and focus work; without it widths could
        // still be 0 and the printed positions would be stale.
        shadowOf(Looper.getMainLooper()).idle();

        // The three tabs are listed one by one rather than their row, so each prints its own text
        // and place.
        View[] widgets = {tabs.getChildAt(0), tabs.getChildAt(1), tabs.getChildAt(2), title, goodCard, shopCard, imageCard, button};
        for (View widget : widgets) {
            int[] at = new int[2];
            widget.getLocationInWindow(at);
            List<String> texts = new ArrayList<>();
            collectText(widget, texts);
            // hasFocus is true when the view or any descendant holds focus, so GoodCard prints
            // "focused" even though its inner card holds the focus.
            System.out.println(widget.getClass().getSimpleName() + " " + texts + " at " + at[0] + "," + at[1]
                    + " " + widget.getWidth() + "x" + widget.getHeight() + (widget.hasFocus() ? " focused" : ""));
        }

        // The root view is the window's decor, so the picture covers the whole window and not just
        // the screen layout.
        View root = screen.getRootView();
        // The root must already be laid out: createBitmap throws IllegalArgumentException for a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/example.png")) {
            // PNG is lossless, so the quality value of 100 has no effect; the path is relative to
            // the working directory, and the try block closes the file even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/example.png " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /**
     * Walks the tree depth-first in child order, collecting non-empty TextView texts; a GONE or
     * INVISIBLE view is skipped along with its whole subtree, so hidden tags or labels are left
     * out.
     */
    private static void collectText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
