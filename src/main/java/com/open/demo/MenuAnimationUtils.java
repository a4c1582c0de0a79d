/*
 * Builds new view animations on each call and keeps no state between calls. Two are horizontal
 * slides sized by the view's own width. Two are layout animation controllers that stagger the
 * children of a ViewGroup: one rotates them, and one fades them in while they slide down.
 */
package com.open.demo;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class MenuAnimationUtils {
    /**
     * Slides the view from one own width to the left back to its place, with Y fixed. A 200 px
     * wide view starts at x -200 and reaches 0 over 1000 ms.
     */
    public static Animation showAnimation() {
//		fromXType:该变量是返回该动画的基准模式，其值只能为：Animation.ABSOLUTE、Animation.RELATIVE_TO_SELF、Animation.RELATIVE_TO_PARENT
//		xFromDelta:该变量是水平方向（X）的起始位置，取值方式与fromXType值有关。
//		toXType:该变量的含义与fromXType相同，只是该变量是终点位置的模式
//		toXDelta:该变量的含义与同xFromDelta相同，不同的是该变量是终点位置。
//		fromYType:与xFromDelta相同，只不过是y轴方向的偏移。
//		fromYDelta:与fromXDeltal相同，只不过是y轴方向的偏移。
//		toYType:与toXType相同，只不过是y轴方向的偏移。
//		toYDelta:与fromXDeltal相同，只不过是y轴方向的偏移。
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000);
        return animation;
    }

    /**
     * Mirror of showAnimation: it ends one own width to the left and takes half the time.
     */
    public static Animation hideAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }

    public static LayoutAnimationController loadAnimation(Context context) {
        // 旋转 从180到10
        AnimationSet set = new AnimationSet(false);
        // Without pivot arguments the rotation turns about the view's top-left corner, from 180
        // down to 10 degrees.
        RotateAnimation rotate = new RotateAnimation(180, 10);
        rotate.setDuration(1000);
        set.addAnimation(rotate);
        // The delay is a fraction of the child animation's duration. Here it is 1.0 of 1000 ms, so
        // the children start at 0, 1000, 2000 ms and so on.
        LayoutAnimationController controller = new LayoutAnimationController(set, 1.0f);
        // interpolator插补器
        controller.setInterpolator(context, android.R.anim.accelerate_interpolator);
        controller.setAnimation(set);
        return controller;
    }

    /**
     * 显示效果
     *
     */
    public static LayoutAnimationController loadAnimation2() {
        final int fadeDuration = 300;
        // Passing true makes the fade and the slide share the set's interpolator.
        final AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(fadeDuration);
        set.addAnimation(animation);

        // Each child starts one own height above its place and drops into it while fading in.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(fadeDuration);
        set.addAnimation(animation);

        // The children start 150 ms apart, which is half of the 300 ms animation, with the first
        // child first.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }
}
