/*
 * Stand-in for the TV widget library com.open.androidtvwidget (no registry serves it): only the
 * members this app calls, built on recyclerview-v7.
 */
package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

/**
 * RecyclerView that reports its items as they take focus (OnItemListener).
 */
public class RecyclerViewTV extends RecyclerView {

    private OnItemListener mOnItemListener;
    private View mSelectedItem;

    public RecyclerViewTV(Context context) {
        super(context);
    }

    public RecyclerViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A grid of spanCount rows (HORIZONTAL) or columns (VERTICAL) whose items come from presenter.
     */
    public void initRecyclerViewGridLayout(int orientation, OpenPresenter presenter, int spanCount) {
        GridLayoutManagerTV layoutManager = new GridLayoutManagerTV(getContext(), spanCount);
        layoutManager.setOrientation(orientation);
        setLayoutManager(layoutManager);
        setAdapter(new GeneralAdapter(presenter));
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (mOnItemListener != null && child != mSelectedItem) {
            int position = getChildAdapterPosition(child);
            mOnItemListener.onItemPreSelected(this, mSelectedItem, position);
            mSelectedItem = child;
            mOnItemListener.onItemSelected(this, child, position);
        }
    }

    /**
     * After a scroll the focused item has moved: the listener moves its focus frame along.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View focused = getFocusedChild();
        if (state == SCROLL_STATE_IDLE && mOnItemListener != null && focused != null) {
            mOnItemListener.onReviseFocusFollow(this, focused, getChildAdapterPosition(focused));
        }
    }

    public interface OnItemListener {
        void onItemPreSelected(RecyclerViewTV parent, View itemView, int position);

        void onItemSelected(RecyclerViewTV parent, View itemView, int position);

        void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position);
    }
}
