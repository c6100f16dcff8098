/*
 * Pages a RecyclerView list when the user scrolls to its end. The constructor attaches a scroll
 * listener that does nothing until setLoadMoreAble(true) is called. The listener also needs a
 * LinearLayoutManager. When the last adapter position becomes visible, it sets loading, bumps page
 * and calls the listener. The caller must call initLoading when the request ends so the next page
 * can fire, and call reset before reloading from page 1.
 */
package e.g0.d.e.c.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 滑动到底部时触发加载更多，并维护页码
 */
public class LoadMoreScrollHelper {
    public RecyclerView recyclerView;
    public int lastVisibleItem = 0;
    public int totalItemCount = 0;
    /**
     * Starts at 1 and is pre-incremented before each callback, so the first load-more request asks
     * for page 2.
     */
    public int page = 1;
    public boolean loadMoreAble;
    public boolean loading;

    public OnLoadMoreListener loadMoreListener;

    public LoadMoreScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoadMoreAble()||!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = 0;
                totalItemCount = 0;
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                totalItemCount = recyclerView.getAdapter().getItemCount();
                // E.g. with 20 items, last visible position 19 is at least 20 - 1 and triggers. A
                // value of 0 or -1, for a single visible item or an empty list, never triggers,
                // and neither does an in-flight load.
                if (lastVisibleItem > 0 && lastVisibleItem >= totalItemCount - 1 && !loading) {
                    if (loadMoreListener != null) {
                        // Setting loading before the callback blocks repeat calls from further
                        // scroll events until initLoading; with no listener set, page is not
                        // advanced.
                        loading = true;
                        loadMoreListener.onLoadMore(++page);
                        LoadMoreScrollHelper.this.recyclerView.stopScroll();
                    }

                }
            }
        });
    }

    public boolean isLoadMoreAble() {
        return loadMoreAble;
    }

    public void setLoadMoreAble(boolean loadMoreAble) {
        this.loadMoreAble = loadMoreAble;
    }

    public void setLoadMoreListener(
            OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 请求完成后调用，将loading置为false，允许下一次加载更多
     */
    public void initLoading(){
        loading = false;
    };

    /**
     * Also turns loadMoreAble off, so paging stays disabled until the caller enables it again.
     */
    public void reset() {
        lastVisibleItem = 0;
        totalItemCount = 0;
        page = 1;
        loadMoreAble = false;
        loading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }
}
