/*
 * Builds a horizontal, vertically centred row holding a white text label followed by an image,
 * both created in code and reachable through getters for callers to fill. The row is set
 * non-focusable and blocks its children from focus; any focus change it does receive is forwarded
 * to its own dispatcher, and child focusable notices are filtered as on the shop card.
 */
package com.zalriria.android.venuewares.essence;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMUtil;

public class EssenceTxtAndImgTitle extends LinearLayout {
    private BaseFocusFrame.ExtFocusChangeDispatcher focusChangeDispatcher = new BaseFocusFrame.ExtFocusChangeDispatcher();

    public EssenceTxtAndImgTitle(Context context) {
        this(context, null);
    }

    public EssenceTxtAndImgTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssenceTxtAndImgTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    TextView textView;
    ImageView imageView;

    int dp32;
    int dp40;
    int dp16;

    private void init() {
        setFocusable(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        dp32 = getResources().getDimensionPixelSize(R.dimen.values_dp_32);
        dp40 = getResources().getDimensionPixelSize(R.dimen.values_dp_40);
        dp16 = getResources().getDimensionPixelSize(R.dimen.values_dp_16);


        textView = new TextView(getContext());
        imageView = new ImageView(getContext());

        addView(textView);
        addView(imageView);

        textView.setTextColor(Color.WHITE);
        // Size is given in pixels because dp32 is already a pixel dimension, so it is not scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp32);
        textView.setIncludeFontPadding(false);

        // Valid only after addView, which gives the child default LinearLayout params; before it
        // getLayoutParams would return null.
        LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.height = dp40;
        lp.leftMargin = dp16;

        // With a fixed 40dp height and bounds adjusted, the image width follows the drawable's
        // aspect ratio, and the 16dp left margin spaces it from the text added first.
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(true);

    }


    public BaseFocusFrame.ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focusChangeDispatcher.doFocusChangeDispatch(gainFocus, direction, previouslyFocusedRect, this);
    }

    @Override
    public void focusableViewAvailable(View v) {
        if (VMUtil.isBinA(this, v) && v != this) {
        } else {
            super.focusableViewAvailable(v);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }
}
