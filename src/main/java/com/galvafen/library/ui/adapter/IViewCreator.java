/*
 * Builds a ViewHolder for a view type and item, then refreshes it through updateView.
 */
package com.galvafen.library.ui.adapter;

import android.content.Context;

public interface IViewCreator<T> {

    ViewHolder createView(Context context, int type, T res);

    void updateView(ViewHolder holder, int type, T res);

}
