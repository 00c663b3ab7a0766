package com.zalriria.android.venuewares;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

/**
 * Test helper: shows a view in an activity's window as an app would, and draws it with
 * Robolectric's native graphics.
 */
final class Screen {
    /**
     * Must equal BaseFocusFrame's FOCUS_COLOR.
     */
    static final int FOCUS_COLOR = 0xFFFFD619;

    static void show(View view, int width) {
        show(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    static void show(View view, int width, int height) {
        // setup() creates, starts, resumes and shows the activity, so the view is attached and can
        // take focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view, new ViewGroup.LayoutParams(width, height));
        // Runs the layout pass so sizes are set before any draw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows the views side by side, each width by height, so that focus can move on to the next.
     */
    static void showInRow(int width, int height, View... views) {
        // Needs at least one view; an empty array throws here.
        LinearLayout row = new LinearLayout(views[0].getContext());
        for (View view : views) {
            row.addView(view, width, height);
        }
        // The row is width × count wide; two 300 views give 600.
        show(row, width * views.length, height);
    }

    static Bitmap draw(View view) {
        // Call only after layout: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
