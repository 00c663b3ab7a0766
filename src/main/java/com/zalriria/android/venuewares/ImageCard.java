/*
 * Wraps an EssenceImageCard that fills the card in a focus frame whose shape is chosen by
 * focusFrameStyle. When the child gains focus the frame gets the rect or round drawable, and on
 * loss it is cleared. Either way, the event is then re-sent through this card's own dispatcher.
 * setFocusFrameStyle stores the style and applies matching corner radii to the frame and the
 * image.
 */
package com.zalriria.android.venuewares;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalriria.android.ui3.widget.BaseFocusFrame;
import com.zalriria.android.venuewares.essence.EssenceImageCard;

public class ImageCard extends BaseFocusFrame {
   public enum FocusFrameStyle {
        round,
        rect
    }
    EssenceImageCard essenceImageCard;
    /**
     * Defaults to rect, so until setFocusFrameStyle is called a focus gain shows the rect
     * drawable.
     */
    FocusFrameStyle focusFrameStyle = FocusFrameStyle.rect;

    public ImageCard(Context context) {
        this(context,null);
    }

    public ImageCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    public EssenceImageCard getEssenceImageCard() {
        return essenceImageCard;
    }

    private void init(){
        essenceImageCard = new EssenceImageCard(getContext());
        // The image fills the whole card.
        addView(essenceImageCard,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        essenceImageCard.getFocusChangeDispatcher().setListener(new ExtFocusChangeListener() {
            @Override
            public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect, View focus) {
                if(gainFocus){
                    // The style is read when the event fires, so a style change takes effect on
                    // the next focus gain without rebuilding the listener.
                    getFocusFrameHelper().setFocusDrawable(focusFrameStyle==FocusFrameStyle.rect? getFocusFrameHelper().getRectDrawable():getFocusFrameHelper().getRoundDrawable());
                }else{
                    getFocusFrameHelper().setFocusDrawable(null);
                }
                focusChangeDispatcher.doFocusChangeDispatch(gainFocus,direction,previouslyFocusedRect,focus);
            }
        });
    }



    /**
     * Round style gives the frame's round drawable radius 15 and the image radius 12. Rect style
     * sets the image radius to 0 and leaves the round drawable as it is.
     */
    private void applyConfig(){
        if(focusFrameStyle == FocusFrameStyle.round){
            getFocusFrameHelper().getRoundDrawable().setRadius(15);
            essenceImageCard.setRadius(12);
        }else{
            essenceImageCard.setRadius(0);
        }
    }

    public FocusFrameStyle getFocusFrameStyle() {
        return focusFrameStyle;
    }

    public void setFocusFrameStyle(FocusFrameStyle focusFrameStyle) {
        this.focusFrameStyle = focusFrameStyle;
        applyConfig();
    }

    private ExtFocusChangeDispatcher focusChangeDispatcher = new ExtFocusChangeDispatcher();

    public ExtFocusChangeDispatcher getFocusChangeDispatcher() {
        return focusChangeDispatcher;
    }
}
