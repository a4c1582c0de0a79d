/*
 * FragmentActivity version of the same template: onCreate calls the four abstract hooks in a fixed
 * order after the framework's onCreate, so each hook can rely on the previous one's work.
 */
package com.galvafen.library.ui.extend;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity 基类：onCreate 依次调用 beforeInitView、initView、initListener、initData
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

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
