/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on the platform.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that scrolls smoothly to the focused child, with fading edges.
 */
public class SmoothHorizontalScrollView extends HorizontalScrollView {

    public SmoothHorizontalScrollView(Context context) {
        super(context);
    }

    public SmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadingEdge(int length) {
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(length);
    }
}
