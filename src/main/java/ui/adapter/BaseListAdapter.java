/*
 * An abstract BaseAdapter that keeps its rows in one List and leaves getView to subclasses.
 * setList swaps a null list for an empty one, so count and item lookups always have a list to work
 * on. The add methods change the list in place and call notifyDataSetChanged, ignoring null input.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类adapter，请尽量继承该基类实现自己的adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    /** Adapter所用的列表 * */
    public List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * setList runs before context is assigned, so context is still null during that first notify.
     */
    public BaseListAdapter(List<T> list, Context context) {
        setList(list);
        this.context = context;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted before it.
        return position;
    }

    public void setList(List<T> list) {
        // A non-null list is stored by reference, not copied, so the add methods also change the
        // caller's list.
        this.list = (list == null) ? (new ArrayList<T>(0)) : (list);
        notifyDataSetChanged();
    }

    public void addToFirst(List<T> addList) {
        if (null == addList) {
            return;
        }
        // The block is inserted at the front in its own order; an empty list still triggers a
        // notify.
        this.list.addAll(0, addList);
        notifyDataSetChanged();
    }

    public void addToFirst(T addObject) {
        if (null == addObject) {
            return;
        }
        this.list.add(0, addObject);
        notifyDataSetChanged();
    }

    public void addToLast(T addObject) {
        if (null == addObject) {
            return;
        }
        this.list.add(addObject);
        notifyDataSetChanged();
    }

    public void addToLast(List<T> addList) {
        if (null == addList) {
            return;
        }
        this.list.addAll(addList);
        notifyDataSetChanged();
    }
}
