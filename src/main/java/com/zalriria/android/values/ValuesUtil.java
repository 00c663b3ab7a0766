package com.zalriria.android.values;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversions for the widgets.
 */
public class ValuesUtil {
    /**
     * Converts dp to px with the context's display density.
     */
    public static float dip2px(Context context, float dp) {
        // Example: 4dp at xhdpi (density 2) is 8px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts dp to px with the system display density, for callers without a Context.
     */
    public static float dip2px(float dp) {
        // The system density need not match a context with its own configuration.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
