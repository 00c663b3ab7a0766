/*
 * Wraps an EssenceTxtAndImgTitle in a focus frame and mirrors the child's focus. Gaining focus
 * sets the frame's round drawable and losing it clears the drawable. The event is then passed on
 * through this view's own dispatcher. Unlike the other cards, no radius is set on the round
 * drawable here.
 */
package com.zalriria.android.venuewares;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.venuewares.essence.EssenceTxtAndImgTitle;

public class TxtAndImgTitle extends BaseFocusFrame {
    private EssenceTxtAndImgTitle essenceTxtAndImgTitle;

    public TxtAndImgTitle(Context context) {
        this(context, null);
    }

    public TxtAndImgTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtAndImgTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EssenceTxtAndImgTitle getEssenceTxtAndImgTitle() {
        return essenceTxtAndImgTitle;
    }

    private void init(){
        essenceTxtAndImgTitle = new EssenceTxtAndImgTitle(getContext());
        // Added without layout params, so the frame's default child params apply.
        addView(essenceTxtAndImgTitle);
        essenceTxtAndImgTitle.getFocusChangeDispatcher().setListener(new ExtFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus) {
                if(gainFocus){
                    getFocusFrameHelper().setFocusDrawable(getFocusFrameHelper().getRoundDrawable());
                }else{
                    getFocusFrameHelper().setFocusDrawable(null);
                }
                // Runs after the drawable change for both gain and loss, with the arguments
                // exactly as the child reported them.
                focusChangeDispatcher.doFocusChangeDispatch(gainFocus,direction,previouslyFocusedRect,focus);
            }
        });
    }

    private ExtFocusChangeDispatcher focusChangeDispatcher = new ExtFocusChangeDispatcher();

    public ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }
}
