/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls.
 */
package com.open.androidtvwidget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes OpenTabHost's title views.
 */
public abstract class BaseTabTitleAdapter {

    public abstract View getTitleWidget(int position, String title, ViewGroup parent);
}
