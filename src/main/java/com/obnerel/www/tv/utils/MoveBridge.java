/*
 * Builds a focus-frame effect: getMoveBridge attaches a new MainUpView to the activity's window,
 * binds a fresh EffectNoDrawBridge to it, sets the frame drawable and padding, and returns the
 * bridge. getDimension reads the static activity, so it works only after getMoveBridge has set it.
 */
package com.obnerel.www.tv.utils;

import android.app.Activity;
import android.graphics.RectF;

import com.obnerel.www.tv.R;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.view.MainUpView;

public class MoveBridge {

    static Activity mActivity;
    public static EffectNoDrawBridge getMoveBridge(Activity activity) {
        mActivity = activity;
        float density = mActivity.getResources().getDisplayMetrics().density;
        EffectNoDrawBridge mRecyclerViewBridge = new EffectNoDrawBridge();

        MainUpView mainUpView = new MainUpView(mActivity);
        mainUpView.attach2Window(activity);
        mainUpView.setEffectBridge(mRecyclerViewBridge);
        // 这里是焦点框图片.
        mRecyclerViewBridge.setUpRectResource(R.drawable.white_light_10);

        // 这是焦点框的一个设置内编剧.
        RectF rectF = new RectF(getDimension(R.dimen.w_8) * density,
                getDimension(R.dimen.h_8) * density,
                getDimension(R.dimen.w_8) * density,
                getDimension(R.dimen.h_8) * density);
        // Each side is the resource's pixel value multiplied by density again, so 8px at density
        // 1.5 gives 12px.
        mRecyclerViewBridge.setDrawUpRectPadding(
                rectF
        );

        return mRecyclerViewBridge;
    }

    private static float getDimension(int dimen) {
        return mActivity.getResources().getDimension(dimen) ;
    }
}
