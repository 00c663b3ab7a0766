/*
 * Shows a single image in a focusable SimpleCardView, with the image held to one of three fixed
 * width-to-height ratios chosen through setSizeStyle. The constructor inflates the layout and
 * caches its views. setSizeStyle then rewrites the image's ConstraintLayout dimension ratio.
 * Children cannot take focus, and each focus change on the card is forwarded to its
 * ExtFocusChangeDispatcher.
 */
package com.zalriria.android.venuewares.essence;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.ui3.widget.DefaultBackgroundView;
import com.zalriria.android.ui3.widget.SimpleCardView;
import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMUtil;

//图片卡片
public class EssenceImageCard extends SimpleCardView {

    /**
     * Null until setSizeStyle is called; while it is null, applyConfigs leaves the ratio set in
     * the layout file untouched.
     */
    private SizeStyle sizeStyle;

    private BaseFocusFrame.ExtFocusChangeDispatcher focusChangeDispatcher = new BaseFocusFrame.ExtFocusChangeDispatcher();

    private ConstraintLayout constraintLayout;
    private DefaultBackgroundView defaultBg;
    private ImageView image;

    public EssenceImageCard(Context context) {
        this(context, null);
    }

    public EssenceImageCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssenceImageCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Must come before findViews, which looks up the children this inflation adds.
        LayoutInflater.from(context).inflate(R.layout.venuewares_essence_image_card, this);

        findViews();

        init();
    }

    private void findViews() {
        constraintLayout = findViewById(R.id.constraint_layout);
        defaultBg = findViewById(R.id.default_bg);
        image = findViewById(R.id.image);
    }

    private void init() {

    }

    private void applyConfigs() {
        // Each style maps to a "width:height" string; for example, radio552x232 gives "552:232".
        // The cast requires the image's layout params to be ConstraintLayout.LayoutParams, and
        // setLayoutParams makes the changed ratio trigger a new layout.
        if (sizeStyle == SizeStyle.radio296x160) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            lp.dimensionRatio = "296:160";
            image.setLayoutParams(lp);
        } else if (sizeStyle == SizeStyle.radio552x232) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            lp.dimensionRatio = "552:232";
            image.setLayoutParams(lp);
        } else if (sizeStyle == SizeStyle.radio1128x232) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            lp.dimensionRatio = "1128:232";
            image.setLayoutParams(lp);
        }
    }

    public SizeStyle getSizeStyle() {
        return sizeStyle;
    }

    public void setSizeStyle(SizeStyle sizeStyle) {
        this.sizeStyle = sizeStyle;
        applyConfigs();
    }

    public DefaultBackgroundView getDefaultBg() {
            return defaultBg;
    }

    /**
     * Replaces only the cached reference; the view shown in the layout is not swapped.
     */
    public void setDefaultBg(DefaultBackgroundView defaultBg) {
        this.defaultBg = defaultBg;
    }

    public ImageView getImage() {
        return image;
    }

    /**
     * Replaces only the cached reference; later setSizeStyle calls change this view's params,
     * which must then be ConstraintLayout.LayoutParams.
     */
    public void setImage(ImageView image) {
        this.image = image;
    }

    /*---------------------------------focus related start--------------------------------------*/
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
        // The report goes up to the parent only when VMUtil.isBinA(this, v) is false or v is the
        // card, so focusable children stay hidden behind the card.
        if (!VMUtil.isBinA(this, v) || (v == this)) {
            super.focusableViewAvailable(v);
        }
    }


    /*---------------------------------focus related end--------------------------------------*/

    public enum SizeStyle {
        radio1128x232,
        radio552x232,
        radio296x160,
    }
}
