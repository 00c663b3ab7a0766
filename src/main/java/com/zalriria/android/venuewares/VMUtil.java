/*
 * Static view helpers: a scale animation over keyframe values, and an ancestor check that walks up
 * the parent chain.
 */
package com.zalriria.android.venuewares;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class VMUtil {
    public static void startScaleAnim(final View view,final float ...value){
        startScaleAnim(view,300,value);
    }

    /**
     * Values are keyframes applied to both scaleX and scaleY. With no values nothing happens, and
     * duration 0 jumps straight to the last value without animating.
     */
    public static void startScaleAnim(final View view, final long duration, final float... value){
        if(view == null || value.length<=0)return;
        if(duration==0){
            view.setScaleX(value[value.length-1]);
            view.setScaleY(value[value.length-1]);
            return;
        }
        try {
            // The animator holds the view only weakly, so updates stop touching it once it has
            // been collected. Errors, such as a negative duration rejected by setDuration, are
            // printed rather than thrown.
            final WeakReference<View> viewRef = new WeakReference<View>(view);
            ValueAnimator anim = ValueAnimator.ofFloat(value);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    try {
                        float scale = (float) valueAnimator.getAnimatedValue();
                        if(viewRef.get()!=null) {
                            viewRef.get().setScaleX(scale);
                            viewRef.get().setScaleY(scale);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            anim.setDuration(duration);
            anim.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isBinA(View A,View B){
        if(A == null || B==null)return false;
        if(B == A)return true;
        ViewParent vp = B.getParent();
        // Caps the walk at 49 parent steps. If A is B's grandparent, the second pass returns true;
        // an ancestor more than 49 levels up returns false.
        int deep = 50;
        while((--deep)>0){
            if(vp == A)return true;
            if(vp==null)return false;
            vp = vp.getParent();
        }
        return false;
    }

}
