/*
 * Gives RecyclerView items click and long-click callbacks through TitanAdapter. The constructor
 * registers the helper with the adapter, which then calls onItemClick or onItemLongClick with the
 * clicked view. Each call turns the view into a layout position, drops header rows and positions
 * past the data, and gives the listener the index into the adapter's data. With no listener set,
 * clicks are ignored and long clicks return false.
 */
package app.recycler.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

/**
 * A helper class to make RecyclerView and TitanAdapter support item
 * click & longClick events, can set onItemClickListener &
 * onItemLongClickListener for RecyclerView.
 */
public class ItemClickHelper {
    public RecyclerView recyclerView;
    public TitanAdapter adapter;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public ItemClickHelper(RecyclerView recyclerView, TitanAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // Runs in the constructor, so adapter must not be null here, even though the later methods
        // check for null.
        adapter.setItemClickSupport(this);
    }

    /**
     * Valid positions run from headerNum to headerNum + size − 1: with 2 headers and 5 items that
     * is 2 to 6. Null data, and the −1 RecyclerView gives for a view not laid out, both count as
     * out of range.
     */
    private boolean isOutOfDataRange(int position) {
        return adapter.getData() == null
                || (adapter.getData().size() + adapter.getCustomHeaderNum()) <= position
                || adapter.getCustomHeaderNum() > position;
    }

    public void onItemClick(View view) {
        if (recyclerView != null && adapter != null && itemClickListener != null) {
            int position = recyclerView.getChildLayoutPosition(view);
            if(isOutOfDataRange(position)) return;
            long id = adapter.getItemId(position);
            // The listener gets a data index while the item id uses the raw position: layout
            // position 4 with 2 headers passes 2.
            itemClickListener.onItemClick(recyclerView, view, position - adapter.getCustomHeaderNum(), id);
        }
    }

    public boolean onItemLongClick(View view) {
        if (recyclerView != null && adapter != null && itemLongClickListener != null) {
            int position = recyclerView.getChildLayoutPosition(view);
            if(isOutOfDataRange(position)) return false;
            long id = adapter.getItemId(position);
            // The listener's result is passed back to show whether the long click was consumed.
            return itemLongClickListener.onItemLongClick(recyclerView, view, position - adapter.getCustomHeaderNum(), id);
        }

        return false;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }
}
