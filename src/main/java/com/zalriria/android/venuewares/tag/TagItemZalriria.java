/*
 * Builds a two-part tag: a horizontal row holding a filled TagItemNormal with white text and a
 * text-only one in red, enclosed by a rounded outline drawn by the inner StrokeDrawable. setStroke
 * sets that outline and also gives the filled part the same color and corner radius. Text comes
 * from setTxt or, at inflation, from a text attribute holding both parts separated by ";;".
 */
package com.zalriria.android.venuewares.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMConfig;

public class TagItemZalriria extends LinearLayout {

	public TagItemZalriria(Context context) {
		this(context, null);
	}

	public TagItemZalriria(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TagItemZalriria(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		int attrFillRed = Color.parseColor("#ff3333");
		major = new TagItemNormal(context);
		major.setStyle(TagItemNormal.Style.fill);
		// Opaque white, drawn on the red fill.
		major.setTextColor(Color.WHITE);
		addView(major);
		
		minor = new TagItemNormal(context);
		minor.setStyle(TagItemNormal.Style.onlyTxt);
		minor.setTextColor(attrFillRed);
		addView(minor);
			
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(strokeDrawable);
		// Must follow the creation of major, because setStroke also calls major.setFill.
		setStroke(1, attrFillRed, 5);
		// Starts with both parts hidden and applies the 12dp text size.
		setTxt(null, null);
		if (attrs != null) {
			// The tools namespace is read first; the android text is read only when this value is
			// empty or lacks ";;". Example: "New;;Free" shows "New" filled and "Free" in red,
			// while ";;Free" leaves major empty and hidden.
			String text = attrs.getAttributeValue("http://schemas.android.com/tools", "text");
			if (!TextUtils.isEmpty(text) && text.contains(";;")) {
				String[] lrTxt = text.split(";;");
				if (lrTxt.length >= 2) {
					setTxt(lrTxt[0], lrTxt[1]);
				}
			} else {
				text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
				if (!TextUtils.isEmpty(text) && text.contains(";;")) {
					String[] lrTxt = text.split(";;");
					if (lrTxt.length >= 2) {
						setTxt(lrTxt[0], lrTxt[1]);
					}
				}					
			}
		}
	}

	@Override
	public boolean isInEditMode() {
		return VMConfig.DEBUG || super.isInEditMode();
	}
	private StrokeDrawable strokeDrawable = new StrokeDrawable();
	
	public void setStroke(int strokeWidth, int strokeColor, int cornerRadius) {
		if (strokeDrawable != null) {
			strokeDrawable.cornerRadius = cornerRadius;
			strokeDrawable.strokeWidth = strokeWidth;
			strokeDrawable.strokeColor = strokeColor;
		}
		major.setFill(strokeColor, cornerRadius);
	}
	
	/**不显示的设为null就可以*/
	public void setTxt(String major, String minor) {
		int textsize = getResources().getDimensionPixelSize(R.dimen.values_dp_12);
		this.major.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		this.minor.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		if (!TextUtils.isEmpty(major)) {
			this.major.setText(major);
			this.major.setVisibility(View.VISIBLE);
		} else {
			this.major.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(minor)) {
			this.minor.setText(minor);
			this.minor.setVisibility(View.VISIBLE);
		} else {
			this.minor.setVisibility(View.GONE);
		}
	}
	/**一侧是填充，一侧是描边的*/
	private TagItemNormal major;
	private TagItemNormal minor;
	
	/**描边的圆角矩形*/
	private class StrokeDrawable extends Drawable {
		int cornerRadius = 3;//圆角, 单位:px
		int strokeWidth = 1;//px
		/**
		 * This default is replaced by the constructor's setStroke call.
		 */
		int strokeColor = Color.parseColor("#FE3333");
		Paint paint;
		RectF rf;
		private void applyCfg() {
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
			}
			if (rf == null) {
				rf = new RectF();
			}
			// Same inset as the outline in TagItemNormal; here getWidth and getHeight are those of
			// this layout.
			float cx = strokeWidth/2+.5f;
			rf.set(cx, cx, getWidth()-cx, getHeight()-cx);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
		}
		@Override
		public void draw(Canvas canvas) {
			applyCfg();
			canvas.drawRoundRect(rf, cornerRadius, cornerRadius, paint);
		}
		@Override
		public void setAlpha(int alpha) {
			applyCfg();
			paint.setAlpha(alpha);
		}
		@Override
		public void setColorFilter(ColorFilter cf) {
			applyCfg();
			paint.setColorFilter(cf);
		}
		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}
}
