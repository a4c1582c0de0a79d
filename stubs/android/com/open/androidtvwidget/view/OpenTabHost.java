/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on the platform.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.open.androidtvwidget.adapter.BaseTabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles. A title that takes focus or is clicked is reported to the
 * OnTabSelectListener, posted to the message queue rather than reported from inside the focus
 * change or click.
 */
public class OpenTabHost extends HorizontalScrollView {

    private final LinearLayout mTitles;
    private BaseTabTitleAdapter mAdapter;
    private OnTabSelectListener mOnTabSelectListener;

    public OpenTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitles = new LinearLayout(context);
        addView(mTitles);
    }

    public void setAdapter(BaseTabTitleAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public void addTitleView(String title) {
        final int position = mTitles.getChildCount();
        final View titleView = mAdapter.getTitleWidget(position, title, mTitles);
        titleView.setFocusable(true);
        titleView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    postTabSelect(titleView, position);
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postTabSelect(titleView, position);
            }
        });
        mTitles.addView(titleView);
    }

    private void postTabSelect(final View titleView, final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnTabSelectListener != null) {
                    mOnTabSelectListener.onTabSelect(OpenTabHost.this, titleView, position);
                }
            }
        });
    }

    public View getTitleViewIdAt(int index) {
        return mTitles.getChildAt(index);
    }

    public View getTitleViewIndexAt(int index) {
        return mTitles.getChildAt(index);
    }

    public List<View> getAllTitleView() {
        List<View> titles = new ArrayList<>();
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            titles.add(mTitles.getChildAt(i));
        }
        return titles;
    }

    public interface OnTabSelectListener {
        void onTabSelect(OpenTabHost openTabHost, View titleWidget, int position);
    }
}
