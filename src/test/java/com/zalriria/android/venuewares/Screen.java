package com.zalriria.android.venuewares;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

/**
 * Test helper: shows a view in an activity's window as an app would, and draws it with
 * Robolectric's native graphics.
 */
final class Screen {
    static final int FOCUS_COLOR = 0xFFFFD619;

    static void show(View view, int width) {
        show(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    static void show(View view, int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view, new ViewGroup.LayoutParams(width, height));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
