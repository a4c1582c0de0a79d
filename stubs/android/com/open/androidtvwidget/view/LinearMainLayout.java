/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on the platform.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Horizontal container of a home page's modules.
 */
public class LinearMainLayout extends LinearLayout {

    public LinearMainLayout(Context context) {
        super(context);
    }
}
