/*
 * Implements a TV search screen in which an on-screen letter and digit keyboard builds a query in
 * tvInput, and each change that leaves text in it clears the result grid and posts a new search. A
 * classification response from search/index builds a popup filter menu with an order row followed
 * by one row per attribute group. Clicks on the menu's options, and on tvUpdate, all add to one
 * shared searchRequest field, which is discarded when the menu closes. Results from search/search
 * fill a four-column grid whose items open VideoDetailsActivity. A move bridge draws a focus
 * border that follows the focused result.
 */
package com.obnerel.www.tv.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvafen.library.common.UIHelper;
import com.galvafen.library.ui.extend.BaseActivity;
import com.galvafen.library.util.AndroidUtils;
import com.galvafen.library.util.StringUtils;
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
import com.open.androidtvwidget.view.SmoothHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SearchActivity extends BaseActivity {

    private RecyclerViewTV mRecyclerView;
    private SimpleRecyclerAdapter mAdapter;
    private EffectNoDrawBridge mRecyclerViewBridge;
    private View mOldView;
    private View mNewFocus;
    private View rootView;
    private TextView tvSort;
    private TextView tvUpdate;
    private TextView tvInput;
    private TextView tvDelete;
    private TextView tvClear;
    private GridView gvKeyboardView;
    /**
     * Holds the last search/index response and stays null until it arrives; SearchMenuOnClick
     * later reads attribute ids from it by menu row and column.
     */
    private SeachClassifyRespone classifyDatas;
    /**
     * Stays null until the classification response has built the menu, so toggleMenu and onKeyDown
     * check it before use.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_hint_menu;
    /**
     * Accumulates the order and attribute filters chosen from the menu; it is created on the first
     * option click and reset to null when the menu closes.
     */
    private SearchRequest searchRequest;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_search);
    }

    /**
     * Returns the resource dimension in pixels as a float; callers cast it to int, which drops the
     * fraction.
     */
    public float getDimension(int id) {
        return getResources().getDimension(id);
    }

    @Override
    protected void initView() {
        this.rootView = findViewById(R.id.root_main);
        this.tvSort = (TextView) findViewById(R.id.tvSort);
        this.tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        initKeyBroad();
        initRecyclerView();
        mRecyclerViewBridge = MoveBridge.getMoveBridge(this);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerViewTV) findViewById(R.id.mRecyclerView);
        // Four items per row, so for example 10 results fill two full rows and two items of a
        // third.
        GridLayoutManagerTV gridlayoutManager = new GridLayoutManagerTV(this, 4); //控制一行个数
        gridlayoutManager.setOrientation(GridLayoutManagerTV.VERTICAL);
        mRecyclerView.setLayoutManager(gridlayoutManager);
        mRecyclerView.setFocusable(false);
        mAdapter = new SimpleRecyclerAdapter(this, 1);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Until the classification data has loaded, toggleMenu returns without doing anything, so
        // this click has no effect.
        this.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        this.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same order mapping as menu row 0. While the label reads "最近更新", a click
                // orders by play_time (y = 2) and flips the label; otherwise it orders by
                // create_time (y = 1). The click also goes through the shared searchRequest, so it
                // combines with any open menu filters.
                if (tvUpdate.getText().equals("最近更新")) {
                    new SearchMenuOnClick(0, 2).onClick(tvUpdate);
                    tvUpdate.setText("热门节目");
                } else {
                    new SearchMenuOnClick(0, 1).onClick(tvUpdate);
                    tvUpdate.setText("最近更新");
                }
            }
        });
        // 适配器监听。
        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            // Needs initView to have created mAdapter and rootView first, or these registrations
            // would hit null.
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current list, which search fills and the menu
                // and keyboard handlers clear.
                VideoDetailsBean listBean = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, VideoDetailsActivity.class);
                intent.putExtra("video_id", listBean.getVideo_id());
                intent.putExtra("video_list_id", listBean.getVideo_list_id());
                startActivity(intent);
            }
        });

        // GlobalFocus改变监听
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // 新焦点不是文本或键盘时，显示移动边框。
                if (newFocus != null && !(newFocus instanceof TextView) && !(newFocus instanceof GridView)) {
                    mRecyclerViewBridge.setVisibleWidget(false);
                    mOldView = oldFocus;
                    mNewFocus = newFocus;
                    // 设置移动边框的大小
                    mRecyclerViewBridge.setFocusView(newFocus, 1.05f);
                } else {
                    // Clears the border from the last view it was applied to before hiding it;
                    // mNewFocus is nulled afterwards so the next non-text focus starts fresh.
                    mRecyclerViewBridge.setUnFocusView(mNewFocus);
                    mRecyclerViewBridge.setVisibleWidget(true); // 隐藏边框
                    mNewFocus = null;
                    mOldView = null;
                }
            }
        });

        // RecyclerView Item选中效果
        mRecyclerView.setOnItemListener(new RecyclerViewTV.OnItemListener() {
            // Remembers the item that last received the border, so the pre-select callback can
            // remove it before the border moves to the next item.
            private View oldView;


            @Override
            public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
                mRecyclerViewBridge.setUnFocusView(oldView);
            }

            @Override
            public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
                mRecyclerViewBridge.setFocusView(itemView, 1.05f);
                oldView = itemView;
            }

            @Override
            public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
                // 设置移动边框的大小
                mRecyclerViewBridge.setFocusView(itemView, 1.05f);
                oldView = itemView;
            }
        });
    }


    @Override
    protected void initData() {
        // Fetches the order and attribute lists that the popup menu is built from. On error only a
        // toast is shown and popupWindow stays null, so the menu never opens.
        RequestHead requestHead = new RequestHead<>("search/index", "");
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<SeachClassifyRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                UIHelper.toastMessage(SearchActivity.this, "出错！请重试");

            }

            @Override
            public void onResponse(SeachClassifyRespone response) {
                classifyDatas = response;
                ArrayList<String> classifyList = new ArrayList<>();
                for (SeachClassifyRespone.DataBean.ClassifyBean.MenuListBean x : response.getData().getClassify().getList()) {
                    classifyList.add(x.getClassify_name());
                }
                // Each call appends rows to menuDatas, so the menu is built once per successful
                // response.
                initHideMenu();
            }
        });

        // This local request has no key or filters and shadows the field, so the first search
        // loads an unfiltered list and leaves the filter field null.
        SearchRequest searchRequest = new SearchRequest();
        search(searchRequest);
    }

    /**
     * Row 0 holds a title and three order labels, in the order that SearchMenuOnClick maps to
     * create_time, play_time and score. Each attribute group then adds one row, so menu row x
     * corresponds to attribute group x - 1.
     */
    private void formatHideMenuDatas() {

        SeachClassifyRespone.DataBean.OrderBean.ListBean list = classifyDatas.getData().getOrder().getList();
        menuDatas.add(new String[]{"按顺序", list.getCreate_time(), list.getPlay_time(), list.getScore()});
        List<SeachClassifyRespone.DataBean.AttributeBean.AttributeGroupBean> attributeList = classifyDatas.getData().getAttribute().getList();
        for (SeachClassifyRespone.DataBean.AttributeBean.AttributeGroupBean bean : attributeList) {
            // The array is one longer than the group, and the group name sits at index 0. For
            // example, a group with 3 attributes gives a length-4 array with the attributes at
            // indexes 1 to 3, matching y - 1 in SearchMenuOnClick.
            String[] title = new String[bean.getList().size() + 1];
            title[0] = bean.getAttribute_name();
            for (int i = 0; i < bean.getList().size(); i++) {
                title[i + 1] = bean.getList().get(i).getAttribute_name();
            }
            menuDatas.add(title);
        }
    }

    /**
     * Builds a vertical layout in which each menu row is a horizontally scrolling LinearLayout of
     * TextViews, with a 1dp divider between rows. toggleMenu depends on this nesting when it looks
     * up the first option.
     */
    private void initHideMenu() {
        formatHideMenuDatas();
        this.ll_hint_menu = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.ll_hint_menu.setOrientation(LinearLayout.VERTICAL);
        this.ll_hint_menu.setBackgroundResource(R.drawable.bg_sort_menu);
        this.ll_hint_menu.setLayoutParams(layoutParams);

        for (int x = 0; x < menuDatas.size(); x++) {
            SmoothHorizontalScrollView smoothHorizontalScrollView = new SmoothHorizontalScrollView(SearchActivity.this);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setFocusable(false);
            int left = (int) getDimension(R.dimen.w_13);
            int right = (int) getDimension(R.dimen.w_13);
            // Only the first row gets top padding, so the menu has space above its first row but
            // not above the others.
            linearLayout.setPadding(left, x == 0 ? left : 0, right, 0);

            for (int y = 0; y < menuDatas.get(x).length; y++) {
                TextView textView = new TextView(this);
                textView.setText(menuDatas.get(x)[y]);
                int paddingLeft = (int) getDimension(R.dimen.w_36);
                int paddingRight = (int) getDimension(R.dimen.w_36);
                int top = (int) getDimension(R.dimen.h_8);
                int bottom = (int) getDimension(R.dimen.h_8);
                textView.setPadding(paddingLeft, top, paddingRight, bottom);
                textView.setBackgroundResource(R.drawable.selector_sort_hide_menu);

                // 每行第一个是标题，其余为可点击的选项
                if (y != 0) {
                    // Each option gets a generated id and is made focusable, so the remote's D-pad
                    // can move between options; the title at index 0 stays unfocusable.
                    int viewId = AndroidUtils.getViewId();
                    textView.setId(viewId);
                    textView.setEnabled(true);
                    textView.setFocusable(true);
                    textView.setFocusableInTouchMode(true);
                    textView.setOnClickListener(new SearchMenuOnClick(x, y));
                }

                linearLayout.addView(textView);
            }

            smoothHorizontalScrollView.addView(linearLayout);
            this.ll_hint_menu.addView(smoothHorizontalScrollView);
            // Adds a divider after every row except the last, so n rows get n - 1 dividers.
            if (x != menuDatas.size() - 1) {
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dpToPx(this, 1)));
                view.setBackgroundResource(R.drawable.line_sort_menu);
                this.ll_hint_menu.addView(view);
            }
        }

        this.popupWindow = new PopupWindow(ll_hint_menu, (int) this.getResources().getDimension(R.dimen.w_1745), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A focusable popup receives key input, which lets its options be navigated with the
        // remote while it is open.
        this.popupWindow.setFocusable(true);
    }

    /**
     * Appends results to the adapter instead of replacing them; callers that start a new search
     * clear the list first.
     */
    public void search(SearchRequest searchRequest) {
        RequestHead requestHead = new RequestHead<>("search/search", searchRequest);
        OkHttpUtils.postAsynJson(requestHead, new OkHttpUtils.ResultCallback<VideoListRespone>() {
            @Override
            public void onError(Request request, Exception e) {
                UIHelper.toastMessage(SearchActivity.this, "出错！请重试");
                UIHelper.hideLoading();
            }

            @Override
            public void onResponse(VideoListRespone response) {
                mAdapter.addDatas(response.getData().getList());
                UIHelper.hideLoading();
            }
        });
    }

    /**
     * Opening the menu moves focus to the first option of the order row. Closing it returns focus
     * to tvSort and drops the accumulated filters, so the next opening starts from an empty
     * request.
     */
    private void toggleMenu() {
        // 分类数据尚未加载时菜单还未创建
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            int margin = (int) getResources().getDimension(R.dimen.h_83);
            // Gravity.NO_GRAVITY places the popup at absolute coordinates: x is the margin, y is the
            // screen height minus the margin.
            this.popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, margin, AndroidUtils.getScreenHeight(SearchActivity.this) - margin);
            // Child 0 of the menu is the order row's scroll view, and its only child is the row
            // layout built in initHideMenu.
            ViewGroup orderRowScroll = (ViewGroup) ll_hint_menu.getChildAt(0);
            ViewGroup orderRow = (ViewGroup) orderRowScroll.getChildAt(0);

            // Index 1 skips the unfocusable title at index 0.
            View firstOption = orderRow.getChildAt(1);
            firstOption.requestFocus();
        } else {
            this.popupWindow.dismiss();
            this.tvSort.requestFocus();
            this.searchRequest = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // MENU always toggles the popup. BACK closes it only while it is showing; otherwise BACK
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU || (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing())) {
            toggleMenu();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The 36 keys in a 6-column grid form 6 rows; a grid position indexes this array directly, so
     * position 26 enters "1".
     */
    String[] keyValue = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "1",
            "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    String[] menu1 = new String[]{"按顺序", "最新更新", "最高人气", "最受好评"};
    String[] menu2 = new String[]{"按类型", "全部", "院线", "动作", "喜剧", "爱情", "科幻", "灾难", "新上线", "恐怖", "悬疑", "魔幻", "战争", "灾难", "新上线", "恐怖", "悬疑", "魔幻", "战争"};
    String[] menu3 = new String[]{"按地区", "全部", "大陆", "香港", "韩国", "美国", "法国", "其他"};
    String[] menu4 = new String[]{"按时间", "全部", "2017", "2016", "2015", "2014", "2011", "2010", "2009", "2008", "2007"};
    /**
     * Filled by formatHideMenuDatas from the server response; one String[] per menu row, with the
     * row title at index 0.
     */
    ArrayList<String[]> menuDatas = new ArrayList<String[]>();


    private void initKeyBroad() {
        this.tvInput = (TextView) findViewById(R.id.tvInput);
        this.tvDelete = (TextView) findViewById(R.id.tvDelete);
        this.tvClear = (TextView) findViewById(R.id.tvClear);
        this.gvKeyboardView = (GridView) findViewById(R.id.gvKeyboardView);


        this.gvKeyboardView.setNumColumns(6);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_search_key, keyValue);
        this.gvKeyboardView.setAdapter(adapter);

        this.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvInput.setText("");
            }
        });
        this.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning on empty text avoids calling subSequence with an end of -1, which
                // would throw.
                if (tvInput.length() == 0) {
                    return;
                }
                // Keeps every character except the last, so "AB" becomes "A".
                CharSequence charSequence = tvInput.getText().subSequence(0, tvInput.length() - 1);
                tvInput.setText(charSequence);
            }
        });
        this.gvKeyboardView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each key press replaces the whole text, which fires onTextChanged with count
                // equal to the new length.
                tvInput.setText(tvInput.getText().toString() + keyValue[position]);
            }
        });

        tvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because setText replaces the whole text, count is the new text's length. For
                // example, deleting from "AB" leaves "A" with count 1 and searches for "A", while
                // Clear, or deleting the last character, gives count 0 and leaves the previous
                // results on screen.
                if (count != 0) {
                    mAdapter.getDatas().clear();
                    mAdapter.notifyDataSetChanged();
                    // A keyword search starts from a new request, so it does not carry over menu
                    // filters.
                    SearchRequest searchRequest = new SearchRequest();
                    searchRequest.setKey(tvInput.getText().toString());
                    search(searchRequest);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // x：菜单行，y：行内选项位置
    public class SearchMenuOnClick implements View.OnClickListener {

        int x, y;

        public SearchMenuOnClick(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View v) {
            v.setSelected(!v.isSelected());
            // The request lives until the menu closes, so order and attribute filters combine.
            if (searchRequest == null) {
                searchRequest = new SearchRequest();
            }
            // Order options overwrite order_by, so only the last order chosen applies.
            if (x == 0 && y == 1) {
                searchRequest.setOrder_by("create_time");
            } else if (x == 0 && y == 2) {
                searchRequest.setOrder_by("play_time");
            } else if (x == 0 && y == 3) {
                searchRequest.setOrder_by("score");
            } else {
                // Row x maps to attribute group x - 1 and option y maps to attribute y - 1,
                // because formatHideMenuDatas put a title before each group and each option list.
                String attribute_id = classifyDatas.getData().getAttribute().getList().get(x - 1).getList().get(y - 1).getAttribute_id();
                String video_attribute_id = searchRequest.getVideo_attribute_id();
                // Joins attribute ids with commas. For example, an empty value followed by id 5
                // gives "5", and then picking id 9 gives "5,9".
                StringBuilder stringBuilder = new StringBuilder(StringUtils.isNotEmpty(video_attribute_id) ? video_attribute_id + "," : "");
                stringBuilder.append(attribute_id);
                searchRequest.setVideo_attribute_id(stringBuilder.toString());
            }

            // Clears the grid before searching because search appends its results.
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
            search(searchRequest);
        }
    }
}
