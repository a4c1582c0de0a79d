/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on the platform.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for the remote's D-pad.
 */
public class ListViewTV extends ListView {

    public ListViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects the row at position, and gives the list focus when requestFocus is true; posted, so
     * that it follows the caller's own adapter changes.
     */
    public void setDefualtSelect(final int position, final boolean requestFocus) {
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(position);
                if (requestFocus) {
                    requestFocus();
                }
            }
        });
    }
}
