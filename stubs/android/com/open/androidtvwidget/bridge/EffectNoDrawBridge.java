/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on the platform.
 */
package com.open.androidtvwidget.bridge;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.view.MainUpView;

/**
 * Moves a MainUpView's focus frame over the focused view, which it scales up.
 */
public class EffectNoDrawBridge {

    private MainUpView mMainUpView;
    private int mUpRectResource;
    private RectF mPadding = new RectF();

    /**
     * Called by MainUpView.setEffectBridge.
     */
    public void onInitBridge(MainUpView view) {
        mMainUpView = view;
        if (mUpRectResource != 0) {
            view.setBackgroundResource(mUpRectResource);
        }
    }

    public void setUpRectResource(int resId) {
        mUpRectResource = resId;
        if (mMainUpView != null) {
            mMainUpView.setBackgroundResource(resId);
        }
    }

    /**
     * How far the frame reaches past each side of the focused view.
     */
    public void setDrawUpRectPadding(RectF padding) {
        mPadding = padding;
    }

    /**
     * true hides the frame, false shows it.
     */
    public void setVisibleWidget(boolean hide) {
        if (mMainUpView != null) {
            mMainUpView.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setFocusView(View view, float scale) {
        if (view == null || mMainUpView == null || mMainUpView.getParent() == null) {
            return;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        int[] target = new int[2];
        int[] parent = new int[2];
        view.getLocationInWindow(target);
        ((View) mMainUpView.getParent()).getLocationInWindow(parent);
        float width = view.getWidth() * scale;
        float height = view.getHeight() * scale;
        // getLocationInWindow already includes the view's scale about its centre
        ViewGroup.LayoutParams params = mMainUpView.getLayoutParams();
        params.width = Math.round(width + mPadding.left + mPadding.right);
        params.height = Math.round(height + mPadding.top + mPadding.bottom);
        mMainUpView.setLayoutParams(params);
        mMainUpView.setTranslationX(target[0] - parent[0] - mPadding.left - mMainUpView.getLeft());
        mMainUpView.setTranslationY(target[1] - parent[1] - mPadding.top - mMainUpView.getTop());
    }

    public void setUnFocusView(View view) {
        if (view != null) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }
}
