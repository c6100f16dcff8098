/*
 * Backs a ListView of complaint reasons, showing each item's value with a radio icon that reflects
 * the item's own selected flag. The adapter only reads and resets those flags; the item list is
 * shared with the caller, so selection changes made there show after the list is refreshed.
 */
package app.common.module.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio-style list of complaint reasons. Selection lives in each item's isSelected, not in the
 * adapter.
 */
public class ComplaintReasonAdapter extends BaseAdapter {

    /**
     * The caller's list, not a copy.
     */
    public List<KVBean> items;

    public Context context;

    public ComplaintReasonAdapter(Context context, List<KVBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public KVBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder viewHolder;
        View container = convertView;
        // A new row is inflated only when there is no view to recycle; its holder is stored in the
        // tag so recycled rows skip the view lookups.
        if (container == null) {
            viewHolder = new ReasonViewHolder();
            container = LayoutInflater.from(context).inflate(R.layout.complain_item, parent, false);
            viewHolder.checkIcon = (ImageView) container.findViewById(R.id.complain_select_iv);
            viewHolder.nameText = (TextView) container.findViewById(R.id.complain_tv);
            container.setTag(viewHolder);
        } else {
            viewHolder = (ReasonViewHolder) container.getTag();
        }
        KVBean item = items.get(position);
        viewHolder.nameText.setText(item.getValue());
        // The icon is chosen on every bind from the item, so a recycled row never keeps the
        // previous item's state.
        viewHolder.checkIcon.setImageResource(item.isSelected() ? R.drawable.radio_on : R.drawable.radio_off);
        return container;
    }

    /**
     * Resets every item without notifying the list; call notifyDataSetChanged for the icons to
     * update.
     */
    public void clearAllCheckStatus() {
        for (KVBean item : items) {
            item.setSelected(false);
        }
    }

    public List<KVBean> getCheckedItems() {
        // A new list in list order; empty when nothing is selected.
        List<KVBean> checked = new ArrayList<>();
        for (KVBean item : items) {
            if (item.isSelected()) {
                checked.add(item);
            }
        }
        return checked;
    }

    /**
     * Caches a row's two views between binds.
     */
    public class ReasonViewHolder {
        public TextView nameText;
        public ImageView checkIcon;
    }
}
