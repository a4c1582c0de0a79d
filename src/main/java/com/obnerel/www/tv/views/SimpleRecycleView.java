/*
 * Is a RecyclerView that, on each touch event it receives, walks up its parents to the nearest
 * ViewPager and asks it not to intercept the event. This keeps drags inside the list from being
 * taken over by the pager.
 */
package com.obnerel.www.tv.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * Simple的RecycleView
 */

public class SimpleRecycleView extends RecyclerView {

    private static final String TAG = SimpleRecycleView.class.getSimpleName();
    private Scroller scroller;
    private int lastScrollX;

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            int scrollX = lastScrollX - scroller.getCurrX();
            // 对应内容坐标大小的变化
            scrollBy(scrollX, 0); // 相对于内容来说, 移动量为 scrollX,
                               // 这样, 看起来, 内容的移动量正好与view的移动效果相反.
            lastScrollX = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A ViewPager ancestor is required, because the loop stops only when it finds one.
        ViewParent parent = this;
        do {
            parent = parent.getParent();
        } while (!(parent instanceof ViewPager));
        // Asking again on every event, starting with the down event, keeps the pager from
        // intercepting for the whole gesture. The request also passes on to the pager's own
        // parents.
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public SimpleRecycleView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout file.
     */
    public SimpleRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
