/*
 * Single-choice list used in a drop menu. initView sets single choice mode and removes the divider
 * and the visible selector. The caller must attach a BaseListAdapter through adapter() before
 * calling setList or handling a click. Each item click looks up the adapter's item at that
 * position and passes it to the optional listener.
 */
package com.obdatix.common.component.dropmenu.typeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ui.adapter.BaseListAdapter;
import ui.callback.ItemClickListener;

import app.tracking.ClickTracker;

import java.util.List;

public class SingleListView<DATA> extends ListView implements AdapterView.OnItemClickListener{
    public BaseListAdapter<DATA> listAdapter;
    public ItemClickListener<DATA> itemClickListener;

    /**
     * This delegates to the two-argument constructor, so initView still runs exactly once.
     */
    public SingleListView(Context context) {
        this(context, null);
    }

    public SingleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOnItemClickListener(this);
    }

    /**
     * Both builder methods return this so they can be chained, for example new
     * SingleListView<>(ctx).adapter(a).onItemClick(l).
     */
    public SingleListView<DATA> adapter(BaseListAdapter<DATA> listAdapter) {
        this.listAdapter = listAdapter;
        setAdapter(listAdapter);
        return this;
    }

    public SingleListView<DATA> onItemClick(ItemClickListener<DATA> listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * Pass -1 to leave the checked state untouched. Any other index is marked checked, which in
     * single choice mode clears the previously checked row.
     */
    public void setList(List<DATA> list, int checkedIndex) {
        listAdapter.setList(list);
        if(checkedIndex != -1){
            setItemChecked(checkedIndex, true);
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(this, parent, view, position, id);
        DATA data = listAdapter.getItem(position);
        if(itemClickListener != null) itemClickListener.onItemClick(data);
    }
}
