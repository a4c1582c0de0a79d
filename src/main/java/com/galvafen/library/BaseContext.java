/*
 * Keeps the running Application in a static field so code without a Context can still reach app
 * resources.
 */
package com.galvafen.library;

import android.app.Application;

/**
 * 应用基类：保存应用实例，供没有 Context 的地方使用
 */
public class BaseContext extends Application {

    private static BaseContext instance;

    public static BaseContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
