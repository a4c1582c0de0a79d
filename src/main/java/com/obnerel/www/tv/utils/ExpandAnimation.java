/*
 * Grows a view's height from zero toward a target over the animation, then hands sizing back to
 * the content and notifies an optional listener.
 */
package com.obnerel.www.tv.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 打开动画
 */

final class ExpandAnimation extends Animation {

    View view;
    int targetHeight;
    ViewUtil.CollapseListener listener;

    public ExpandAnimation(View v, int targetHeight ,ViewUtil.CollapseListener listener) {
        this.view = v;
        this.listener = listener;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Intermediate frames use a truncated share of the target, e.g. 300 at a time of 0.5 gives
        // 150. The last frame switches to WRAP_CONTENT, so the final height comes from the content
        // rather than from targetHeight.
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
        // The listener, which may be null, is called once and only after the final layout request.
        if (listener != null && interpolatedTime == 1) {
            listener.onAnimationEnd();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
