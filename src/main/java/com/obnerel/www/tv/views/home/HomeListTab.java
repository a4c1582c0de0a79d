/*
 * Fills one home-page tab with a list driven by a MatchRecyclerViewPresenter built from a theme
 * bean, and keeps the glowing focus frame of a shared MainUpView on the selected item. bindTheme
 * must run after the view is inflated: it binds mRecyclerView through ButterKnife, then installs
 * the presenter, an item listener and a scroll listener, which all use that one field.
 */
package com.obnerel.www.tv.views.home;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnerel.www.tv.Adapter.MatchRecyclerViewPresenter;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.activity.MainActivity;
import com.obnerel.www.tv.bean.MainResponse;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;

/**
 * 显示 推荐 回放 赛事列表
 */

public class HomeListTab extends FrameLayout {
    private static final String TAG = HomeListTab.class.getSimpleName();
    @BindView(R.id.home_list_recycler)
    RecyclerViewTV mRecyclerView;

    public HomeListTab(@NonNull Context context) {
        super(context);
    }

    public HomeListTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeListTab(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定列表
     *
     */
    public void bindTheme(final MainResponse.DataBean.ThemeBean bean, MainUpView mainUpView) {
        // Binding here rather than in a constructor means mRecyclerView stays null until bindTheme
        // runs.
        ButterKnife.bind(this);
        {
            // The context must be a MainActivity, otherwise this cast throws ClassCastException.
            final MatchRecyclerViewPresenter presenter = new MatchRecyclerViewPresenter(((MainActivity) getContext()), bean);
            //绑定Adapter
            mRecyclerView.a(0,presenter,2);
            //item选中事件监听
            mRecyclerView.setOnItemListener(new RecyclerViewTV.OnItemListener() {
                @Override
                public void a(RecyclerViewTV parent, View itemView, int position) {
                    Log.d(TAG, "onItemPreSelected position:" + position);
                }

                @Override
                public void b(RecyclerViewTV parent, View itemView, int position) {
                    Log.d(TAG, "onItemSelected position:" + position);
                    // Posting the request queues it on the UI thread, so focus moves after the
                    // current callback returns rather than inside it.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            itemView.requestFocus();
                        }
                    });

                }

                @Override
                public void c(RecyclerViewTV parent, View itemView, int position) {
                    Log.d(TAG, "onReviseFocusFollow position:" + position);
                }
            });
            //发光边框
            final EffectNoDrawBridge effectBridge = (EffectNoDrawBridge) mainUpView.getEffectBridge();
            //监听滚动事件
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    Log.d(TAG, "onScrolled dx:" + dx + " dy:" + dy + " select:" + mRecyclerView.getSelectPostion());
                    super.onScrolled(rv, dx, dy);
                    // RecyclerView also reports onScrolled with dx and dy both 0 after a layout,
                    // so only real movement moves the frame onto the selected view, scaled to 1.05
                    // times its size.
                    if (dx != 0 || dy != 0) {//滚动时重新设置焦点框
                        View selectView = mRecyclerView.getSelectView();
                        //焦点框一直在RecyclerView上
                        effectBridge.setFocusView(selectView, 1.05f);
                    }
                }
            });
        }
    }


}
