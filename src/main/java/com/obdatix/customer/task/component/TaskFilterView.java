/*
 * Frame holding a hidden, full-width ListView of KVBean options; show reveals the list and hide
 * collapses it. setFilterData fills the list with a fresh KvAdapter and clears the selection.
 * Picking an item marks it selected, reports it and its position to the listener, then hides the
 * list, which also sends onHide.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obdatix.common.entity.KVBean;

import app.tracking.ClickTracker;
import filter.adapter.KvAdapter;

import java.util.List;

/**
 * 任务列表的支付方式筛选，点开后列出 filterData，选中一项即收起
 */
public class TaskFilterView extends FrameLayout {
    private ListView sortList;
    private KvAdapter sortAdapter;
    private List<KVBean> filterData;
    private OnItemSortClickListener sortListener;

    public TaskFilterView(Context context) {
        this(context, null);
    }

    public TaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sortList = new ListView(context);
        sortList.setVisibility(GONE);
        // Starts hidden, so nothing shows until show is called.
        addView(sortList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each call replaces the adapter and resets the selection; it must run before the list can
     * show any items.
     */
    public void setFilterData(Context context, List<KVBean> filterData) {
        this.filterData = filterData;
        sortAdapter = new KvAdapter(context, filterData);
        sortList.setAdapter(sortAdapter);
        sortAdapter.setSelectedEntity(null);
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.onItemClick(this, parent, view, position, id);
                // Read through the outer field, so the item comes from the list of the latest
                // setFilterData call.
                KVBean selected = TaskFilterView.this.filterData.get(position);
                sortAdapter.setSelectedEntity(selected);
                if (sortListener != null) {
                    sortListener.onItemSortClick(selected, position);
                }
                // hide runs after the selection callback, so the listener sees onItemSortClick
                // before onHide.
                hide();
            }
        });
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.sortListener = listener;
    }

    public boolean isShowing() {
        return sortList.getVisibility() == VISIBLE;
    }

    /**
     * show sends no callback; only hide notifies the listener.
     */
    public void show() {
        sortList.setVisibility(VISIBLE);
    }

    /**
     * onHide is sent on every call, even when the list was already hidden.
     */
    public void hide() {
        sortList.setVisibility(GONE);
        if (sortListener != null) {
            sortListener.onHide();
        }
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(KVBean kvBean, int position);

        void onHide();
    }
}
