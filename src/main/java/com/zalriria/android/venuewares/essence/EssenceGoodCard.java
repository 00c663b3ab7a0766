/*
 * Builds a focusable product card by inflating a fixed layout into a SimpleCardView and caching
 * its child views, which callers fill in through the getters. Focus stays on the card itself:
 * descendants are blocked from focus, and each focus change is passed on to an
 * ExtFocusChangeDispatcher that callers reach through getFocusChangeDispatcher. Tag strings become
 * tag views in the tags container through appendTags. setTags calls appendTags after clearing the
 * container, so setTags replaces the tags while appendTags adds to them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.ui3.widget.DefaultBackgroundView;
import com.zalriria.android.ui3.widget.SimpleCardView;
import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMUtil;
import com.zalriria.android.venuewares.tag.TagItemNormal;
import com.zalriria.android.venuewares.tag.TagItemZalriria;
import com.zalriria.android.venuewares.tag.TagsContainer;

public class EssenceGoodCard extends SimpleCardView {

    /**
     * Created once per card and returned by getFocusChangeDispatcher; onFocusChanged forwards
     * every focus change to it after the superclass has handled the change.
     */
    private BaseFocusFrame.ExtFocusChangeDispatcher focusChangeDispatcher = new BaseFocusFrame.ExtFocusChangeDispatcher();

    private DefaultBackgroundView defaultBg;
    private ImageView goodImg;
    private TextView sellCount;
    private TextView goodName;
    private TagsContainer goodTags;
    private TextView goodPrice;
    private TextView goodOriginalPrice;
    private TextView shopName;
    private TextView goodExtMsg;
    private Space shopCardBottom;

    /**
     * Corner radius in pixels, passed to setRadius during init; changing the field after
     * construction does not change the card.
     */
    int dp8 = 12;

    public EssenceGoodCard(Context context) {
        this(context, null);
    }

    public EssenceGoodCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssenceGoodCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init inflates the layout, so the child views and getters are only usable once the
        // constructor has finished.
        init();
    }

    private void findViews() {
        defaultBg = findViewById(R.id.default_bg);
        goodImg = findViewById(R.id.good_img);
        sellCount = findViewById(R.id.sell_count);
        goodName = findViewById(R.id.good_name);
        goodTags = findViewById(R.id.good_tags);
        goodPrice = findViewById(R.id.good_price);
        goodOriginalPrice = findViewById(R.id.good_original_price);
        shopName = findViewById(R.id.shop_name);
        goodExtMsg = findViewById(R.id.good_ext_msg);
        shopCardBottom = findViewById(R.id.shop_card_bottom);

        // setFlags replaces the paint's whole flag set, so only strike-through and anti-alias
        // remain set on this view's paint.
        goodOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);       //对原有价格添加中划线
    }

    private void init() {
        setWillNotDraw(false);
        setFocusable(true);
        // Descendants can never take focus, so focus lands on the card and onFocusChanged sees
        // every change.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setDrawWay(DrawWay.poor);
        // Inflating into this attaches the layout's views as children; it must run before
        // findViews, or every lookup there returns null.
        LayoutInflater.from(getContext()).inflate(R.layout.venuewares_essence_good_card, this);

        findViews();

        setRadius(dp8);
        setBackgroundColor(Color.WHITE);
    }

    /*---------------------------------focus related start--------------------------------------*/
    public BaseFocusFrame.ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Forwarded after super so the view's focused state is already updated when the dispatcher
        // runs.
        focusChangeDispatcher.doFocusChangeDispatch(gainFocus, direction, previouslyFocusedRect, this);
    }

    @Override
    public void focusableViewAvailable(View v) {
        // A reported focusable view is passed up to the parent only when VMUtil.isBinA(this, v) is
        // false or v is the card itself; otherwise the report stops here.
        if (!VMUtil.isBinA(this, v) || (v == this)) {
            super.focusableViewAvailable(v);
        }
    }


    /*---------------------------------focus related end--------------------------------------*/



    public TextView getShopName() {
        return shopName;
    }

    public DefaultBackgroundView getDefaultBg() {
        return defaultBg;
    }

    public ImageView getGoodImg() {
        return goodImg;
    }

    public TextView getSellCount() {
        return sellCount;
    }

    public TextView getGoodName() {
        return goodName;
    }

    public TagsContainer getGoodTags() {
        return goodTags;
    }

    public TextView getGoodPrice() {
        return goodPrice;
    }

    public TextView getGoodOriginalPrice() {
        return goodOriginalPrice;
    }

    public TextView getGoodExtMsg() {
        return goodExtMsg;
    }

    public void setTags(String ... tagNames) {
        setTags(false, tagNames);
    }

    public void setTags(boolean singleLine, String ... tagNames) {
        // Removes every existing tag view, including single-line wrapper frames; with null or
        // empty tagNames the container ends up empty but keeps its current visibility.
        goodTags.removeAllViews();

        appendTags(singleLine, tagNames);
    }

    public void appendTags(String ... tagNames) {
        appendTags(false, tagNames);
    }

    public void appendTags(boolean singleLine, String ... tagNames) {
        // Null or empty input adds nothing and leaves visibility unchanged; null or empty strings
        // inside the array are skipped.
        if (tagNames != null && tagNames.length > 0) {
            for (int i = 0; i < tagNames.length; i++) {
                String tagName = tagNames[i];
                if (!TextUtils.isEmpty(tagName)) {
                    View tag = null;
                    FrameLayout singleLineView = null;
                    // "empty" produces a full-width, invisible TagItemNormal that takes up space
                    // without showing anything; it is never wrapped in a single-line frame, even
                    // when singleLine is true.
                    if ("empty".equals(tagName)) {   //如果标签是填充标签
                        tag = new TagItemNormal(getContext());
                        tag.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        ((TagItemNormal)tag).setText(tagName);
                        tag.setVisibility(View.INVISIBLE);       // 仅占位，然后不可见
                    }

                    // Checked after the "empty" case. For example, "New;;Hot" splits into
                    // ["New","Hot"] and becomes a TagItemZalriria with setTxt("New","Hot").
                    // "New;;" splits into just ["New"] because split drops trailing empty strings,
                    // so it falls through to a plain tag.
                    if (tagName.contains(";;")) {       // 如果内容以 ;; 分隔
                        String arr[] = tagName.split(";;");
                        if (arr != null && arr.length >= 2) {
                            tag = new TagItemZalriria(getContext());
                            tag.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // With singleLine, the wrap_content tag sits inside a full-width
                            // FrameLayout, so the tag takes a row to itself.
                            if (singleLine) {
                                singleLineView = new FrameLayout(getContext());
                                singleLineView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                singleLineView.addView(tag);
                            }
                            ((TagItemZalriria) tag).setTxt(arr[0], arr[1]);
                        }
                    }

                    // Any text not handled above, including ";;" strings that yield fewer than two
                    // parts, becomes a TagItemNormal showing the whole string.
                    if (tag == null) {
                        tag = new TagItemNormal(getContext());
                        tag.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (singleLine) {
                            singleLineView = new FrameLayout(getContext());
                            singleLineView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            singleLineView.addView(tag);
                        }
                        ((TagItemNormal)tag).setText(tagName);
                    }


                    // When a wrapper frame was made, the frame is added instead of the tag,
                    // because the tag is already the frame's child.
                    if (singleLineView != null) {
                        goodTags.addView(singleLineView);

                    } else {
                        goodTags.addView(tag);
                    }
                }
            }


            // This only ever makes the container visible; nothing here hides it when no tag was
            // added.
            if (goodTags.getChildCount() > 0)
                goodTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints a filled rounded rectangle that covers the card's current width and height, using the
     * color and radius fields.
     */
    private class BgDrawable extends Drawable {
        Paint paint;
        RectF rectF;
        float radius;
        int color;

        /**
         * Creates the paint and rect on first use, and on every call refreshes the color and the
         * bounds from the enclosing card, so draw always uses the card's current size.
         */
        private void checkCfg() {
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
            }

            paint.setColor(color);

            if (rectF == null) {
                rectF = new RectF();
            }

            rectF.set(0, 0, getWidth(), getHeight());
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            checkCfg();
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        @Override
        public void setAlpha(int i) {
            checkCfg();
            paint.setAlpha(i);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            checkCfg();
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }
}
