/*
 * Moves a MainUpView focus frame as focus changes anywhere in a view tree. On each change to a new
 * view, focus on one of five listed ids, on a TextView, or on nothing clears the tracked views and
 * unfocuses the old view. Focus on any other view tracks the new and old views and moves the frame
 * to the new one at scale 1.0. The MainUpView's effect bridge must be an EffectNoDrawBridge or the
 * constructor's cast fails.
 */
package com.obnerel.www.tv.views;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.obnerel.www.tv.R;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;

/**
 * 全局焦点变化时移动焦点框
 */
public class GolfGlobalFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private static final String TAG = GolfGlobalFocusChangeListener.class.getSimpleName();

    View currentFocusView;
    View previousFocusView;

    MainUpView mainUpView;
    EffectNoDrawBridge effectBridge;
    
    public GolfGlobalFocusChangeListener(MainUpView mainUpView) {
        this.mainUpView = mainUpView;
        effectBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

        // Because the clearing branches set currentFocusView to null, moving between two excluded
        // views re-runs the clearing branch each time, while a null newFocus with nothing tracked
        // does nothing.
        if (currentFocusView != newFocus) {

            // These five ids get no frame even though they are not TextViews.
            if (newFocus != null && (
                    newFocus.getId() == R.id.ivHeadForTopWidget ||
                            newFocus.getId() == R.id.ivSerachForTopWidget ||
                            newFocus.getId() == R.id.mBottomLeftTab ||
                            newFocus.getId() == R.id.mBottomRightTab ||
                            newFocus.getId() == R.id.home_live_main_list_container)) {
                // 对这几个View 去掉焦点框.
                currentFocusView = null;
                previousFocusView = null;
                mainUpView.setUnFocusView(oldFocus);
                effectBridge.b(true);

            } else if (newFocus != null && !(newFocus instanceof TextView)) {
                currentFocusView = newFocus;
                previousFocusView = oldFocus; // this maybe null.
                effectBridge.b(false);
                mainUpView.setFocusView(currentFocusView, previousFocusView, 1.0f); // 1.0f 放大倍数

            } else { // 这里面包括, 焦点落在了TextView上, 或
                     // newFocus是Null的情况
                currentFocusView = null;
                previousFocusView = null;
                mainUpView.setUnFocusView(oldFocus);
                effectBridge.b(true);
            }
        }

    }
}
