/*
 * Wraps an EssenceShopCard, full width and as tall as its content, in a focus frame with radius
 * 15. Focus changes on the child show the round focus drawable on gain and clear it on loss. The
 * event is then re-sent unchanged through this card's own dispatcher, which callers get from
 * getFocusChangeDispatcher.
 */
package com.zalriria.android.venuewares;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.venuewares.essence.EssenceShopCard;

public class ShopCard extends BaseFocusFrame {
    private EssenceShopCard essenceShopCard;

    public ShopCard(Context context) {
        this(context,null);
    }

    public ShopCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShopCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }


    public EssenceShopCard getEssenceShopCard() {
        return essenceShopCard;
    }

    private void init(){
        essenceShopCard = new EssenceShopCard(getContext());
        addView(essenceShopCard,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Set before the listener is registered, so the drawable already has its radius the first
        // time a focus gain hands it to the frame.
        getFocusFrameHelper().getRoundDrawable().setRadius(15);
        essenceShopCard.getFocusChangeDispatcher().setListener(new ExtFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus) {
                if(gainFocus){
                    getFocusFrameHelper().setFocusDrawable(getFocusFrameHelper().getRoundDrawable());
                }else{
                    getFocusFrameHelper().setFocusDrawable(null);
                }
                focusChangeDispatcher.doFocusChangeDispatch(gainFocus,direction,previouslyFocusedRect,focus);
            }
        });
    }

    /**
     * Listeners on this card are reached only through this dispatcher; the child's dispatcher
     * holds the listener set in init.
     */
    private ExtFocusChangeDispatcher focusChangeDispatcher = new ExtFocusChangeDispatcher();

    public ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }
}
