/*
 * A text view whose background and text color follow focus and selection. resetBg rebuilds three
 * rounded GradientDrawables from the color fields and installs them as a state-list background.
 * resetTextColor picks the focus or normal text color from isFocused(). Every setter stores its
 * color and calls the matching reset at once, and onFocusChanged refreshes the text color and
 * switches between marquee and end ellipsis.
 */
package com.zalriria.android.venuewares;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalriria.android.values.ValuesUtil;

public class TxtFloorItem extends TextView {

    private static String TAG = TxtFloorItem.class.getSimpleName();

    private int normalTextColor = Color.WHITE;
    /**
     * Colors here are ARGB ints. The String setters replace them through parseColor and keep the
     * current value when parsing fails.
     */
    private int focusTextColor = 0xFFD5003D;

    private int selectDrawableColor = 0x4D95002E;
    private int focusDrawableColor = 0xFFFFD619;
    /**
     * Transparent by default. The value -1 (opaque white, 0xFFFFFFFF) instead removes the default
     * background entirely, so setDefaultDrawableColor("#FFFFFF") leaves no default drawable.
     */
    private int defaultDrawableColor = Color.TRANSPARENT;

    private Drawable selectDrawable;
    private Drawable focusDrawable;
    private Drawable defaultDrawable;

    public TxtFloorItem(Context context) {
        this(context, null);
    }

    public TxtFloorItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtFloorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetBg();
        resetTextColor();
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        resetTextColor();
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = parseColor(normalTextColor, this.normalTextColor);
        resetTextColor();
    }

    public void setFocusTextColor(int focusTextColor) {
        this.focusTextColor = focusTextColor;
        resetTextColor();
    }

    public void setFocusTextColor(String focusTextColor) {
        this.focusTextColor = parseColor(focusTextColor, this.focusTextColor);
        resetTextColor();
    }

    public void setSelectDrawableColor(int selectDrawableColor) {
        this.selectDrawableColor = selectDrawableColor;
        resetBg();
    }

    public void setSelectDrawableColor(String selectDrawableColor) {
        this.selectDrawableColor = parseColor(selectDrawableColor, this.selectDrawableColor);
        resetBg();
    }

    public void setFocusDrawableColor(int focusDrawableColor) {
        this.focusDrawableColor = focusDrawableColor;
        resetBg();
    }

    public void setFocusDrawableColor(String focusDrawableColor) {
        this.focusDrawableColor = parseColor(focusDrawableColor, this.focusDrawableColor);
        resetBg();
    }

    public void setDefaultDrawableColor(String defaultDrawableColor) {
        this.defaultDrawableColor = parseColor(defaultDrawableColor, this.defaultDrawableColor);
        resetBg();
    }

    private void resetBg() {
        // All three drawables share the corner radius from values_dp_24, passed through
        // ValuesUtil.dip2px, and have a stroke of width 0.
        selectDrawable = getDrawable(ValuesUtil.dip2px(getContext(), getResources().getDimension(R.dimen.values_dp_24)), selectDrawableColor, 0, 0);
        focusDrawable = getDrawable(ValuesUtil.dip2px(getContext(), getResources().getDimension(R.dimen.values_dp_24)), focusDrawableColor, 0, 0);
        if (defaultDrawableColor == -1) {
            defaultDrawable = null;
        } else {
            defaultDrawable = getDrawable(ValuesUtil.dip2px(getContext(), getResources().getDimension(R.dimen.values_dp_24)), defaultDrawableColor, 0, 0);
        }
        // A new selector is built on every call, so any color change replaces the whole
        // background. setBackground needs API 16, and older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(getSelector());
        } else {
            //noinspection deprecation
            this.setBackgroundDrawable(getSelector());
        }
    }

    private void resetTextColor() {
        // Reads isFocused() rather than a parameter, so the constructor gets the normal color and
        // onFocusChanged depends on the focus flag at the moment it is called.
        if (this.isFocused()) {
            this.setTextColor(focusTextColor);
        } else {
            this.setTextColor(normalTextColor);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        resetTextColor();
        // Focused text scrolls as a marquee, and unfocused text is cut with an ellipsis at the
        // end.
        if (focused) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    public StateListDrawable getSelector() {
        // StateListDrawable uses the first matching entry, so focus wins over selection: a focused
        // and selected item shows focusDrawable. The empty state set matches everything, so it
        // must stay last.
        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
        backgroundDrawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        backgroundDrawable.addState(new int[]{}, defaultDrawable);
        return backgroundDrawable;
    }


    private int parseColor(String color, int defaultColor) {
        // Any exception, including one from a null or unknown string such as "xyz", leaves
        // defaultColor. A valid string such as "#FF0000" is returned as parsed.
        int result = defaultColor;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {

        }
        return result;
    }


    private GradientDrawable getDrawable(float cornerSize, int bgColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        //设置四个角的弧度
        drawable.setCornerRadius(cornerSize);
        //设置背景色
        drawable.setColor(bgColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
