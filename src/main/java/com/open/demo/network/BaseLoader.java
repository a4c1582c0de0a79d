package com.open.demo.network;

import android.content.Context;
import android.content.Loader;

/**
 * Loader of Object results. It adds no loading behaviour of its own.
 */
public class BaseLoader extends Loader<Object> {

    /**
     * Stores away the application context associated with context.
     */
    public BaseLoader(Context context) {
        super(context);
    }
}
