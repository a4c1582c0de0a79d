/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on the platform.
 */
package com.open.androidtvwidget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.open.androidtvwidget.bridge.EffectNoDrawBridge;

/**
 * The focus frame drawn over the focused view; its EffectNoDrawBridge places it.
 */
public class MainUpView extends View {

    private EffectNoDrawBridge mBridge;

    public MainUpView(Context context) {
        super(context);
        init();
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(false);
        setClickable(false);
        setVisibility(INVISIBLE);
    }

    public void setEffectBridge(EffectNoDrawBridge bridge) {
        mBridge = bridge;
        bridge.onInitBridge(this);
    }

    /**
     * Puts the frame on top of the activity's content.
     */
    public void attach2Window(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(0, 0));
    }

    public void setFocusView(View newView, View oldView, float scale) {
        mBridge.setUnFocusView(oldView);
        mBridge.setFocusView(newView, scale);
    }

    public void setUnFocusView(View view) {
        mBridge.setUnFocusView(view);
    }
}
