/*
 * Lays out rows as one header row, then either the data rows or a single empty row, then a footer
 * row and a load-more row that is treated as the last position. Header views are stacked in one
 * vertical LinearLayout and the empty view sits in a FrameLayout, so each takes one position.
 * Paging runs through autoLoadMore, the loading flag and the load-more delegate's status.
 * loadMoreComplete, loadMoreEnd and setDatas reset that state. Holders are tracked in a set while
 * they are in the window, so page resume, page pause and scroll-idle events reach only the visible
 * rows.
 */
package com.obdatix.common.commonadapter.dataEngine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.base.BaseAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;

import e.g0.b.f.footer.DefaultLoadMoreDelegate;
import e.g0.b.f.listener.LoadMoreListener;
import e.g0.b.f.loadmore.LoadMoreStatusDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 支持头部、空页面、尾部和加载更多的adapter，并把窗口、滑动和页面状态传给holder做曝光埋点
 */
public abstract class DataEngineAdapter<T> extends BaseAdapter<T> {

    /**
     * Reserved view types, far from the template ids the pages register.
     */
    private static final int HEADER_VIEW = 0x10000111;
    private static final int EMPTY_VIEW = 0x10000222;
    private static final int FOOTER_VIEW = 0x10000333;
    private static final int LOAD_MORE_VIEW = 0x10000444;
    private static final int UNKNOWN_VIEW = 0x10000555;

    /**
     * Created lazily by addHeaderView; null or childless means there is no header row.
     */
    @Nullable
    private LinearLayout headerLayout;
    @Nullable
    private LinearLayout footerLayout;
    /**
     * Created by setEmptyView; while it is null, an empty data list shows only the header and
     * footer rows.
     */
    @Nullable
    private FrameLayout emptyLayout;
    @Nullable
    private DataHeadFootViewHolder headHolder;
    @Nullable
    private DataHeadFootViewHolder footHolder;

    /**
     * Its status is the paging state: autoLoadMore only fires from STATUS_DEFAULT.
     */
    @NotNull
    private LoadMoreStatusDelegate baseLoadMoreView = new DefaultLoadMoreDelegate();
    @Nullable
    private LoadMoreListener loadMoreListener;
    /**
     * Setting a listener turns this on, but isLoadMoreEnable also needs the listener and some
     * data.
     */
    private boolean loadMoreEnable;
    /**
     * True from the load-more request until loadMoreComplete or loadMoreEnd.
     */
    private boolean loading;

    /**
     * Holders now in the window; page and scroll events go to these.
     */
    private final Set<ItemViewHolder<Object>> attachedHolders = new LinkedHashSet<>();
    @Nullable
    private RecyclerView recyclerView;

    /**
     * Added on attach and removed on detach, so holders are asked to check exposure each time the
     * list comes to rest.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onAppbarScrollHolder();
            }
        }
    };

    public DataEngineAdapter(@NotNull Context context) {
        super(context);
    }

    public int getHeaderViewType() {
        return HEADER_VIEW;
    }

    public int getEmptyViewType() {
        return EMPTY_VIEW;
    }

    public int getFooterViewType() {
        return FOOTER_VIEW;
    }

    public int getLoadMoreViewType() {
        return LOAD_MORE_VIEW;
    }

    public int getUnknownViewType() {
        return UNKNOWN_VIEW;
    }

    @Nullable
    public View getHeaderLayout() {
        return headerLayout;
    }

    @Nullable
    public View getFooterLayout() {
        return footerLayout;
    }

    @Nullable
    public View getEmptyLayout() {
        return emptyLayout;
    }

    @Nullable
    public DataHeadFootViewHolder getHeadHolder() {
        return headHolder;
    }

    public void setHeadHolder(@Nullable DataHeadFootViewHolder headHolder) {
        this.headHolder = headHolder;
    }

    @Nullable
    public DataHeadFootViewHolder getFootHolder() {
        return footHolder;
    }

    public void setFootHolder(@Nullable DataHeadFootViewHolder footHolder) {
        this.footHolder = footHolder;
    }

    /**
     * All header views share one row, so the count is 1 while there is any.
     */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * 添加头部view，index超出范围时加到最后
     */
    public void addHeaderView(@NotNull View header, int index) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int childCount = headerLayout.getChildCount();
        // Example: with 2 headers, index 5 or -1 becomes 2, which appends.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        headerLayout.addView(header, index);
        // A full refresh, since the first header makes the header row appear and shifts every data
        // position.
        notifyDataSetChanged();
    }

    public void addHeaderView(@LayoutRes int layoutId, int index) {
        // headerLayout may still be null here; the view is then inflated without parent layout
        // params.
        addHeaderView(LayoutInflater.from(getContext()).inflate(layoutId, headerLayout, false), index);
    }

    /**
     * 移除第index个头部view，没有时不处理
     */
    public void removeHeader(int index) {
        if (headerLayout == null || index < 0 || index >= headerLayout.getChildCount()) {
            return;
        }
        headerLayout.removeViewAt(index);
        notifyDataSetChanged();
    }

    /**
     * 数据为空时显示的布局
     */
    public void setEmptyView(@LayoutRes int layoutId) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept, and each call replaces the previous one.
        emptyLayout.removeAllViews();
        emptyLayout.addView(LayoutInflater.from(getContext()).inflate(layoutId, emptyLayout, false));
        notifyDataSetChanged();
    }

    @NotNull
    public LoadMoreStatusDelegate getBaseLoadMoreView() {
        return baseLoadMoreView;
    }

    /**
     * The new delegate's own status applies from here on, and no refresh is requested.
     */
    public void setLoadMoreView(@NotNull LoadMoreStatusDelegate loadMoreView) {
        this.baseLoadMoreView = loadMoreView;
    }

    public int getLoadMoreStatus() {
        return baseLoadMoreView.getLoadMoreStatus();
    }

    /**
     * 设置加载更多的回调，同时打开加载更多
     */
    public void setLoadMoreListener(@Nullable LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // Unlike setLoadMoreEnable, this does not notify the list.
        this.loadMoreEnable = true;
    }

    public void setLoadMoreEnable(boolean enable) {
        // Skipping an unchanged value avoids a needless full refresh.
        if (loadMoreEnable == enable) {
            return;
        }
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * The load-more row is shown only with a listener and some data.
     */
    public boolean isLoadMoreEnable() {
        return loadMoreEnable && loadMoreListener != null && getDataCount() > 0;
    }

    /**
     * 本页加载完成，还有下一页
     */
    public void loadMoreComplete() {
        loading = false;
        baseLoadMoreView.setLoadMoreStatus(LoadMoreStatusDelegate.STATUS_DEFAULT);
        notifyLoadMoreChanged();
    }

    /**
     * 没有更多数据了
     */
    public void loadMoreEnd() {
        loading = false;
        baseLoadMoreView.setLoadMoreStatus(LoadMoreStatusDelegate.STATUS_END);
        notifyLoadMoreChanged();
    }

    private void notifyLoadMoreChanged() {
        if (isLoadMoreEnable()) {
            // The load-more row is the last position; when it is not shown, there is nothing to
            // update.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Asks for the next page when the load-more row itself is bound and no request is running.
     */
    public void autoLoadMore(int position) {
        // Example: one header, no footer, load-more on and 10 items give a count of 12, so only
        // position 11 passes.
        if (!isLoadMoreEnable() || position < getItemCount() - 1) {
            return;
        }
        // STATUS_LOADING or STATUS_END blocks further requests until loadMoreComplete or setDatas
        // sets STATUS_DEFAULT again.
        if (loading || baseLoadMoreView.getLoadMoreStatus() != LoadMoreStatusDelegate.STATUS_DEFAULT) {
            return;
        }
        // The flag and status are set before posting, so a rebind while the request waits cannot
        // fire it twice.
        loading = true;
        baseLoadMoreView.setLoadMoreStatus(LoadMoreStatusDelegate.STATUS_LOADING);
        // Posted, because the listener may change the data while the list is still binding.
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.loadMore();
                }
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    /**
     * New data starts paging over, so a list that had ended can load more again.
     */
    @Override
    public void setDatas(List<T> datas) {
        loading = false;
        baseLoadMoreView.setLoadMoreStatus(LoadMoreStatusDelegate.STATUS_DEFAULT);
        super.setDatas(datas);
    }

    public void addDatas(@Nullable List<T> newDatas) {
        if (newDatas == null || newDatas.isEmpty()) {
            return;
        }
        int start = getDataCount();
        // Adds into the list the caller gave setDatas, so that list has to support adding.
        getDatas().addAll(newDatas);
        // Coming from empty, the empty row goes away and the load-more row can appear, so a range
        // insert would not match; a full refresh is used instead.
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            // Positions are offset by the header row. Example: one header and 5 items, adding 3
            // inserts positions 6 to 8.
            notifyItemRangeInserted(getHeaderLayoutCount() + start, newDatas.size());
        }
    }

    public void addData(T data) {
        addData(getDataCount(), data);
    }

    public void addData(int dataPos, T data) {
        // dataPos may equal the current count to append; beyond that, the list throws
        // IndexOutOfBoundsException.
        getDatas().add(dataPos, data);
        // A count of 1 means the list was empty before, so this is the same full refresh as in
        // addDatas.
        if (getDataCount() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getHeaderLayoutCount() + dataPos);
        }
    }

    public void setData(int dataPos, T data) {
        // An out-of-range dataPos throws from the list's set.
        getDatas().set(dataPos, data);
        notifyItemChanged(getHeaderLayoutCount() + dataPos);
    }

    public void remove(int dataPos) {
        if (dataPos < 0 || dataPos >= getDataCount()) {
            return;
        }
        getDatas().remove(dataPos);
        // A full refresh, since removing the last item can bring back the empty row and drop the
        // load-more row.
        notifyDataSetChanged();
    }

    public void removeAll() {
        getDatas().clear();
        notifyDataSetChanged();
    }

    @Nullable
    public T getItemByLayoutPos(int position) {
        // getItem returns null for the header, footer, empty and load-more positions.
        return getItem(position - getHeaderLayoutCount());
    }

    /**
     * Returns -1 for rows that are not data rows.
     */
    public int getDataPosByLayoutPos(int position) {
        int dataPos = position - getHeaderLayoutCount();
        return dataPos >= 0 && dataPos < getDataCount() ? dataPos : -1;
    }

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + getFooterLayoutCount() + (isLoadMoreEnable() ? 1 : 0);
        // With no data, isLoadMoreEnable is false, so an empty list shows only the header, the
        // empty row and the footer.
        if (getDataCount() == 0 && emptyLayout != null) {
            return count + 1;
        }
        return count + getDataCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so autoLoadMore can post its request to the list.
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull ItemViewHolder<Object> holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);
        holder.attachWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull ItemViewHolder<Object> holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
        holder.detachWindow();
    }

    /**
     * 页面可见时让当前显示的item重新上报曝光
     */
    public void onPageResume() {
        // Loops over a copy, so a holder callback that attaches or detaches rows cannot change the
        // set mid-loop.
        for (ItemViewHolder<Object> holder : new ArrayList<>(attachedHolders)) {
            holder.onPageResume();
        }
    }

    /**
     * 页面不可见时，当前显示的item按离开窗口处理
     */
    public void onPagePause() {
        for (ItemViewHolder<Object> holder : new ArrayList<>(attachedHolders)) {
            // Holders stay in the attached set, so onPageResume still reaches them after a pause.
            holder.detachWindow();
        }
    }

    /**
     * 列表停止滑动或外层appbar滑动后，让显示的item检查曝光
     */
    public void onAppbarScrollHolder() {
        for (ItemViewHolder<Object> holder : new ArrayList<>(attachedHolders)) {
            holder.onScrollConsume();
        }
    }
}
