/*
 * Base adapter for an AdapterView backed by a list, with helpers to add, remove and replace items.
 * None of the helpers notify the view, so callers call notifyDataSetChanged afterwards.
 */
package app.dialog.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterBase<E> extends BaseAdapter {
	public List<E> items = new ArrayList<E>();
	public Context context;
	public LayoutInflater inflater;

	public List<E> getItems() {
		return items;
	}

	public void add(E e) {
		items.add(e);
	}

	public void addALL(List<E> e) {
		if (e == null || e.size() == 0) {
			return;
		}
		items.addAll(e);
	}

	public void clearAll() {
		items.clear();
	}

	public ListAdapterBase(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * A null list keeps the empty ArrayList. A non-null list is stored itself rather than copied,
	 * so outside changes to it show in the adapter.
	 */
	public ListAdapterBase(Context context, List<E> items) {
		this(context);
		if (items != null)
			this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public E getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void removeEntity(E entity) {
		items.remove(entity);
	}

	/**
	 * 刷新列表数据
	 * 
	 * @param items
	 *            : 刷新后的数据
	 */
	public void setmList(List<E> items) {
		// As in the constructor, null is ignored and the current items are kept.
		if (items != null) {
			this.items = items;
		}
	}

}
