/*
 * Wraps any adapter it is given in a LoadMoreRecyclerViewAdapter, which adds a footer row, and
 * calls OnLoadMoreListener when the last position comes into view. A scroll listener runs
 * checkLoadMore on downward scrolls and when scrolling stops. The loadMore and loading flags let
 * the callback fire at most once until the page answers. dataObserver forwards the page adapter's
 * changes to the wrapper, and calls that add or reset rows clear loading.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obdatix.common.adapter.LoadMoreRecyclerViewAdapter;

/**
 * 滑到底部时回调加载下一页的RecyclerView，列表末尾显示加载中/没有更多的footer
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Whether there is a next page. Off until the page sets it after its first load.
     */
    private boolean loadMore = false;
    /**
     * True from the load-more callback until the page answers through setLoadMore, setLoadMoreEnd
     * or a notify call.
     */
    private boolean loading = false;
    @Nullable
    private OnLoadMoreListener onLoadMoreListener;
    @Nullable
    private LoadMoreRecyclerViewAdapter loadMoreAdapter;

    /**
     * Passes the page adapter's own change events on to the wrapper that adds the footer.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Calls this view's notifyDataSetChanged, which also clears loading.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A change in place leaves loading as it is.
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Goes through this view's method, so inserted rows also end a pending load.
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // A removal also ends a pending load, so a page that answers by removing rows can ask
            // for the next page again.
            loading = false;
            if (loadMoreAdapter != null) {
                loadMoreAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (loadMoreAdapter != null) {
                // A move is passed to the wrapper as a full refresh, not as a move.
                loadMoreAdapter.notifyDataSetChanged();
            }
        }
    };

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a positive dy, meaning a scroll toward the end, triggers a check. A
                // horizontal list always reports dy 0 here and is checked only when scrolling
                // stops.
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Also covers a fling that comes to rest with the footer showing.
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Wraps the adapter so the footer row follows its items.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer is removed from the previous page adapter so it stops forwarding to this
        // view.
        Adapter old = loadMoreAdapter == null ? null : loadMoreAdapter.wrappedAdapter;
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            loadMoreAdapter = null;
            super.setAdapter(null);
            return;
        }
        // One observer is shared by every adapter, so only the current adapter stays registered.
        adapter.registerAdapterDataObserver(dataObserver);
        loadMoreAdapter = new LoadMoreRecyclerViewAdapter(adapter);
        // Applies a loadMore value set before the adapter existed, e.g. setLoadMore(true) followed
        // by setAdapter shows the footer at once.
        loadMoreAdapter.showFooter(loadMore);
        super.setAdapter(loadMoreAdapter);
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * 是否还有下一页；有时显示加载中的footer并在滑到底部时回调
     */
    public void setLoadMore(boolean loadMore) {
        // Clearing loading here lets the next time the list reaches the bottom fire the callback
        // again.
        this.loadMore = loadMore;
        this.loading = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.showFooter(loadMore);
        }
    }

    /**
     * 没有下一页，footer显示结束文字
     */
    public void setLoadMoreEnd(String text) {
        this.loadMore = false;
        this.loading = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.showFooterEnd(text);
        }
    }

    public void notifyDataSetChanged() {
        loading = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        loading = false;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Asks for the next page once the footer row (the last position) comes into view.
     */
    private void checkLoadMore() {
        if (!loadMore || loading || onLoadMoreListener == null || loadMoreAdapter == null) {
            return;
        }
        int lastPosition = findLastVisiblePosition();
        // Example: if the wrapper reports 21 rows, the request fires once position 20 is visible.
        // A result of -1 never fires.
        if (lastPosition >= 0 && lastPosition >= loadMoreAdapter.getItemCount() - 1) {
            // Set before the callback, so a check made again during the callback returns early.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Each span reports its own last visible position, and the largest one counts.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Any other layout manager gives -1, so no page is ever requested.
        return -1;
    }

    public interface OnLoadMoreListener {
        /**
         * 加载下一页
         */
        void onLoadMore();
    }
}
