/*
 * RecyclerView adapter that switches between one full-page view and the data rows. A state field
 * chooses the mode. In the default, empty and bad-network states the list holds one row with the
 * matching caller-supplied view, or no row if that view is unset. In the data state it shows
 * header rows, data rows from subclass callbacks, and a loading footer while more pages exist.
 * Binding the footer fires the load-more listener once, until setData, addDataEnd or setHasMore
 * clears the flag. Subclasses create, bind and identify rows through the abstract methods, which
 * receive positions already shifted past the headers.
 */
package com.obdatix.mobile.qtsui.recycler;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.click.ItemClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表adapter：数据行之外可显示加载中、空数据、网络错误三种整页状态，有下一页时末尾显示加载更多并回调
 */
public abstract class TitanAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the built-in rows; the types a subclass returns from getAdapterItemViewType
     * must differ from these four values.
     */
    private static final int TYPE_DEFAULT = 0x20000111;
    private static final int TYPE_EMPTY = 0x20000222;
    private static final int TYPE_BAD_NET = 0x20000333;
    private static final int TYPE_FOOTER = 0x20000444;

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_DATA = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_BAD_NET = 3;

    /**
     * Public, and setData swaps in the caller's own list, so outside changes to it appear only
     * after a notify call.
     */
    public List<T> dataList = new ArrayList<>();

    /**
     * Starts in the default state, so before any data arrives the list shows defaultView if one is
     * set.
     */
    private int state = STATE_DEFAULT;
    private boolean hasMore;
    /**
     * True from the load-more callback until new data or a new hasMore arrives.
     */
    private boolean loadingMore;
    @Nullable
    private View defaultView;
    @Nullable
    private View emptyView;
    @Nullable
    private View badNetView;
    @Nullable
    private TitanRecyclerView.OnLoadMoreListener onLoadMoreListener;
    @Nullable
    private ItemClickHelper itemClickHelper;

    public abstract RecyclerView.ViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindAdapterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract long getAdapterItemId(int position);

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /**
     * Rows before the data rows; this list has none.
     */
    public int getCustomHeaderNum() {
        return 0;
    }

    public List<T> getData() {
        return dataList;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Treats a null list as empty.
     */
    public int getAdapterItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 设置数据并显示数据行
     */
    public void setData(List<T> data) {
        // Keeps the caller's list instead of copying it; null becomes a new empty list. Any call
        // switches to the data state, and an empty list then shows no rows at all, not the empty
        // view.
        dataList = data == null ? new ArrayList<T>() : data;
        state = STATE_DATA;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加下一页数据
     */
    public void addDataEnd(List<T> data) {
        loadingMore = false;
        // An empty or null page only clears loadingMore; the footer stays until setHasMore(false).
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = dataList.size();
        // A ranged insert only fits when data rows were already on screen: with 20 rows shown and
        // 20 added, rows 20 to 39 are inserted before the footer, which stays last. Coming from a
        // state view or an empty list, the row kinds change, so everything is redrawn.
        boolean wasData = state == STATE_DATA && start > 0;
        dataList.addAll(data);
        state = STATE_DATA;
        if (wasData) {
            notifyItemRangeInserted(getCustomHeaderNum() + start, data.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.loadingMore = false;
        // Full redraw, since the footer may appear or disappear.
        notifyDataSetChanged();
    }

    public void setDefaultView(View defaultView) {
        this.defaultView = defaultView;
        // Redraws so a default view set after attaching shows at once; the empty and bad-net
        // setters don't redraw, so their views take effect at the next notify.
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setBadNetView(View badNetView) {
        this.badNetView = badNetView;
    }

    public void showEmptyView() {
        state = STATE_EMPTY;
        notifyDataSetChanged();
    }

    public void showBadNetView() {
        state = STATE_BAD_NET;
        notifyDataSetChanged();
    }

    public void setItemClickSupport(ItemClickHelper itemClickHelper) {
        this.itemClickHelper = itemClickHelper;
    }

    /**
     * Package-private, so the listener is wired in by TitanRecyclerView.
     */
    void setOnLoadMoreListener(@Nullable TitanRecyclerView.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Nullable
    private View stateView() {
        switch (state) {
            case STATE_DEFAULT:
                return defaultView;
            case STATE_EMPTY:
                return emptyView;
            case STATE_BAD_NET:
                return badNetView;
            default:
                return null;
        }
    }

    private boolean showFooter() {
        // The footer needs all three: the data state, more pages, and at least one data row.
        return state == STATE_DATA && hasMore && getAdapterItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        if (state != STATE_DATA) {
            // A state with no view set gives zero rows rather than a blank one, so
            // onCreateViewHolder is not asked for that type.
            return stateView() == null ? 0 : 1;
        }
        return getCustomHeaderNum() + getAdapterItemCount() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (state != STATE_DATA) {
            return state == STATE_DEFAULT ? TYPE_DEFAULT : state == STATE_EMPTY ? TYPE_EMPTY : TYPE_BAD_NET;
        }
        // The last position is the footer only while it is shown, e.g. 10 rows with hasMore give
        // 11 items, and position 10 is the footer.
        if (showFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Subclasses see positions counted from the first data row.
        return getAdapterItemViewType(position - getCustomHeaderNum());
    }

    @Override
    public long getItemId(int position) {
        int dataPos = position - getCustomHeaderNum();
        // Only data rows have ids; headers, the footer and state views get NO_ID.
        if (state == STATE_DATA && dataPos >= 0 && dataPos < getAdapterItemCount()) {
            return getAdapterItemId(dataPos);
        }
        return RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DEFAULT || viewType == TYPE_EMPTY || viewType == TYPE_BAD_NET) {
            View view = viewType == TYPE_DEFAULT ? defaultView : viewType == TYPE_EMPTY ? emptyView : badNetView;
            // A state view may be created again after its holder is dropped. Detaching it from its
            // old parent first avoids the exception for adding a view that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new SimpleHolder(view);
        }
        if (viewType == TYPE_FOOTER) {
            // Each footer is a fresh text view built in code, with full width and 14dp vertical
            // padding.
            TextView footer = new TextView(parent.getContext());
            footer.setText("正在努力加载中...");
            footer.setGravity(Gravity.CENTER);
            footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
            footer.setPadding(0, padding, 0, padding);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleHolder(footer);
        }
        final RecyclerView.ViewHolder holder = onCreateAdapterViewHolder(parent, viewType);
        // Clicks and long presses on data rows go to the helper set through setItemClickSupport.
        // Without one, clicks do nothing and long presses aren't consumed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickHelper != null) {
                    itemClickHelper.onItemClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return itemClickHelper != null && itemClickHelper.onItemLongClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // State views are fixed content with nothing to bind.
        if (viewType == TYPE_DEFAULT || viewType == TYPE_EMPTY || viewType == TYPE_BAD_NET) {
            return;
        }
        if (viewType == TYPE_FOOTER) {
            // Binding the footer means the end of the list is in view: ask for the next page once.
            if (!loadingMore && onLoadMoreListener != null) {
                // Set before posting, so a rebind of the footer before the callback runs doesn't
                // ask for the same page twice.
                loadingMore = true;
                // Posted to run after the current layout pass, because the listener may change the
                // adapter, and a RecyclerView can't be changed while it binds.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the listener may be cleared before the posted task
                        // runs.
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                });
            }
            return;
        }
        onBindAdapterViewHolder(holder, position - getCustomHeaderNum());
    }

    /**
     * Holder for the state views and the footer, which keep no bound fields.
     */
    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
