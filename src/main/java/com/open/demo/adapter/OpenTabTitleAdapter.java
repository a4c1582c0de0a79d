/*
 * Gives the top tab bar one title view per tab. Each call inflates item_tab_title into a new,
 * unattached TextView and sets the tab's title as its text.
 */
package com.open.demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnerel.www.tv.R;
import com.open.androidtvwidget.adapter.BaseTabTitleAdapter;

/**
 * 顶部标题栏的标题：每个标题是一个 TextView
 */
public class OpenTabTitleAdapter extends BaseTabTitleAdapter {

    private final LayoutInflater mInflater;

    public OpenTabTitleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getTitleWidget(int position, String title, ViewGroup parent) {
        // attachToRoot is false because the caller adds the view to the parent itself. The
        // layout's root must be a TextView, or the cast fails.
        TextView titleView = (TextView) mInflater.inflate(R.layout.item_tab_title, parent, false);
        titleView.setText(title);
        return titleView;
    }
}
