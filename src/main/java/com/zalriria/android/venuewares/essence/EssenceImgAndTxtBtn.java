/*
 * Builds a pill-shaped focusable button from a round image and a single-line text, both created in
 * code inside a horizontal LinearLayout. setImgAndTxt shows or hides each child depending on
 * whether its input is present. calculateAndResetLayoutParam then picks one of four layouts and
 * records the choice in innerStyle. dispatchDraw paints the current background beneath the
 * children: an outlined pill when unfocused and a filled pill when focused. onFocusChanged swaps
 * that background and the text color, and also forwards each focus change to an
 * ExtFocusChangeDispatcher.
 */
package com.zalriria.android.venuewares.essence;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.ui3.widget.RoundImageView;
import com.zalriria.android.venuewares.VMUtil;

public class EssenceImgAndTxtBtn extends LinearLayout {
    private RoundImageView img;
    private InnerTextView txt;

    private FocusBgDrawable focusBgDrawable;
    private NormalBgDrawable normalBgDrawable;
    /**
     * The drawable that dispatchDraw paints: one of the two above, or null in image-only mode.
     */
    private Drawable bgDrawable;

    private BaseFocusFrame.ExtFocusChangeDispatcher focusChangeDispatcher = new BaseFocusFrame.ExtFocusChangeDispatcher();

    /**
     * Stays unknown until the first calculateAndResetLayoutParam, which init calls; while it is
     * unknown, no background is drawn.
     */
    private InnerStyle innerStyle = InnerStyle.unknown;

    /**
     * When true, dispatchDraw skips the background; the setter does not invalidate, so a change
     * shows only on the next redraw.
     */
    private boolean willNotDrawBackground = false;

    private int dp6;
    private int dp8;
    private int dp10;
    private int dp20;

    public EssenceImgAndTxtBtn(Context context) {
        this(context, null);
    }

    public EssenceImgAndTxtBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssenceImgAndTxtBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init() {
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        normalBgDrawable = new NormalBgDrawable();
        focusBgDrawable = new FocusBgDrawable();
        bgDrawable = normalBgDrawable;

        // Fixed pixel sizes for margins and text size, not read from resources.
        dp6 = 9;
        dp8 = 12;
        dp10 = 15;
        dp20 = 30;

        LayoutParams lpNick;
        LayoutParams lpHead;
        // 初始化子view
        txt = new InnerTextView(getContext());
        img = new RoundImageView(getContext());

        // LayoutParams resolves to LinearLayout.LayoutParams; calculateAndResetLayoutParam later
        // casts the children's params back to that type.
        lpNick = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpHead = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 头像
        {
            lpHead.gravity = Gravity.CENTER_VERTICAL;
            lpHead.setMargins(dp6, dp6, dp8, dp6);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Starts hidden, so a new button lays out as text-only until setImgAndTxt is given a
            // drawable.
            img.setVisibility(View.GONE);
            img.setDrawWay(RoundImageView.DrawWay.normal);
            addView(img, lpHead);
        }

        // 昵称
        {
            lpNick.gravity = Gravity.CENTER_VERTICAL;
            lpNick.setMargins(0, 0, dp10, 0);
            txt.setVisibility(View.VISIBLE);
            // The color comes from the InnerTextView field, so setTxtColorState takes effect only
            // at the next focus change.
            txt.setTextColor(txt.normalColor);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp20);
            txt.setSingleLine();
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setGravity(Gravity.CENTER);
            addView(txt, lpNick);
        }

        // With the image gone and the text visible, this selects onlyTxt, so a new button shows an
        // outlined pill with centered text.
        calculateAndResetLayoutParam();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The radius is half the image's laid-out height, so the image is drawn round; for
        // example, a 60 px tall image gets a radius of 30.
        if (getHeight()>0) img.setRadius(img.getHeight()/2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The background is drawn before super.dispatchDraw so the children paint on top of it.
        if(innerStyle != InnerStyle.unknown
                && bgDrawable!=null && !willNotDrawBackground) bgDrawable.draw(canvas);
        super.dispatchDraw(canvas);
    }


    /*---------------------------------focus related start--------------------------------------*/
    public BaseFocusFrame.ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) bgDrawable = focusBgDrawable;
        else bgDrawable = normalBgDrawable;
        // postInvalidate requests a redraw so that dispatchDraw picks up the drawable just chosen.
        postInvalidate();


        if (gainFocus) txt.setTextColor(txt.focusColor);
        else txt.setTextColor(txt.normalColor);

        focusChangeDispatcher.doFocusChangeDispatch(gainFocus, direction, previouslyFocusedRect, this);
    }

    @Override
    public void focusableViewAvailable(View v) {
        if (!VMUtil.isBinA(this, v) || (v == this)) {
            super.focusableViewAvailable(v);
        }
    }


    /*---------------------------------focus related end--------------------------------------*/


    private void calculateAndResetLayoutParam() {
        // Resets the background from the focus state first, so leaving image-only mode brings it
        // back.
        bgDrawable = isFocused() ? focusBgDrawable : normalBgDrawable;
        // The branch is chosen from child visibility as set by setImgAndTxt; an INVISIBLE child
        // matches no branch, which leaves innerStyle and the params as they were.
        if(img.getVisibility() == View.GONE && txt.getVisibility() == View.VISIBLE) {
            LayoutParams lp = (LayoutParams) txt.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The text fills the whole button with 15 px side margins and is centered inside it.
            lp.setMargins(dp10,0,dp10,0);
            lp.gravity = Gravity.CENTER;
            txt.setGravity(Gravity.CENTER);
            txt.setLayoutParams(lp);

            innerStyle = InnerStyle.onlyTxt;
        } else if (img.getVisibility() == View.VISIBLE && txt.getVisibility() == View.GONE) {
            // The image stretches over the whole button with FIT_XY and no margins.
            LayoutParams lp = (LayoutParams) img.getLayoutParams();
            lp.setMargins(0,0,0,0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setAdjustViewBounds(false);

            // Removes the pill background so the image fills the button alone, until the next
            // focus change or change of mode sets it again.
            bgDrawable = null;

            innerStyle = InnerStyle.onlyImg;
        } else if (img.getVisibility() == View.VISIBLE && txt.getVisibility() == View.VISIBLE) {
            // The image sits on the left, sized from its height with its aspect ratio kept, and
            // the text fills the rest, left-aligned; the margins match those set in init.
            LayoutParams lpHead = (LayoutParams)img.getLayoutParams();
            lpHead.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpHead.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lpHead.gravity = Gravity.CENTER_VERTICAL;
            lpHead.setMargins(dp6, dp6, dp8, dp6);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setAdjustViewBounds(true);
            img.setLayoutParams(lpHead);

            LayoutParams lpNick = (LayoutParams)txt.getLayoutParams();
            lpNick.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpNick.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpNick.gravity = Gravity.CENTER_VERTICAL;
            lpNick.setMargins(0, 0, dp10, 0);
            txt.setGravity(Gravity.LEFT);
            txt.setLayoutParams(lpNick);


            innerStyle = InnerStyle.imgAndTxt;
        } else if (img.getVisibility() == View.GONE && txt.getVisibility() == View.GONE) {
            // Only the style is recorded; the layout params stay unchanged and the background is
            // still drawn.
            innerStyle = InnerStyle.allGone;
        }
        postInvalidate();
    }


    public void setImgAndTxt(Drawable drawable, String txt) {
        // A null drawable hides the image, and null or empty text hides the text, so each call
        // selects one of the four modes.
        if (drawable != null) {
            img.setVisibility(View.VISIBLE);
            img.setImageDrawable(drawable);
        } else {
            img.setVisibility(View.GONE);

        }

        if (TextUtils.isEmpty(txt)) {
            this.txt.setVisibility(View.GONE);
        } else {
            this.txt.setVisibility(View.VISIBLE);
            this.txt.setText(txt);
        }

        calculateAndResetLayoutParam();
    }

    public void setBgColorState(int normalColor, int focusColor) {
        // Zero means keep the current color, so a value of 0 cannot be set here. The normal color
        // becomes the outline stroke and the focus color the fill. No redraw is requested.
        if (normalColor != 0) {
            normalBgDrawable.strokeColor = normalColor;
        }

        if (focusColor != 0) {
            focusBgDrawable.fillColor = focusColor;
        }
    }

    public void setTxtColorState(int normalColor, int focusColor) {
        // Zero keeps the current color; new colors are applied at the next focus change, not
        // immediately.
        if (normalColor != 0) {
            txt.normalColor = normalColor;
        }

        if (focusColor != 0) {
            txt.focusColor = focusColor;
        }
    }


    /**
     * Filled pill for the focused state, with a corner radius of half the height; for example, a
     * 60 px tall button gets a radius of 30, so its ends are semicircles.
     */
    private class FocusBgDrawable extends Drawable {
        Paint paint;
        RectF rect;
        int fillColor = Color.parseColor("#ff7700");

        /**
         * Creates the paint and rect on first use, and on each call refreshes the bounds from the
         * button's current size.
         */
        private void applyCfg() {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
            }

            if (rect == null) {
                rect = new RectF();
            }

            rect.set(0, 0, getWidth(), getHeight());
            paint.setColor(fillColor);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            applyCfg();
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        }

        @Override
        public void setAlpha(int i) {
            applyCfg();
            paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            applyCfg();
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Outlined pill for the unfocused state, drawn with a 3 px stroke in strokeColor.
     */
    private class NormalBgDrawable extends Drawable {
        Paint paint;
        RectF rect;
        int strokeWidth = 3;
        int strokeColor = Color.parseColor("#617386");

        private void applyCfg() {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
            }

            if (rect == null) {
                rect = new RectF();
            }

            // Insets the rect so the stroke, which is centered on its edge, stays inside the view:
            // with strokeWidth 3, integer division gives 3/2 = 1, plus 0.5, so the inset is 1.5 px
            // on each side.
            float padding = strokeWidth / 2 + 0.5f;
            rect.set(padding, padding, getWidth() - padding, getHeight() - padding);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            applyCfg();
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        }

        @Override
        public void setAlpha(int i) {
            applyCfg();
            paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            applyCfg();
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Text view that carries the two colors onFocusChanged switches between.
     */
    private class InnerTextView extends TextView {
        public InnerTextView(Context context) {
            super(context);
        }

        int focusColor = Color.parseColor("#ffffff");
        int normalColor = Color.parseColor("#617386");
    }


    /**
     * Layout mode last chosen by calculateAndResetLayoutParam; only unknown stops the background
     * from being drawn.
     */
    private enum InnerStyle {
        unknown,
        allGone,
        onlyImg,
        onlyTxt,
        imgAndTxt
    }

    public boolean isWillNotDrawBackground() {
        return willNotDrawBackground;
    }

    public void setWillNotDrawBackground(boolean willNotDrawBackground) {
        this.willNotDrawBackground = willNotDrawBackground;
    }

    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }
}
