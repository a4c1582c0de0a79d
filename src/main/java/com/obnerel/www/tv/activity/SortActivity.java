/*
 * Shows a TV screen for browsing videos by category. It has a left category list, a child list
 * that slides in beside it, a five-column result grid and a popup filter menu. initData starts two
 * async posts. "search/index" loads the category tree, order options and attribute groups; only
 * when it returns are the list adapters, the default selection and the popup built.
 * "search/search" fills the grid, and each later filter choice clears the grid and posts again
 * through search. The shared searchRequest field gathers popup choices until toggleMenu closes the
 * menu and resets it to null.
 */
package com.obnerel.www.tv.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvafen.library.common.UIHelper;
import com.galvafen.library.ui.extend.BaseActivity;
import com.galvafen.library.util.AndroidUtils;
import com.galvafen.library.util.CollectionUtils;
import com.galvafen.library.util.StringUtils;
import com.obnerel.www.tv.Adapter.ClassifyAdapter;
import com.obnerel.www.tv.Adapter.SimpleRecyclerAdapter;
import com.obnerel.www.tv.R;
import com.obnerel.www.tv.bean.RequestHead;
import com.obnerel.www.tv.bean.SeachClassifyRespone;
import com.obnerel.www.tv.bean.SearchRequest;
import com.obnerel.www.tv.bean.VideoDetailsBean;
import com.obnerel.www.tv.bean.VideoListRespone;
import com.obnerel.www.tv.utils.MoveBridge;
import com.obnerel.www.tv.utils.OkHttpUtils;
import com.open.androidtvwidget.bridge.EffectNoDrawBridge;
import com.open.androidtvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.ListViewTV;
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 类型筛选（分类）
 */
public class SortActivity extends BaseActivity {
    /**
     * Tag for the log lines written while picking the default category row.
     */
    private static final String TAG = SortActivity.class.getSimpleName();

    private TextView tvSearch;
    private TextView tvSort;
    private TextView tvUpdate;
    private View flMenu;

    private RecyclerViewTV mRecyclerView;
    /**
     * Draws the moving focus frame; grid items and other focused views are scaled to 1.05 under
     * it.
     */
    private EffectNoDrawBridge mRecyclerViewBridge;
    private SimpleRecyclerAdapter mAdapter;

    /**
     * Top-level categories; it slides left together with mListViewChild when a category with
     * sub-entries is opened.
     */
    private ListViewTV mListView;
    private ListViewTV mListViewChild;

    String[] menu1 = {"按顺序", "最新更新", "最高人气", "最受好评"};
    String[] menu2 = {"按类型", "全部", "院线", "动作", "喜剧", "爱情", "科幻", "灾难", "新上线", "恐怖", "悬疑", "魔幻", "战争", "灾难", "新上线", "恐怖", "悬疑", "魔幻", "战争"};
    String[] menu3 = {"按地区", "全部", "大陆", "香港", "韩国", "美国", "法国", "其他"};
    String[] menu4 = {"按时间", "全部", "2017", "2016", "2015", "2014", "2011", "2010", "2009", "2008", "2007"};

    /**
     * One String[] per popup row, filled by formatHideMenuDatas: element 0 is the row title, the
     * rest are options, and SearchMenuOnClick's x and y index into this layout.
     */
    ArrayList<String[]> menuDatas = new ArrayList<String[]>();

    private View rootView; //界面的View
    private PopupWindow popupWindow;//Pop窗口
    private LinearLayout ll_hint_menu;

    /**
     * Filter shared by popup and tvUpdate clicks; null until the first click and set back to null
     * when toggleMenu closes the popup.
     */
    private SearchRequest searchRequest;
    /**
     * Result of "search/index"; null until that call succeeds, then read by key handling, list
     * clicks, popup building and popup clicks.
     */
    private SeachClassifyRespone classifyDatas;

    /**
     * Last focus pair placed under the frame by the global focus listener; both are cleared when
     * focus reaches a TextView or ListViewTV.
     */
    private View mOldView;
    private View mNewFocus;
    /**
     * Created on the first openChildMenu call and reused afterwards through addDatas.
     */
    private ClassifyAdapter classifyChildAdapter;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_sort);
    }

    /**
     * Returns the resource value in pixels; callers cast it to int, which drops the fraction.
     */
    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_main);
        tvSort = (TextView) findViewById(R.id.tvSort);
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        flMenu = findViewById(R.id.flMenu);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        mListView = (ListViewTV) findViewById(R.id.lvVideoList);
        mListViewChild = (ListViewTV) findViewById(R.id.lvVideoListChild);

        // mRecyclerView and mAdapter are created here, and initListener dereferences both, so
        // initListener must run after this method.
        initRecyclerView();
        mRecyclerViewBridge = MoveBridge.getMoveBridge(this);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.mRecyclerView);

        //设置GridLayoutManager,参数2 列数
        GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 5);
        gridlayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        mRecyclerView.setLayoutManager(gridlayoutManager); //这里必须要设置，否者Item不显示
        // The grid itself takes no focus, so D-pad focus lands on its item views.
        mRecyclerView.setFocusable(false);
        mAdapter = new SimpleRecyclerAdapter(this, 1);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SortActivity.this, SearchActivity.class));
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the label reads "最近更新", a click orders by play_time (row 0, column 2) and
                // relabels; otherwise it orders by create_time (column 1). Going through
                // SearchMenuOnClick also flips the selected state and writes into the shared
                // searchRequest.
                if(tvUpdate.getText().equals("最近更新")){
                    new SearchMenuOnClick(0,2).onClick(tvUpdate);
                    tvUpdate.setText("热门节目");
                }else{
                    new SearchMenuOnClick(0,1).onClick(tvUpdate);
                    tvUpdate.setText("最近更新");
                }
            }
        });
        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which each new search clears and
                // refills.
                VideoDetailsBean listBean = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(SortActivity.this, VideoDetailsActivity.class);
                intent.putExtra("video_id", listBean.getVideo_id());
                intent.putExtra("video_list_id", listBean.getVideo_list_id());
                startActivity(intent);
            }
        });
        // oldView remembers the last framed item so onItemPreSelected can release it before the
        // next item is framed.
        mRecyclerView.setOnItemListener(new RecyclerViewTV.OnItemListener() {
            private View oldView;

            @Override
            public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
                //动态设置阴影 or 移动框(item失去焦点后恢复).在 onItemSelected 前调用
                mRecyclerViewBridge.setUnFocusView(oldView);
            }

            @Override
            public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
                mRecyclerViewBridge.setFocusView(itemView, 1.05f);
                oldView = itemView;
            }

            @Override
            public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
                // Frames and records the item in the same way as onItemSelected.
                mRecyclerViewBridge.setFocusView(itemView, 1.05f);
                oldView = itemView;
            }
        });
        //焦点动画.
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Focus on grid items and other views gets the frame with setVisibleWidget(false).
                // Focus on a TextView (top buttons, popup options) or a ListViewTV releases the
                // last framed view and calls setVisibleWidget(true).
                if (newFocus != null && !(newFocus instanceof TextView) && !(newFocus instanceof ListViewTV)) {
                    mRecyclerViewBridge.setVisibleWidget(false);
                    mOldView = oldFocus;
                    mNewFocus = newFocus;
                    mRecyclerViewBridge.setFocusView(newFocus, 1.05f);
                } else {
                    mRecyclerViewBridge.setUnFocusView(mNewFocus);
                    mRecyclerViewBridge.setVisibleWidget(true); //切换页签，设置为显示焦点
                    mNewFocus = null;
                    mOldView = null;
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left/right handling below applies only while a ListViewTV has focus; every other key
            // path falls through to the default dispatch.
            if (!(getCurrentFocus() instanceof ListViewTV)) {
                return super.dispatchKeyEvent(event);
            }
            boolean isClose =        // 往左键
                    keyCode == KeyEvent.KEYCODE_COMMA
                            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
            boolean isOpen =    // 往右键
                    keyCode == KeyEvent.KEYCODE_PERIOD
                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;

            // childMenuShow changes only when the 250 ms slide animation ends, so presses during
            // the animation still see the previous state.
            if (childMenuShow && isClose) {
                closeChildMenu();
                return true;
            }

            if (!childMenuShow && isOpen) {
                // mListViewPosition is the row last reported by the selection listener. A right
                // press opens the child list only when that category has sub-entries; otherwise
                // the key passes through.
                List<SeachClassifyRespone.DataBean.ClassifyBean.MenuListBean> list = classifyDatas.getData().getClassify().getList().get(mListViewPosition).getList();
                if (CollectionUtils.isNotEmpty(list)) {
                    openChildMenu(list);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initData() {
        // The same extra is used twice: as classify_id for "search/index" and, parsed to an int,
        // to choose the default row.
        final String parent_id = getIntent().getStringExtra("parent_id");
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setClassify_id(parent_id + "");
        RequestHead requestHead = new RequestHead("search/index", searchRequest);
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<SeachClassifyRespone>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure the lists and popup are never built; popupWindow stays null, so
                // toggleMenu returns at once.
                UIHelper.toastMessage(SortActivity.this, "出错！请重试");
                UIHelper.hideLoading();
            }

            @Override
            public void onResponse(SeachClassifyRespone response) {
                // Stored before the listeners are attached, because they read classifyDatas rather
                // than the local data list.
                classifyDatas = response;
                List<SeachClassifyRespone.DataBean.ClassifyBean.MenuListBean> data = response.getData().getClassify().getList();

                ClassifyAdapter classifyAdapter = new ClassifyAdapter(SortActivity.this, data);
                mListView.setAdapter(classifyAdapter);
                // Keeps mListViewPosition in step with the highlighted row for dispatchKeyEvent.
                mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mListViewPosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A category with sub-entries opens the child list. A leaf runs a new
                        // search on its classify_id alone, clearing the grid first because search
                        // appends results.
                        List<SeachClassifyRespone.DataBean.ClassifyBean.MenuListBean> list = classifyDatas.getData().getClassify().getList().get(position).getList();
                        if (CollectionUtils.isNotEmpty(list)) {
                            openChildMenu(list);
                        } else {
                            String classify_id = classifyDatas.getData().getClassify().getList().get(position).getClassify_id();
                            SearchRequest searchRequest = new SearchRequest();
                            searchRequest.setClassify_id(classify_id);
                            mAdapter.getDatas().clear();
                            mAdapter.notifyDataSetChanged();
                            search(searchRequest);
                        }
                    }
                });

                //默认选中与 parent_id 对应的主类型
                try {
                    // A missing or non-numeric extra throws NumberFormatException here. The catch
                    // only logs it, so initHideMenu below still runs.
                    int parentId = Integer.valueOf(getIntent().getStringExtra("parent_id"));
                    Log.d(TAG, "parentId:" + parentId);
                    // Selects the first row whose parent id matches. For example, with id 3 and
                    // rows carrying 1, 3, 3, row index 1 is selected.
                    for(int i=0;i<data.size();i++){
                        if(data.get(i).getParent_id()==parentId){
                            Log.d(TAG,"setSelection:"+i);
                            mListView.setDefualtSelect(i,false);
                            classifyAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }catch (Exception e){
                    Log.w(TAG, "set default menu item error!", e);
                }
                // The popup is built only here, after classifyDatas is set, because
                // formatHideMenuDatas reads it.
                initHideMenu();
            }
        });

        // The first grid search runs alongside "search/index", not after it. Absent extras are
        // sent as empty strings.
        String video_label_id = getIntent().getStringExtra("video_label_id");
        String classify_id = getIntent().getStringExtra("classify_id");
        String video_attribute_id = getIntent().getStringExtra("video_attribute_id");
        SearchRequest videoRequest = new SearchRequest();
        videoRequest.setVideo_label_id(StringUtils.isEmpty(video_label_id) ? "" : video_label_id);
        videoRequest.setClassify_id(StringUtils.isEmpty(classify_id) ? "" : classify_id);
        videoRequest.setVideo_attribute_id(StringUtils.isEmpty(video_attribute_id) ? "" : video_attribute_id);

        search(videoRequest);
    }

    //子菜单是否显示
    private boolean childMenuShow;

    /**
     * Fills the child list, binds its click handler, slides both lists left by w_320 over 250 ms,
     * then injects DPAD_RIGHT so focus moves into the child list.
     */
    private void openChildMenu(final List<SeachClassifyRespone.DataBean.ClassifyBean.MenuListBean> list) {
        if (classifyChildAdapter == null) {
            classifyChildAdapter = new ClassifyAdapter(this, list);
            mListViewChild.setAdapter(classifyChildAdapter);
        } else {
            classifyChildAdapter.addDatas(list);
        }

        // The handler is rebound on each open so position indexes the list passed to this call.
        mListViewChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs a search on the chosen sub-entry's classify_id alone, then slides the lists
                // back.
                String classify_id = list.get(position).getClassify_id();
                SearchRequest searchRequest = new SearchRequest();
                searchRequest.setClassify_id(classify_id);
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();
                search(searchRequest);


                closeChildMenu();
            }
        });

        float curTranslationChildX = mListViewChild.getTranslationX();
        float curTranslationX = mListView.getTranslationX();
        // Each animation starts from the current translation, so a slide begins wherever the view
        // currently sits.
        ObjectAnimator animatorChild = ObjectAnimator.ofFloat(mListViewChild, "translationX", curTranslationChildX, -AndroidUtils.getDimension(R.dimen.w_320));
        ObjectAnimator animator = ObjectAnimator.ofFloat(mListView, "translationX", curTranslationX, -AndroidUtils.getDimension(R.dimen.w_320));
        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The right key is sent only when the child list has rows, but childMenuShow
                // becomes true in either case.
                if (mListViewChild.getChildCount() > 0) {
                    sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
                }
                childMenuShow = true;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.play(animatorChild).with(animator);
        animSet.setDuration(250);
        animSet.start();
    }

    /**
     * Instrumentation.sendKeyDownUpSync cannot be called from the main thread, so a new thread
     * injects the key down/up pair. Any failure is only printed.
     */
    private void sendKeyCode(final int keyCode) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Row last selected in mListView; 0 until the first selection event.
     */
    private int mListViewPosition;

    /**
     * Slides the lists back to translation 0, then injects DPAD_LEFT to move focus back to the
     * category list, and finally clears childMenuShow.
     */
    private void closeChildMenu() {
        float curTranslationChildX = mListViewChild.getTranslationX();
        float curTranslationX = mListViewChild.getTranslationX();
        ObjectAnimator animatorChild = ObjectAnimator.ofFloat(mListViewChild, "translationX", curTranslationChildX, 0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mListView, "translationX", curTranslationX, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator).with(animatorChild);
        animSet.setDuration(250);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
                childMenuShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.start();
    }

    /**
     * Row 0 holds "按顺序" plus the create_time, play_time and score labels, matching
     * SearchMenuOnClick's columns 1 to 3. Each attribute group then adds a row of its name plus
     * every attribute name; a group with 3 attributes yields an array of length 4.
     */
    private void formatHideMenuDatas() {
        SeachClassifyRespone.DataBean.OrderBean.ListBean list = classifyDatas.getData().getOrder().getList();
        menuDatas.add(new String[]{"按顺序", list.getCreate_time(), list.getPlay_time(), list.getScore()});

        List<SeachClassifyRespone.DataBean.AttributeBean.AttributeGroupBean> attributeList = classifyDatas.getData().getAttribute().getList();
        for (SeachClassifyRespone.DataBean.AttributeBean.AttributeGroupBean bean : attributeList) {
            String[] title = new String[1 + bean.getList().size()];
            title[0] = bean.getAttribute_name();
            for (int i = 0; i < bean.getList().size(); i++) {
                title[i + 1] = bean.getList().get(i).getAttribute_name();
            }
            menuDatas.add(title);
        }
    }

    /**
     * Builds one horizontal scroll view per menuDatas row, with a line view between rows.
     * ll_hint_menu's children therefore alternate row, line, row, and toggleMenu relies on child 0
     * being the order row.
     */
    private void initHideMenu() {
        formatHideMenuDatas();

        ll_hint_menu = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_hint_menu.setOrientation(LinearLayout.VERTICAL);
        ll_hint_menu.setBackgroundResource(R.drawable.bg_sort_menu);
        ll_hint_menu.setLayoutParams(layoutParams);

         for (int x = 0; x < menuDatas.size(); x++) {
            SmoothHorizontalScrollView smoothHorizontalScrollView = new SmoothHorizontalScrollView(this);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayout.setFocusable(false);
            // getDimension already returns pixels.
            int top = (int) getDimension(R.dimen.w_13);
            int left = (int) getDimension(R.dimen.w_13);
            int right = (int) getDimension(R.dimen.w_13);
            // Only the first row gets top padding; every row gets the same left and right padding.
            linearLayout.setPadding(left, x == 0 ? top : 0, right, 0);

            for (int y = 0; y < menuDatas.get(x).length; y++) {
                TextView textView = new TextView(this);
                textView.setText(menuDatas.get(x)[y]);

                int padding_left = (int) getDimension(R.dimen.w_36);
                int padding_right = (int) getDimension(R.dimen.w_36);
                int padding_top = (int) getDimension(R.dimen.h_8);
                int padding_bottom = (int) getDimension(R.dimen.h_8);
                //设置边距
                textView.setPadding(padding_left, padding_top, padding_right, padding_bottom);
                textView.setBackgroundResource(R.drawable.selector_sort_hide_menu);
                // Column 0 is the row title and stays without id, focus or listener. Only option
                // cells become focusable and clickable with their (x, y) position.
                if (y == 0) {
                } else {
                    int viewID = AndroidUtils.getViewId();
                    textView.setId(viewID);
                    textView.setEnabled(true);
                    textView.setFocusable(true);
                    textView.setTextColor(Color.WHITE);
                    textView.setFocusableInTouchMode(true);
                    textView.setOnClickListener(new SearchMenuOnClick(x, y));
                }

                linearLayout.addView(textView);
            }
            smoothHorizontalScrollView.addView(linearLayout);
            ll_hint_menu.addView(smoothHorizontalScrollView);
            //加入横线
            if (x != menuDatas.size() - 1) {
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(this, 1)));
                view.setBackgroundResource(R.drawable.line_sort_menu);
                ll_hint_menu.addView(view);
            }
        }

        // The popup is w_1745 wide and wraps its height; setFocusable(true) lets it take D-pad
        // focus from the activity.
        popupWindow = new PopupWindow(ll_hint_menu, (int) getResources().getDimension(R.dimen.w_1745), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }

    /**
     * Posts the request to "search/search" and appends the returned list to the grid. Callers
     * clear the grid first, or results pile onto what is already shown.
     */
    public void search(SearchRequest searchRequest) {
        RequestHead requestHead = new RequestHead("search/search", searchRequest);
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<VideoListRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                UIHelper.toastMessage(SortActivity.this, "出错！请重试");
                UIHelper.hideLoading();
            }

            @Override
            public void onResponse(VideoListRespone response) {
                mAdapter.addDatas(response.getData().getList());
            }
        });
    }

    /**
     * Opens or closes the filter popup.
     */
    private void toggleMenu() {
        // 分类数据尚未加载时菜单还未创建
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            // The same h_83 value is the x offset and the gap from the bottom. For example, with
            // h_83 at 83 px on a 1080 px screen, the popup is placed at (83, 997).
            int formwidth = (int) getResources().getDimension(R.dimen.h_83);
            popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, formwidth, AndroidUtils.getScreenHeight(this) - formwidth);

            // Focuses column 1 of the order row, the first option after its title.
            ViewGroup orderRowScroll = (ViewGroup) ll_hint_menu.getChildAt(0);
            ViewGroup orderRow = (ViewGroup) orderRowScroll.getChildAt(0);
            orderRow.getChildAt(1).requestFocus();
        } else {
            popupWindow.dismiss();//关闭Pop窗口
            tvSort.requestFocus();
            // Dropping the shared request makes the next popup session start with no filters.
            searchRequest = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // The menu key toggles the popup either way. Back only closes an open popup; any other
        // back press goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU
                || (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing())) { //菜单键切换筛选菜单，返回键关闭筛选菜单
            toggleMenu();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * x is the menuDatas row and y the column of the clicked cell; tvUpdate also builds these with
     * row 0.
     */
    public class SearchMenuOnClick implements View.OnClickListener {
        int x;
        int y;

        public SearchMenuOnClick(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View v) {
            // Flips this cell's selected state for its selector background; sibling cells are left
            // unchanged.
            v.setSelected(!v.isSelected());
            // The request lives until the menu closes, so order and attribute filters combine.
            if (searchRequest == null) {
                searchRequest = new SearchRequest();
            }
            // Row 0 sets the sort field, and a later order click replaces the earlier one.
            if (x == 0 && y == 1) {
                searchRequest.setOrder_by("create_time");
            } else if (x == 0 && y == 2) {
                searchRequest.setOrder_by("play_time");
            } else if (x == 0 && y == 3) {
                searchRequest.setOrder_by("score");
            } else {
                // Row x from 1 up maps to attribute group x-1 and attribute y-1, because row 0 is
                // the order row and column 0 the title. Ids are joined with commas; "5" followed
                // by id "9" gives "5,9".
                String attribute_id = classifyDatas.getData().getAttribute().getList().get(x - 1).getList().get(y - 1).getAttribute_id();
                String video_attribute_id = searchRequest.getVideo_attribute_id();
                StringBuilder stringBuilder = new StringBuilder(StringUtils.isNotEmpty(video_attribute_id) ? video_attribute_id + "," : "");
                stringBuilder.append(attribute_id);
                searchRequest.setVideo_attribute_id(stringBuilder.toString());
            }
            // The grid is cleared before searching because search appends its results.
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
            search(searchRequest);
        }
    }

}
