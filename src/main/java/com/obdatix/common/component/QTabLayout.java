/*
 * Makes TabLayout create QTabLayout.Tab objects, which can find their title TextView, and passes
 * horizontal scroll changes on to an OnScrollListener. It also keeps a caller-supplied map of tab
 * views up to date for exposure tracking. Adding or removing a tab, and calling either setter,
 * reruns registerTabViews. That method drops this layout's earlier keys and, when both the map and
 * the TrackPositionIdEntity are set, adds one entry per tab.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.view.TabLayout;

import java.util.Iterator;
import java.util.Map;

/**
 * TabLayout：tab可以直接拿到标题TextView，横向滑动有回调，tab的view可登记给页面做曝光统计
 */
public class QTabLayout extends TabLayout {

    @Nullable
    private OnScrollListener onScrollListener;
    @Nullable
    private Map<String, ViewAndDataEntity> computerMap;
    @Nullable
    private TrackPositionIdEntity trackPositionIdEntity;

    public QTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public QTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses Material's tabStyle attribute as the default style, as the base TabLayout does.
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public QTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndicatorRound(true);
    }

    @NonNull
    @Override
    protected Tab createTabFromPool() {
        // The pool builds this Tab subclass, which is what makes the casts in newTab and getTabAt
        // hold.
        return new Tab();
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Nullable
    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    @Override
    public void addTab(@NonNull com.google.android.material.tabs.TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Positions shift when a tab is inserted, so every entry is rebuilt.
        registerTabViews();
    }

    @Override
    public void removeTabAt(int position) {
        super.removeTabAt(position);
        registerTabViews();
    }

    @Override
    public void removeAllTabs() {
        super.removeAllTabs();
        registerTabViews();
    }

    /**
     * 登记tab的view用于曝光统计，第三级位置从1开始
     */
    public void setComputerMap(@Nullable Map<String, ViewAndDataEntity> computerMap) {
        this.computerMap = computerMap;
        registerTabViews();
    }

    public void setTrackPositionIdEntity(@Nullable TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
        registerTabViews();
    }

    /**
     * Replaces this layout's entries in the map with one per current tab.
     */
    private void registerTabViews() {
        if (computerMap == null) {
            return;
        }
        // identityHashCode gives each layout instance its own key prefix, so several layouts can
        // share one map. Tab i gets the key prefix + i.
        String prefix = "QTabLayout" + System.identityHashCode(this) + "_";
        // Entries are removed through the iterator so the map can be changed while it is being
        // walked.
        for (Iterator<String> iterator = computerMap.keySet().iterator(); iterator.hasNext(); ) {
            if (iterator.next().startsWith(prefix)) {
                iterator.remove();
            }
        }
        // Without a tracking entity, the old entries are removed and none are added.
        if (trackPositionIdEntity == null) {
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.view != null) {
                // The tracked position starts at 1, so tab 0 is recorded as position 1.
                computerMap.put(prefix + i, new ViewAndDataEntity(trackPositionIdEntity, i + 1, tab.view, null));
            }
        }
    }

    public void setOnScrollListener(@Nullable OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public static class Tab extends TabLayout.Tab {

        /**
         * 默认样式tab的标题TextView，使用自定义view时为null
         */
        @Nullable
        public TextView getView() {
            return view == null ? null : findTextView(view);
        }

        @Nullable
        private static TextView findTextView(ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Searches only the direct children of the tab view and skips hidden ones,
                // returning the first TextView that is not GONE.
                if (child instanceof TextView && child.getVisibility() != GONE) {
                    return (TextView) child;
                }
            }
            return null;
        }
    }

    /**
     * The same listener, typed to this Tab subclass.
     */
    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
