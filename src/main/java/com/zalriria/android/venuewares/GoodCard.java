/*
 * Wraps an EssenceGoodCard child in a focus frame. The child's focus events switch the frame's
 * round focus drawable on or off and are then re-sent through this card's own dispatcher. Callers
 * reach the child through getEssenceGoodCard and listen for focus through
 * getFocusChangeDispatcher.
 */
package com.zalriria.android.venuewares;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.venuewares.essence.EssenceGoodCard;

public class GoodCard extends BaseFocusFrame {
    private EssenceGoodCard essenceGoodCard;

    public GoodCard(Context context) {
        this(context,null);
    }

    public GoodCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init(){
        essenceGoodCard = new EssenceGoodCard(getContext());
        // Full width, height set by the content.
        addView(essenceGoodCard,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Radius 15 is set once here, and the listener below reuses the same round drawable on
        // every focus gain.
        getFocusFrameHelper().getRoundDrawable().setRadius(15);
        essenceGoodCard.getFocusChangeDispatcher().setListener(new ExtFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus) {
                if(gainFocus){
                    getFocusFrameHelper().setFocusDrawable(getFocusFrameHelper().getRoundDrawable());
                }else{
                    getFocusFrameHelper().setFocusDrawable(null);
                }

                // Forwarding happens after the frame is updated, for both gain and loss, so
                // listeners on this card get the same arguments the child reported.
                focusChangeDispatcher.doFocusChangeDispatch(gainFocus,direction,previouslyFocusedRect,focus);
            }
        });
    }


    public EssenceGoodCard getEssenceGoodCard() {
        return essenceGoodCard;
    }

    /**
     * This is initialised when super() returns and before init() runs, so the listener created in
     * init finds it already set.
     */
    private ExtFocusChangeDispatcher focusChangeDispatcher = new ExtFocusChangeDispatcher();

    public ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }
}
