/*
 * Extends ListView with a pull-down refresh header and a load-more footer. The header is hidden by
 * a top padding of minus its measured height. A downward drag while the first row is visible sets
 * that padding to the drag distance minus the height, and moves currentState between pull, release
 * and refreshing. Releasing past the full height shows the header and calls pullDownRefresh.
 * Coming to rest on the last row shows the footer and calls loadMore. onRefreshCompleted hides
 * both again. onInterceptTouchEvent and onTouchEvent run the same gesture steps and share downY
 * and currentState.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RefreshListView extends ListView {

    /**
     * The three header states are: pulled but not far enough, pulled past the header height, and
     * refreshing. changeState sets the label for each.
     */
    private static final int PULL_REFRESH = 101;// 下拉刷新
    private static final int RELEASE_REFRESH = 102;// 释放刷新
    private static final int REFREINGING = 103;// 刷新中

    /**
     * The header's measured height in pixels. Its negation is the top padding that hides the
     * header.
     */
    private int headHeight;
    private OnRefreshListener onRefreshListener;
    private Context mContext;
    private View footView;
    private View view_head_refresh;
    private TextView tvState;

    /**
     * Y of the last ACTION_DOWN. Both touch handlers measure the drag distance from here.
     */
    private float downY;
    private int currentState = PULL_REFRESH;
    private ImageView ivArrow;
    private ProgressBar pbLoading;
    private MaterialDrawable mRefreshDrawable;

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
        // Load-more is checked only when scrolling comes to rest, not on every scroll frame.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = getLastVisiblePosition();
                    // With a header and footer added, getAdapter returns the wrapping adapter,
                    // whose count includes both. So this matches when the footer row is the last
                    // visible position. loadMore fires on each such stop, even while the footer is
                    // already showing.
                    if (lastVisiblePosition == getAdapter().getCount() - 1) {
                        footView.setVisibility(View.VISIBLE);

                        if (onRefreshListener != null) {
                            onRefreshListener.loadMore(RefreshListView.this);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshListView(Context context) {
        this(context, null);
    }

    /**
     * 设置监听器
     *
     * @param onRefreshListener
     */
    public void setOnRefreshListener(
            OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private void initView() {
        addRefreshView();
        initFootView();
    }

    private void initFootView() {
        footView = View.inflate(getContext(), R.layout.view_lv_foot, null);
        // The footer stays hidden until the list comes to rest on its last row.
        footView.setVisibility(View.GONE);
        addFooterView(footView);
    }

    public void addRefreshView() {
        view_head_refresh = View.inflate(getContext(), R.layout.view_head_refresh, null);
        // Passing 0 for both measure specs means unspecified, so the header reports its natural
        // height before any layout.
        view_head_refresh.measure(0, 0);
        headHeight = view_head_refresh.getMeasuredHeight();
        ivArrow = (ImageView) view_head_refresh.findViewById(R.id.iv_arrow);
        tvState = (TextView) view_head_refresh.findViewById(R.id.tv_state);
        pbLoading = (ProgressBar) view_head_refresh.findViewById(R.id.pb_loading);

        // A negative top padding equal to the height pushes the header's content out of view while
        // its row stays in the list.
        view_head_refresh.setPadding(0, -headHeight, 0, 0);
        addHeaderView(view_head_refresh);
    }

    private CharSequence getCurrentDateStr() {
        DateFormat sdf = new SimpleDateFormat();
        return sdf.format(new Date());
    }

    private void arrowUpAnimation() {
        RotateAnimation ra = new RotateAnimation(0, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(200);
        ra.setFillAfter(true);
        ivArrow.startAnimation(ra);
    }

    private void arrowDownAnimation() {
        RotateAnimation ra = new RotateAnimation(-180, -360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(200);
        ra.setFillAfter(true);
        ivArrow.startAnimation(ra);
    }

    /**
     * 设置刷新值，以输送正在刷新的状态
     */
    public void setRefreinging(boolean isRefreshing) {
        // Only the state is recorded here. The header padding and labels are not touched.
        if (isRefreshing) {
            currentState = REFREINGING;
        } else {
            currentState = PULL_REFRESH;
        }
    }

    //做拦截处理的
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Running the gesture steps here lets a drag that starts over a child row still move the
        // header.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("ACTION_MOVE", "onTouchEvent: ");
                float moveY = ev.getY();
                // Adding 0.5 before the cast rounds a positive distance to the nearest pixel: 37.6
                // becomes 38.1 and then 38.
                int dy = (int) (moveY - downY + 0.5f);
                // With a 120 px header, a 150 px drag gives padding 30 and an 80 px drag gives
                // -40. Zero means the header is just fully shown.
                int paddingTop = -headHeight + dy;

                int firstVisiblePosition = getFirstVisiblePosition();
                // Pulling only acts while the first row, the header, is visible.
                if (firstVisiblePosition == 0) {
                    if (dy > 0) {// 一直下拉
                        // Going above zero arms the refresh, also from the refreshing state, so a
                        // second pull during a refresh can start another one. Dropping back below
                        // zero disarms it.
                        if ((currentState == PULL_REFRESH || currentState == REFREINGING) && paddingTop > 0) {
                            currentState = RELEASE_REFRESH;
                            changeState();
                        } else if (currentState == RELEASE_REFRESH && paddingTop < 0) {
                            currentState = PULL_REFRESH;
                            changeState();
                        }

                        view_head_refresh.setPadding(0, paddingTop, 0, 0);

                        invalidate();
                        // Returning true takes the gesture from the child rows, so later moves go
                        // to onTouchEvent.
                        return true;
                    } else if (currentState != REFREINGING && footView.getVisibility() != View.VISIBLE) {
                        // An upward drag, or one of zero length, resets the header through
                        // onRefreshCompleted, unless a refresh or load-more is running.
                        onRefreshCompleted();
                    }
                } else if (currentState != REFREINGING && footView.getVisibility() != View.VISIBLE) {
                    // Once the list has scrolled off the first row, a move resets the header
                    // unless a refresh or load-more is under way.
                    onRefreshCompleted();
                }
                break;
            case MotionEvent.ACTION_UP:

                if (currentState == PULL_REFRESH) {//成这个状态，肯定就让其隐藏了
                    view_head_refresh.setPadding(0, -headHeight, 0, 0);// 隐藏
                    changeState();
                } else if (currentState == RELEASE_REFRESH) {
                    // Padding zero shows the header at full height while the refresh runs.
                    view_head_refresh.setPadding(0, 0, 0, 0);//显示
                    currentState = REFREINGING;
                    changeState();

                    if (onRefreshListener != null) {
                        onRefreshListener.pullDownRefresh(RefreshListView.this);// 回调监听下拉刷新的方法
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("", "onTouchEvent: ");
                break;
        }
        // The event still reaches ListView so that its own scrolling and interception go on.
        return super.onInterceptTouchEvent(ev);
    }

    //捕获 MotionEvent的各项行为，捕获到了，各项行为，就实现了刷新动作
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // These are the same steps as in onTouchEvent's intercept twin, for events delivered to
        // the list itself. downY is set again when a down event reaches the list directly.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                int dy = (int) (moveY - downY + 0.5f);
                int paddingTop = -headHeight + dy;

                int firstVisiblePosition = getFirstVisiblePosition();
                if (firstVisiblePosition == 0) {
                    if (dy > 0) {// 一直下拉
                        if ((currentState == PULL_REFRESH || currentState == REFREINGING) && paddingTop > 0) {
                            currentState = RELEASE_REFRESH;
                            changeState();
                        } else if (currentState == RELEASE_REFRESH && paddingTop < 0) {
                            currentState = PULL_REFRESH;
                            changeState();
                        }

                        view_head_refresh.setPadding(0, paddingTop, 0, 0);

                        invalidate();
                        // Consuming the move keeps ListView from scrolling the rows while the
                        // header is being pulled.
                        return true;
                    } else if (currentState != REFREINGING && footView.getVisibility() != View.VISIBLE) {
                        onRefreshCompleted();
                    }
                } else if (currentState != REFREINGING && footView.getVisibility() != View.VISIBLE) {
                    onRefreshCompleted();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing short of the threshold slides the header back out of view. Releasing
                // after it was armed starts the refresh.
                if (currentState == PULL_REFRESH) {
                    view_head_refresh.setPadding(0, -headHeight, 0, 0);
                    changeState();
                } else if (currentState == RELEASE_REFRESH) {
                    view_head_refresh.setPadding(0, 0, 0, 0);// 显示

                    currentState = REFREINGING;
                    changeState();

                    if (onRefreshListener != null) {
                        onRefreshListener.pullDownRefresh(RefreshListView.this);// 回调监听下拉刷新的方法
                    }
                }

                invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("", "onTouchEvent: ");
                break;
        }
        return super.onTouchEvent(ev);
    }



    /**
     * 根据currentstatus 改变对应状态, 并且修改界面
     */
    private void changeState() {
        // Stops any arrow animation, including one held at its end state by setFillAfter.
        ivArrow.clearAnimation();
        switch (currentState) {
            case PULL_REFRESH:
                // The progress bar is shown in all three states; only onRefreshCompleted hides it.
                pbLoading.setVisibility(View.VISIBLE);
                tvState.setText("下拉刷新···");
                break;
            case RELEASE_REFRESH:
                pbLoading.setVisibility(View.VISIBLE);
                tvState.setText("释放以刷新·····");
                break;
            case REFREINGING:
                pbLoading.setVisibility(View.VISIBLE);
                tvState.setText("刷新开单姿势·····");
                break;
            default:
                break;
        }

    }

    /**
     * 刷新完成，恢复初始状态
     */
    public void onRefreshCompleted() {
        // Resets every header view and the state, and also hides the footer, so this ends a
        // load-more as well as a pull refresh.
        pbLoading.setVisibility(View.GONE);
        ivArrow.setVisibility(View.VISIBLE);
        tvState.setText("下拉刷新···");
        currentState = PULL_REFRESH;
        view_head_refresh.setPadding(0, -headHeight, 0, 0);
        footView.setVisibility(View.GONE);
        invalidate();
    }

    /**
     * 自定义一个监听器，用于回调刷新动作，是一个接口，是监听下拉刷新的接口
     */
    public interface OnRefreshListener {
        /**
         * Called once the header is released past its height, after the state has turned to
         * refreshing.
         */
        void pullDownRefresh(RefreshListView refreshListView);// 下拉刷新

        /**
         * Called when scrolling stops with the last row visible; the footer is already shown by
         * then.
         */
        void loadMore(RefreshListView refreshListView);// 加载更多
    }

}
