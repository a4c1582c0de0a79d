/*
 * Shrinks a view's height from a starting value to nothing over the animation, then hides the view
 * and notifies an optional listener.
 */
package com.obnerel.www.tv.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 隐藏动画
 */

final class CollapseAnimation extends Animation {
    View view;
    ViewUtil.CollapseListener listener;
    /**
     * The starting height in pixels. Each frame subtracts a truncated share of it, e.g. 200 at a
     * time of 0.25 gives 200 - 50 = 150.
     */
    int initialHeight;

    public CollapseAnimation(View v, ViewUtil.CollapseListener listener, int initialHeight) {
        this.view = v;
        this.listener = listener;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view is set GONE instead of being given height 0, and the
        // listener, which may be null, runs only then.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
