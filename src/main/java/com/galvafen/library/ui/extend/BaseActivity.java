/*
 * Template Activity whose onCreate runs four setup hooks in a fixed order, so subclasses set the
 * layout before finding views and wire listeners before loading data.
 */
package com.galvafen.library.ui.extend;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity 基类：onCreate 依次调用 beforeInitView、initView、initListener、initData
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
