/*
 * Lays out children in rows, left to right with a fixed gap, starting a new row when the next
 * child would pass the available width. onMeasure first measures every visible child, then derives
 * its own size from the width and height measure modes. With a bounded width it counts rows by the
 * same rule onLayout later uses to place them; with an unspecified width it sizes for a single
 * row. onLayout repeats the walk with the final width, so the two must agree on the wrapping rule.
 * Children need MarginLayoutParams, which the layout-param overrides guarantee.
 */
package com.zalriria.android.venuewares.tag;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalriria.android.venuewares.R;
import com.zalriria.android.venuewares.VMConfig;
import com.zalriria.android.venuewares.VMLogger;

/**按行排列子View、放不下时自动换行的容器*/
public class TagsContainer extends ViewGroup {
	private static final String TAG = TagsContainer.class.getSimpleName();
    
    public TagsContainer(Context context) {
        this(context, null);
    }

    public TagsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
	public TagsContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		Resources res = context.getResources();
		// The field initializer runs before this, so the gap is the 4dp dimension unless setSpace
		// changes it.
		space = res.getDimensionPixelOffset(R.dimen.values_dp_4);
	}
	
	/**分隔符的大小*/
	private int space = 6;//单位px
	/**
	 * Pixels; used by the next measure and layout pass, as this method does not request one.
	 */
	public void setSpace(int space) {
		this.space  = space;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();
       for (int i = 0; i < count; i++) {
           View child = getChildAt(i);
           if (child.getVisibility() != GONE) {
               // Children are measured against this view's own specs with no space used; GONE
               // children are skipped here and in every later walk.
               measureChildWithMargins(child, widthMeasureSpec, 0,
            		   heightMeasureSpec, 0);
           }
       }
       int wmode = MeasureSpec.getMode(widthMeasureSpec);
       int wsize = MeasureSpec.getSize(widthMeasureSpec);
       int hmode = MeasureSpec.getMode(heightMeasureSpec);
       int hsize = MeasureSpec.getSize(heightMeasureSpec);
       
       // Logs both measure modes and sizes in hexadecimal.
       VMLogger.i(TAG, ".onMeasure "+(Integer.toHexString(wmode)+"_"+Integer.toHexString(wsize))
        		   +","+(Integer.toHexString(hmode)+"_"+Integer.toHexString(hsize)));
		if (wmode == MeasureSpec.EXACTLY) {
			// Width is fixed; only the height varies with hmode below.
			int realw = wsize;
			if (hmode == MeasureSpec.EXACTLY) {
				int realh = hsize;
				setMeasuredDimension(realw, realh);
			} else if (hmode == MeasureSpec.AT_MOST) {
				int realh;
				//从头到尾依次测量宽度，换行时更新高度
				int totalW = 0, totalH = 0, row = 1, column = 0, columnH = 0;//行支持自动换
				int maxAvailableWidth = realw - (getPaddingLeft()+getPaddingRight());//最大有效容量
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
						// Example: width 100, space 4, children 40, 40 and 30 wide: 40+40+4=84
						// fits, 110+8 passes 100, so the third child opens row 2 with totalW 30.
						if (totalW > maxAvailableWidth || (totalW+space*(column-1)) > maxAvailableWidth) {
							if (column != 1) {//换行
								totalH += columnH;
								totalW = w;
								row++;
								column = 1;
							}
						} 
					}
				}
				/*
				 * 上面循环里面每一次换行就统计上一行的高度，但唯独最后一行内容需要height，所以+columnH
				 * */
				totalH += (row-1)*space + columnH;
				// Wrapped rows were added inside the loop, so the last row's height and one gap
				// per row break are added before padding; the example with 20-high children gives
				// 20+4+20 = 44.
				totalH += (getPaddingTop()+getPaddingBottom());
				// AT_MOST caps the height at hsize.
				realh = totalH<hsize? totalH:hsize;
				setMeasuredDimension(realw, realh);
			} else {
				int realh;
				//从头到尾依次测量宽度，换行时更新高度
				int totalW = 0, totalH = 0, row = 1, column = 0, columnH = 0;//行支持自动换
				int maxAvailableWidth = realw - (getPaddingLeft()+getPaddingRight());//最大有效容量
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
						if (totalW > maxAvailableWidth || (totalW+space*(column-1)) > maxAvailableWidth) {
							if (column != 1) {//换行
								totalH += columnH;
								totalW = w;
								row++;
								column = 1;
							}
						} 
					}
				}
				/*
				 * 上面循环里面每一次换行就统计上一行的高度，但唯独最后一行内容需要height，所以+columnH
				 * */
				totalH += (row-1)*space + columnH;
				totalH += (getPaddingTop()+getPaddingBottom());
				// Unspecified height takes the full content height.
				realh = totalH;
				setMeasuredDimension(realw, realh);
			}
		} else if (wmode == MeasureSpec.AT_MOST) {
			if (hmode == MeasureSpec.EXACTLY) {
				// Height is fixed; rows are still counted because the width depends on them.
				int realh = hsize;
				/*
				 * 还只能是个矩形, wrap只能运用在宽度上
				 * */
				//从头到尾依次测量宽度，换行时更新高度
				int totalW = 0, totalH = 0, row = 1, column = 0, columnH = 0;//行支持自动换
				int maxAvailableWidth = wsize - (getPaddingLeft()+getPaddingRight());//最大有效容量
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
						if (totalW > maxAvailableWidth || (totalW+space*(column-1)) > maxAvailableWidth) {
							if (column != 1) {//换行
								totalH += columnH;
								totalW = w;
								row++;
								column = 1;
							}
						} 
					}
				}
				/*
				 * 上面循环里面每一次换行就统计上一行的高度，但唯独最后一行内容需要height，所以+columnH
				 * */
				totalH += (row-1)*space + columnH;
				/*
				 * 最终高宽，判断totalW, 如果一行，宽度内容比容量还小，wrap
				 * */
				int realw = row == 1 && totalW<maxAvailableWidth? totalW:wsize;
				setMeasuredDimension(realw, realh);
			} else if (hmode == MeasureSpec.AT_MOST) {
				//从头到尾依次测量宽度，换行时更新高度
				int totalW = 0, totalH = 0, row = 1, column = 0, columnH = 0;//行支持自动换
				int maxAvailableWidth = wsize - (getPaddingLeft()+getPaddingRight());//最大有效容量
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
						if (totalW > maxAvailableWidth || (totalW+space*(column-1)) > maxAvailableWidth) {
							if (column != 1) {//换行
								totalH += columnH;
								totalW = w;
								row++;
								column = 1;
							}
						} 
					}
				}
				/*
				 * 上面循环里面每一次换行就统计上一行的高度，但唯独最后一行内容需要height，所以+columnH
				 * */
				/*
				 * 最终高宽，判断totalW, 如果一行，宽度内容比容量还小，wrap
				 * */
				int realw = row == 1 && totalW<maxAvailableWidth? totalW:wsize;
				totalH += (row-1)*space + columnH;
				totalH += (getPaddingTop()+getPaddingBottom());
				int realh = totalH < hsize? totalH:hsize;//超出部分不显示
				setMeasuredDimension(realw, realh);
			} else {
				//从头到尾依次测量宽度，换行时更新高度
				int totalW = 0, totalH = 0, row = 1, column = 0, columnH = 0;//行支持自动换
				int maxAvailableWidth = wsize - (getPaddingLeft()+getPaddingRight());//最大有效容量
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
						if (totalW > maxAvailableWidth || (totalW+space*(column-1)) > maxAvailableWidth) {
							if (column != 1) {//换行
								totalH += columnH;
								totalW = w;
								row++;
								column = 1;
							}
						} 
					}
				}
				/*
				 * 上面循环里面每一次换行就统计上一行的高度，但唯独最后一行内容需要height，所以+columnH
				 * */
				/*
				 * 最终高宽，判断totalW, 如果一行，宽度内容比容量还小，wrap
				 * */
				int realw = row == 1 && totalW<maxAvailableWidth? totalW:wsize;
				totalH += (row-1)*space + columnH;
				totalH += (getPaddingTop()+getPaddingBottom());
				int realh = totalH;
				setMeasuredDimension(realw, realh);
			}
		} else {
			if (hmode == MeasureSpec.EXACTLY) {
				// Width unspecified: no wrapping, and all visible children are summed into one
				// row.
				int totalW = 0, column = 0, columnH = 0;//行不换，所有子View排在一行
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
					}
				}
				// Example: widths 40, 40 and 30 with space 4 and no padding give 110 + 8 = 118.
				totalW += space*(column-1);
				totalW += getPaddingLeft()+getPaddingRight();
				int realw = totalW;
				int realh = hsize;
				setMeasuredDimension(realw, realh);
			} else if (hmode == MeasureSpec.AT_MOST) {
				int totalW = 0, column = 0, columnH = 0;//行不换，所有子View排在一行
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
					}
				}
				totalW += space*(column-1);
				totalW += getPaddingLeft()+getPaddingRight();
				int realw = totalW;
				// Height is the tallest child.
				int realh = columnH;
				setMeasuredDimension(realw, realh);
			} else {
				int totalW = 0, column = 0, columnH = 0;//行不换，所有子View排在一行
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					if (child.getVisibility() != GONE) {
						int w = child.getMeasuredWidth();
						int h = child.getMeasuredHeight();
						column++;
						totalW += w;
						columnH = Math.max(columnH, h);
					}
				}
				totalW += space*(column-1);
				totalW += getPaddingLeft()+getPaddingRight();
				int realw = totalW;
				int realh = columnH;
				setMeasuredDimension(realw, realh);
			}
		}
		VMLogger.i(TAG, ".onMeasure w,h:"+getMeasuredWidth()+","+getMeasuredHeight());
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places each visible child at the current pen position, then advances by its width. If
		// that passes the available width, the child is moved to the start of the next row,
		// lowered by space plus the tallest height seen, and the pen resumes after it.
		final int count = getChildCount();
		int totalW = 0, totalH = 0, row = 1, column = 0, columnH = 0;//行支持自动换
		int startx = getPaddingLeft();
		int ot = getPaddingTop();
		int maxAvailableWidth = (r - l) - (getPaddingLeft()+getPaddingRight());//最大有效容量
       for (int i = 0; i < count; i++) {
           View child = getChildAt(i);
           if (child.getVisibility() != GONE) {
        	   int w = child.getMeasuredWidth();
        	   int h = child.getMeasuredHeight();
        	   // This first placement stands unless the check below moves the child.
        	   child.layout(startx + totalW, ot + totalH, startx + totalW+w, ot + totalH+h);//每行从左紧挨着摆放
        	   column++;
        	   totalW += w;
        	   columnH = Math.max(columnH, h);
        	   // totalW already holds the gaps before this child, so the test matches onMeasure's
        	   // widths plus space*(column-1); in the 40, 40, 30 example the third child is placed
        	   // at x 88, reaches 118, and moves to (0, 24).
        	   if (totalW > maxAvailableWidth) {
        		   totalH += (space+columnH);
        		   row++;//换行
        		   totalW = 0;
        		   child.layout(startx + totalW, ot + totalH, startx + totalW+w, ot + totalH+h);//换行后从左侧也紧挨着摆放
            	   totalW = w+space;
        	   } else {
        		   totalW += space;
        	   }
           }
       }
	}
	
	@Override
	public boolean isInEditMode() {
		return VMConfig.DEBUG || super.isInEditMode();
	}
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// measureChildWithMargins reads MarginLayoutParams, so inflated, converted and default
		// params are all created as that type.
		return new MarginLayoutParams(getContext(), attrs);
	}
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Params of any other type are rejected and passed through
		// generateLayoutParams(LayoutParams) instead.
		return p instanceof MarginLayoutParams;
	}
}
