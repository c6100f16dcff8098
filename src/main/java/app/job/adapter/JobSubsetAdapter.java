/*
 * Adapts a list of strings to the wheel selector base class, inflating jobs_subset_list_item for
 * each item and writing its text into tv_value.
 */
package app.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.customer.jobs.R;

import app.core.common.ui.wheel.adapter.SelectorAdapter;

import java.util.ArrayList;

public class JobSubsetAdapter extends SelectorAdapter {
    /**
     * Read on every count and text request, so it must stay non-null; the item count follows its
     * current size.
     */
    public ArrayList<String> itemTexts;

    public JobSubsetAdapter(Context context, ArrayList<String> itemTexts, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super(context, R.layout.jobs_subset_list_item, R.id.tv_value, firstVisibleItem, visibleItemCount, totalItemCount);
        this.itemTexts = itemTexts;
        setItemTextResource(R.id.tv_value);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Concatenating with an empty string turns a null element into the text null instead of
        // failing.
        return "" + itemTexts.get(index);
    }

    @Override
    public int getItemsCount() {
        return itemTexts.size();
    }
}
