/*
 * Feeds a list of strings to a SelectorAdapter, with each row's text coming from the list entry at
 * that index and the row count equal to the list size.
 */
package app.school.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.R;

import app.core.common.ui.wheel.adapter.SelectorAdapter;

import java.util.ArrayList;

public class StringListAdapter extends SelectorAdapter {
    public ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items, int textViewResourceId, int textViewDropDownResourceId, int width) {
        super(context, R.layout.subset_list_item,
                R.id.tv_value, textViewResourceId, textViewDropDownResourceId, width);
        this.items = items;
        setItemTextResource(R.id.tv_value);
    }

    @Override
    public View getItem(int position, View contentView, ViewGroup parent) {
        // Delegates unchanged to the superclass.
        return super.getItem(position, contentView, parent);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Concatenating with "" turns a null entry into the text "null" instead of throwing.
        return "" + items.get(index);

    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
