/*
 * Adds pull-up "load more" to a SwipeRefreshLayout whose first child is a ListView. Touch dispatch
 * records where a drag starts and where it currently is. A load starts when the drag has gone up
 * by at least the touch slop, the list shows its last adapter item, pull loading is enabled, and
 * no load or refresh is running. At that point the layout sets the loading flag, adds a footer
 * view and calls the LoadListener. The same check also runs on scroll-state changes, through a
 * listener bound on first layout that forwards scroll events to an optional ScrollListener. The
 * caller ends a load with setLoading(false), and horizontal drags are left to the children.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.R;

public class LoadMoreSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean loading;
    private boolean pullLoadEnabled;
    private int touchSlop;
    /**
     * Y of the last ACTION_DOWN seen in dispatchTouchEvent; downY minus upY is positive when the
     * finger has moved up.
     */
    private float downY;
    private float upY;
    /**
     * Set once a gesture is judged horizontal, so later MOVEs of that gesture skip interception
     * until the next DOWN, UP or CANCEL clears it.
     */
    private boolean intercepted;
    private float interceptDownX;
    private float interceptDownY;
    /**
     * First child, found lazily and kept once found.
     */
    private ListView listView;
    //最小滑动距离
    private final int minPullDistance;
    private LoadListener loadListener;
    private ScrollListener scrollListener;

    private final View loadingView;

    public LoadMoreSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(getResources().getColor(R.color.green_v46));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingView = View.inflate(context, R.layout.swipe_refresh_loading_view, null);
        minPullDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean canLoadMore() {
        // Example: downY 800, upY 780, slop 16 gives 20 >= 16, so the pull is far enough.
        boolean isPullEnough = (downY - upY) >= minPullDistance;

        if (listView == null) {
            if (getChildCount() > 0) {
                if (getChildAt(0) instanceof ListView)
                    listView = (ListView) getChildAt(0);
            }
        }
        // The bottom is reached when the last visible row is the adapter's last index.
        boolean isReachBottom = listView != null && listView.getAdapter() != null && listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1);
        boolean isNotLoading = !loading;
        boolean isPullLoadEnabled = pullLoadEnabled;
        return isPullEnough && isReachBottom && isNotLoading && isPullLoadEnabled;
    }

    private void performLoad() {
        if (loadListener != null) {
            // The flag is set before onLoad so the MOVE events that follow fail canLoadMore and do
            // not start a second load.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    private void bindScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Rechecks using the Y values from the last touch, so a fling that settles at the
                // bottom can also start a load.
                if (canLoadMore() && !isRefreshing()) {
                    performLoad();
                }
                if (scrollListener != null) {
                    scrollListener.onScrollSate(scrollState == SCROLL_STATE_IDLE,listView.getFirstVisiblePosition());
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action is not masked, so pointer down and up events fall to the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                upY = ev.getY();
                // Each MOVE rechecks, and the loading flag stops repeats within one drag.
                if (canLoadMore() && !isRefreshing()) {
                    performLoad();
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getY();
                break;
            default:break;
        }
        // Always hands on to super, so the refresh gesture and the children still receive every
        // event.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownY = ev.getY();
                interceptDownX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (intercepted) {
                    return false;
                }
                float curX = ev.getX();
                float curY = ev.getY();
                float dx = Math.abs(curX - interceptDownX);
                float dy = Math.abs(curY - interceptDownY);
                // Example: dx 30, dy 10, slop 16 counts as horizontal, so false is returned and
                // the child keeps the swipe.
                if (dx > touchSlop && dx > dy) {
                    intercepted = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, so the scroll listener is bound a single time.
        if (listView == null) {
            if (getChildCount() > 0) {
                if (getChildAt(0) instanceof ListView) {
                    listView = (ListView) getChildAt(0);
                    bindScrollListener();
                }
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.addFooterView(loadingView);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.removeFooterView(loadingView);
            }
            // Clearing both values stops an old pull distance from passing isPullEnough on the
            // next scroll-state change.
            downY = 0;
            upY = 0;
        }
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }


    public interface LoadListener {
        void onLoad();
    }

    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
        void onScrollSate(boolean isIdle,int firstVisiblePosition);
    }
}
