/*
 * Renders a text label whose background is chosen by a Style: an outlined rounded rectangle, a
 * filled rounded path, or nothing. The constructor applies a fixed text size, orange text color
 * and padding, then selects the outline. setStroke and setFill only change fields of the two inner
 * drawables. The drawables read those fields, along with the view's current width and height,
 * every time they draw, so new values appear at the next redraw. setStyle swaps which drawable is
 * installed as background.
 */
package com.zalriria.android.venuewares.tag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMConfig;

public class TagItemNormal extends TextView {
	
	public TagItemNormal(Context context) {
		this(context, null);
	}

	public TagItemNormal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Field initializers run after super() and before this body, so setStyle below already finds
	 * both drawables.
	 */
	public TagItemNormal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		int textsize = res.getDimensionPixelSize(R.dimen.values_dp_14);
		int py = res.getDimensionPixelSize(R.dimen.values_dp_1);
		int px = res.getDimensionPixelSize(R.dimen.values_dp_4);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		setTextColor(Color.parseColor("#eb5d2a"));
		setPadding(px, py, px, py);
		setStyle(Style.stroke);
	}
	
	@Override
	public boolean isInEditMode() {
		// Reports edit mode whenever VMConfig.DEBUG is set, besides the framework's own check.
		return VMConfig.DEBUG || super.isInEditMode();
	}
	
	private StrokeDrawable strokeDrawable = new StrokeDrawable();
	private FillDrawable fillDrawable = new FillDrawable();
	
	public void setStroke(int strokeWidth, int strokeColor, int cornerRadius) {
		if (strokeDrawable != null) {
			strokeDrawable.cornerRadius = cornerRadius;
			strokeDrawable.strokeWidth = strokeWidth;
			strokeDrawable.strokeColor = strokeColor;
		}
	}
	public void setFill(int fillColor, int cornerRadius) {
		if (fillDrawable != null) {
			fillDrawable.cornerRadius = cornerRadius;
			fillDrawable.fillColor = fillColor;
		}
	}

	private Style style = Style.onlyTxt;
	public Style getStyle() {
		return style;
	}
	/**
	 * Any style other than fill or stroke, onlyTxt included, removes the background.
	 */
	public void setStyle(Style style) {
		this.style = style;
		if (this.style == Style.fill) {
			setBackgroundDrawable(fillDrawable);
		} else if (this.style == Style.stroke) {
			setBackgroundDrawable(strokeDrawable);
		} else {
			setBackgroundDrawable(null);
		}			
	}
	
	public static enum Style {
		fill, stroke, onlyTxt
	}
	
	/**描边的圆角矩形*/
	private class StrokeDrawable extends Drawable {
		int cornerRadius = 3;//圆角, 单位:px
		int strokeWidth = 1;//px
		int strokeColor = Color.parseColor("#f2ac87");
		Paint paint;
		RectF rf;
		/**
		 * Creates paint and rect once, then reloads them from the current fields and the enclosing
		 * view's getWidth and getHeight; setAlpha and setColorFilter also call it so paint exists
		 * before they touch it.
		 */
		private void applyCfg() {
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
			}
			if (rf == null) {
				rf = new RectF();
			}
			// A stroke straddles its path, so the rect is inset by about half the stroke; the
			// division is integer, so width 1 gives 0.5 and width 3 gives 1.5.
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

	/**填充的圆角矩形*/
	private class FillDrawable extends Drawable {
		int cornerRadius = 3;//矩形的四角的圆角, 单位:px
		int fillColor = 0;
		
		Paint paint;
		private Path lf;
		/**
		 * Rebuilds the outline each call as four 90-degree corner arcs, each in a square of side
		 * cornerRadius*2, joined by straight edges and traced clockwise from the left edge.
		 */
		private void applyCfg() {
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
			}
			
			float innerHGap = 0;//px， 绘制范围到drawable四边的距离
			
			float left = 0, top = 0, right = getWidth(), bottom = getHeight();
			
			left += innerHGap;
			top += innerHGap;
			right -= innerHGap;
			bottom -= innerHGap;
			
			RectF rf;
			if (lf == null) {
				lf = new Path();
				paint.setAntiAlias(true);
			} else {
				// Resetting keeps repeated draws from appending to the previous outline.
				lf.reset();
			}
			rf = new RectF();
			
			float offsetW = innerHGap;
			float offsetH = innerHGap;
			/**起点，左侧圆角处*/
			lf.moveTo(left, (cornerRadius*2-offsetH)/2);
			/** 左上角圆弧*/
			float ox = left, oy = top;
			// Example: cornerRadius 3 on a 40x20 view gives a top-left arc in (0,0,6,6) from (0,3)
			// to (3,0), then a top edge to (37,0).
			float rectW = (cornerRadius*2-offsetW), rectH = (cornerRadius*2-offsetH);
			rf.set(ox, oy, ox+rectW, oy+rectH);
			lf.arcTo(rf, 180, 90);
			/** 上侧线*/
			lf.lineTo(right-(cornerRadius*2-offsetW)/2, top);
			/**右上角圆弧*/
			ox = right-(cornerRadius*2-offsetW);
			rf.set(ox, oy, ox+rectW, oy+rectH);
			lf.arcTo(rf, 270, 90);
			/**右侧线*/
			lf.lineTo(right, bottom-(cornerRadius*2-offsetH)/2);
			/**右下角圆弧*/
			rectW = (cornerRadius*2-offsetW);
			rectH = (cornerRadius*2-offsetH);
			oy = bottom-(cornerRadius*2-offsetH);
			ox = right-(cornerRadius*2-offsetW);
			rf.set(ox, oy, ox+rectW, oy+rectH);
			lf.arcTo(rf, 0, 90);
			/**下侧线*/
			lf.lineTo(left+(cornerRadius*2-offsetW), bottom);
			/**左下角圆弧*/
			rectW = (cornerRadius*2-offsetW);
			rectH = (cornerRadius*2-offsetH);
			oy = bottom-(cornerRadius*2-offsetH);
			ox = left;
			rf.set(ox, oy, ox+rectW, oy+rectH);
			lf.arcTo(rf, 90, 90);
			/**闭合路径*/
			lf.close();
			// fillColor stays 0, fully transparent, until setFill is called.
			paint.setColor(fillColor);
		}
		@Override
		public void draw(Canvas canvas) {
			applyCfg();
			canvas.drawPath(lf, paint);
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
