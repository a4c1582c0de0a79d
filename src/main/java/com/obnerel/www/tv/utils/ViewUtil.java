/*
 * Caches display sizes and density in static fields, which hold -1 (density 0) until
 * initDisplayMetrics is called with an activity. The same class declares the end callback used by
 * the collapse and expand animations.
 */
package com.obnerel.www.tv.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 界面相关
 */

public class ViewUtil {

    //显示区域
    private static int screenWidth = -1;
    private static int screenHeight = -1;
    private static int contentWidth = -1;
    private static int contentHeight = -1;

    private static float density;
    private static int systemBarHeight = -1;

    /**
     * 自定义接口
     */
    public interface CollapseListener {
        void onAnimationEnd();
    }

    /**
     * 初始化数据
     */
    public static void initDisplayMetrics(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The display's own metrics replace the screen size just read from resources.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        View content = activity.getWindow().findViewById(android.R.id.content);
        // getWidth and getHeight return 0 before the content view is laid out, so calling earlier
        // makes systemBarHeight equal the whole screen height.
        contentWidth = content.getWidth();
        contentHeight = content.getHeight();
        // Derived by subtraction, e.g. a 1080 screen height and a 1032 content height give 48.
        systemBarHeight = screenHeight - contentHeight;
    }

}
