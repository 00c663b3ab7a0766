/*
 * A focusable shop card that inflates its own layout into itself, looks up its child views once,
 * and hands out the image, icon, name and extra-text views through getters for callers to fill.
 * Tags are built in code: the setTags overloads replace the tag row with image views or
 * TagItemNormal text views, the appendTags overloads add to it, and each path re-applies a 2dp gap
 * between neighbours. Focus stays on the card rather than its children, and each focus change is
 * forwarded to a per-card dispatcher reached through getFocusChangeDispatcher.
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.ui3.widget.DefaultBackgroundView;
import com.zalriria.android.ui3.widget.SimpleCardView;
import com.zalriria.android.values.ValuesUtil;
import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMUtil;
import com.zalriria.android.venuewares.tag.TagItemNormal;

public class EssenceShopCard extends SimpleCardView {
    private DefaultBackgroundView defaultBg;
    private ImageView shopImg;
    private SimpleCardView shopIconContainer;
    private ImageView shopIcon;
    private TextView shopName;
    private LinearLayout shopTags;
    private TextView shopExt;
    private Space shopCardBottom;

    /**
     * One dispatcher per card; the instance returned by getFocusChangeDispatcher is the same one
     * onFocusChanged forwards to.
     */
    private BaseFocusFrame.ExtFocusChangeDispatcher focusChangeDispatcher = new BaseFocusFrame.ExtFocusChangeDispatcher();

    public EssenceShopCard(Context context) {
        this(context, null);
    }

    public EssenceShopCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EssenceShopCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Passed straight to setRadius in init as the card's corner radius; unlike the tag sizes it is
     * not run through dip2px.
     */
    int dp8 = 12;

    /**
     * Must run after the layout is inflated into this view; before that the lookups find nothing
     * and every field stays null, breaking the getters and tag methods.
     */
    private void findViews() {
        defaultBg = findViewById(R.id.default_bg);
        shopImg = findViewById(R.id.shop_img);
        shopIconContainer = findViewById(R.id.shop_icon_container);
        shopIcon = findViewById(R.id.shop_icon);
        shopName = findViewById(R.id.shop_name);
        shopTags = findViewById(R.id.shop_tags);
        shopExt = findViewById(R.id.shop_ext);
        shopCardBottom = findViewById(R.id.shop_card_bottom);
    }

    private void init() {
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
        setFocusable(true);
        // The card takes focus as a whole and its inflated children never can.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDrawWay(DrawWay.poor);
        // Inflates with this as root and attaches, so the layout's views become children of the
        // card and findViews can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.venuewares_essence_shop_card,this);
        findViews();

        shopIconContainer.setBackgroundColor(Color.WHITE);
        shopIconContainer.setDrawWay(DrawWay.poor);
        shopIconContainer.setRadius(9.0F);
        shopIconContainer.setStroke(3, Color.parseColor("#DEDEDE"));
        setRadius(dp8);
        setBackgroundColor(Color.WHITE);
    }

    public BaseFocusFrame.ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The superclass runs first so the view's own focus state is updated before the dispatcher
        // is told, with this card passed as the source.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        focusChangeDispatcher.doFocusChangeDispatch(gainFocus, direction, previouslyFocusedRect, this);
    }

    @Override
    public void focusableViewAvailable(View v) {
        // A focusable-view notice is swallowed when VMUtil.isBinA(this, v) holds and v is not the
        // card; otherwise it goes up to the parent as usual, so the card's own notice always
        // passes through.
        if (VMUtil.isBinA(this, v) && v != this) {
        } else {
            super.focusableViewAvailable(v);
        }
    }

    public ImageView getShopImg() {
        return shopImg;
    }

    public ImageView getShopIcon() {
        return shopIcon;
    }

    public TextView getShopName() {
        return shopName;
    }

    public TextView getShopExt() {
        return shopExt;
    }

    /**
     * Replaces all tags with one image per drawable, each 18dp high with width following the
     * drawable's aspect ratio; a null or empty argument clears the row and hides it.
     */
    public void setTags(Drawable... drawables) {
        int dp18 = (int)ValuesUtil.dip2px(18f);
        int dp2 = (int)ValuesUtil.dip2px(2f);

        shopTags.removeAllViews();

        if (drawables != null && drawables.length > 0) {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp18);
                imageView.setImageDrawable(drawable);
                shopTags.addView(imageView,lp);
            }
            // Every child except the last gets a 2dp right margin, so gaps sit only between tags;
            // re-setting the params makes the change take effect.
            for(int i =0;i<shopTags.getChildCount();i++){
                View child = shopTags.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if(i!=shopTags.getChildCount()-1){
                    lp.rightMargin = dp2;
                }
                child.setLayoutParams(lp);
            }
            shopTags.setVisibility(VISIBLE);
        } else {
            shopTags.setVisibility(GONE);
        }
    }

    /**
     * Adds images after the existing tags; a null or empty argument changes nothing, so a row
     * hidden by an empty setTags stays hidden.
     */
    public void appendTags(Drawable... drawables) {
        int dp18 = (int)ValuesUtil.dip2px(18f);
        int dp2 = (int)ValuesUtil.dip2px(2f);
        if (drawables != null && drawables.length > 0) {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp18);
                imageView.setImageDrawable(drawable);
                shopTags.addView(imageView,lp);
            }
            // The loop covers old children too: with two tags present and one appended, children 0
            // and 1 get the 2dp margin, so the former last tag gains a gap, while child 2 keeps
            // its fresh params with no margin.
            for(int i =0;i<shopTags.getChildCount();i++){
                View child = shopTags.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if(i!=shopTags.getChildCount()-1){
                    lp.rightMargin = dp2;
                }
                child.setLayoutParams(lp);
            }
            shopTags.setVisibility(VISIBLE);
        }
    }


    /**
     * Like the drawable overload, but each tag is a TagItemNormal showing one string, 18dp high
     * with width wrapping its content.
     */
    public void setTags(String... texts) {
        int dp18 = (int)ValuesUtil.dip2px(18f);
        int dp2 = (int)ValuesUtil.dip2px(2f);

        shopTags.removeAllViews();

        if (texts != null && texts.length > 0) {
            for (int i = 0; i < texts.length; i++) {
                String text = texts[i];
                TagItemNormal tagItemNormal = new TagItemNormal(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp18);
                tagItemNormal.setText(text);
                shopTags.addView(tagItemNormal,lp);
            }
            for(int i =0;i<shopTags.getChildCount();i++){
                View child = shopTags.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if(i!=shopTags.getChildCount()-1){
                    lp.rightMargin = dp2;
                }
                child.setLayoutParams(lp);
            }
            shopTags.setVisibility(VISIBLE);
        } else {
            shopTags.setVisibility(GONE);
        }
    }

    /**
     * Text counterpart of appendTags(Drawable...), with the same margin pass over old and new tags
     * and the same no-op on null or empty input.
     */
    public void appendTags(String... texts) {
        int dp18 = (int)ValuesUtil.dip2px(18f);
        int dp2 = (int)ValuesUtil.dip2px(2f);
        if (texts != null && texts.length > 0) {
            for (int i = 0; i < texts.length; i++) {
                String text = texts[i];
                TagItemNormal tagItemNormal = new TagItemNormal(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp18);
                tagItemNormal.setText(text);
                shopTags.addView(tagItemNormal,lp);
            }
            for(int i =0;i<shopTags.getChildCount();i++){
                View child = shopTags.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                if(i!=shopTags.getChildCount()-1){
                    lp.rightMargin = dp2;
                }
                child.setLayoutParams(lp);
            }
            shopTags.setVisibility(VISIBLE);
        }
    }


    private class BgDrawable extends Drawable {

        int color;
        Paint paint;
        RectF rectF;
        float radius;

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
        public void draw(Canvas canvas) {
            checkCfg();

            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            checkCfg();
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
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
