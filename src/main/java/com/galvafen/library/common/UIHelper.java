/*
 * Static helpers for on-screen feedback: toastMessage shows a short toast with the given text, and
 * hideLoading does nothing.
 */
package com.galvafen.library.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面提示
 */
public class UIHelper {

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭加载提示。本应用的页面不显示加载提示，所以没有要关闭的
     */
    public static void hideLoading() {
    }
}
