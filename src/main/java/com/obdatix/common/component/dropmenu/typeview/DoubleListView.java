/*
 * Builds the chooser from two equally wide ListViews, set up through chained calls that supply the
 * adapters and listeners. leftSelected is the state shared between the two sides: setLeftList or a
 * left click sets it, and every right click passes it along. The adapters must be set before
 * setLeftList, setRightList or any click, because those methods use them directly.
 */
package com.obdatix.common.component.dropmenu.typeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ui.adapter.BaseListAdapter;

import app.tracking.ClickTracker;

import java.util.List;

/**
 * Two ListViews side by side, one checked row each. A left click asks the listener for that row's
 * right list; a right click passes the checked left item and the right item to the listener.
 */
public class DoubleListView<LEFTD, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {
    public ListView leftListView;
    public ListView rightListView;
    public BaseListAdapter<LEFTD> leftAdapter;
    public BaseListAdapter<RIGHTD> rightAdapter;
    public OnLeftItemClickListener<LEFTD, RIGHTD> leftItemClickListener;
    public OnRightItemClickListener<LEFTD, RIGHTD> rightItemClickListener;
    /**
     * Null until setLeftList checks a row or a left row is clicked; a right click before that
     * passes null.
     */
    public LEFTD leftSelected;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        leftListView = newListView(context);
        rightListView = newListView(context);
        // Width 0 with weight 1 on both lists splits the width into equal halves.
        addView(leftListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(rightListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private ListView newListView(Context context) {
        ListView listView = new ListView(context);
        // Single choice lets setItemChecked mark one row per list. The transparent selector leaves
        // the checked look to the row views.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Both lists share one click listener, and onItemClick tells them apart by parent.
        listView.setOnItemClickListener(this);
        return listView;
    }

    public DoubleListView<LEFTD, RIGHTD> leftAdapter(BaseListAdapter<LEFTD> leftAdapter) {
        this.leftAdapter = leftAdapter;
        leftListView.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> rightAdapter(BaseListAdapter<RIGHTD> rightAdapter) {
        this.rightAdapter = rightAdapter;
        rightListView.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> listener) {
        leftItemClickListener = listener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> listener) {
        rightItemClickListener = listener;
        return this;
    }

    public void setLeftList(List<LEFTD> list, int checkedIndex) {
        leftAdapter.setList(list);
        // An index of -1 checks nothing and leaves leftSelected unchanged.
        if (checkedIndex != -1) {
            leftSelected = leftAdapter.getItem(checkedIndex);
            leftListView.setItemChecked(checkedIndex, true);
        }
    }

    public void setRightList(List<RIGHTD> list, int checkedIndex) {
        rightAdapter.setList(list);
        if (checkedIndex != -1) {
            rightListView.setItemChecked(checkedIndex, true);
        }
    }

    public ListView getLeftListView() {
        return leftListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(this, parent, view, position, id);
        if (parent == leftListView) {
            leftSelected = leftAdapter.getItem(position);
            if (leftItemClickListener != null) {
                // The right list is replaced by whatever the listener returns for the clicked left
                // item.
                List<RIGHTD> rightList = leftItemClickListener.provideRightList(leftSelected, position);
                setRightList(rightList, -1);
                // Clearing the choices keeps a right row checked for the previous left item from
                // staying marked in the new list.
                rightListView.clearChoices();
            }
        } else if (rightItemClickListener != null) {
            rightItemClickListener.onRightItemClick(leftSelected, rightAdapter.getItem(position));
        }
    }

    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        List<RIGHTD> provideRightList(LEFTD leftData, int position);
    }

    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        void onRightItemClick(LEFTD item, RIGHTD rightData);
    }
}
