/*
 * Static helpers for pixel conversion, view ids and screen metrics.
 */
package com.galvafen.library.util;

import android.content.Context;
import android.view.View;

import com.galvafen.library.BaseContext;

public class AndroidUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 生成不与 aapt 生成的 id 冲突的 view id
     */
    public static int getViewId() {
        return View.generateViewId();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 不需要 Context：取应用的资源，单位为像素
     */
    public static float getDimension(int id) {
        // Relies on BaseContext having run onCreate; before that getInstance returns null.
        return BaseContext.getInstance().getResources().getDimension(id);
    }
}
