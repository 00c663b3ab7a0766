package com.zalriria.android.ui3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain placeholder background that shows behind a card's image until the image is set.
 */
public class DefaultBackgroundView extends View {
    /**
     * Tests compare drawn pixels with this value as PLACEHOLDER; keep them in step.
     */
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    public DefaultBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }
}
