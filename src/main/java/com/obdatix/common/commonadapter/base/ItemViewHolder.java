/*
 * Base row holder that caches child views by id and offers setters that quietly skip ids the row
 * lacks. Clicks wired with setOnClick go first to ClickTracker, then to onViewClick with the view
 * id, so a subclass handles all its clicks in one method. A LoadMoreMarker callback can be stored
 * through setCallBack. The empty hooks for window attach, detach, scroll stop and page resume are
 * there for subclasses to override.
 */
package com.obdatix.common.commonadapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用的holder：按id缓存子view，提供常用的设置方法，点击统一回调到onViewClick
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Views found by id, kept so repeated binds do not search the tree again.
     */
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The callback the adapter registered for this holder's view type, or null.
     */
    @Nullable
    private LoadMoreMarker holderCallback;

    /**
     * Inflated against the parent for its layout params but not attached, because RecyclerView
     * adds the row itself.
     */
    public ItemViewHolder(@NotNull Context context, @Nullable ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public ItemViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public abstract void onBindViewHolder(T data, int position);

    @NotNull
    public Context getContext() {
        return itemView.getContext();
    }

    @Nullable
    public LoadMoreMarker getHolderCallback() {
        return holderCallback;
    }

    public void setCallBack(@Nullable LoadMoreMarker callBack) {
        this.holderCallback = callBack;
    }

    /**
     * Returns the view with this id inside the item, or null when the item has none.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A missing view is not cached, so each later call searches the tree again and still
        // returns null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    /**
     * Forgets the cached view for this id, so the next getView looks it up again.
     */
    public void removeView(@IdRes int viewId) {
        // Needed when a child with this id is replaced; otherwise getView keeps returning the old
        // view.
        views.remove(viewId);
    }

    public void setText(@IdRes int viewId, @Nullable CharSequence text) {
        // Like the other setters, this does nothing when the row has no view with this id.
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTextColor(@IdRes int viewId, int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setImageRes(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * false keeps the view's space (INVISIBLE); use setGone to remove it from the layout.
     */
    public void setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setGone(@IdRes int viewId, boolean gone) {
        View view = getView(viewId);
        if (view != null) {
            // Passing false makes the view VISIBLE, even if it was INVISIBLE before.
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    public void setSelect(@IdRes int viewId, boolean selected) {
        View view = getView(viewId);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * 设置点击事件，点击后回调onViewClick
     */
    public void setOnClick(@IdRes final int viewId) {
        View view = getView(viewId);
        if (view == null) {
            return;
        }
        // Replaces any earlier listener on this view, so calling again for the same id does not
        // stack listeners.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker sees the click first, then the subclass handles it.
                ClickTracker.onClick(v);
                onViewClick(viewId);
            }
        });
    }

    /**
     * 点击事件的回调
     */
    public void onViewClick(@IdRes int viewId) {
    }

    /**
     * item进入窗口
     */
    public void attachWindow() {
    }

    /**
     * item离开窗口
     */
    public void detachWindow() {
    }

    /**
     * 列表滑动停止或外层（如appbar）滑动后的回调
     */
    public void onScrollConsume() {
    }

    /**
     * 页面重新可见
     */
    public void onPageResume() {
    }
}
