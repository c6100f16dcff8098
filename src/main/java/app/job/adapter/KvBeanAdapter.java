/*
 * Lists the value strings of KVBean entries as rows and highlights the row whose text equals
 * selectedValue. The constructor and both setData overloads fill items from the beans, and the
 * setData overloads then call notifyDataSetChanged. getView reads items and selectedValue on each
 * bind, so new rows and a new selection show on the next redraw.
 */
package app.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;
import java.util.List;

public class KvBeanAdapter extends BaseAdapter {
    public Context context;
    public List<String> items = new ArrayList<String>();
    public String selectedValue;

    /**
     * The list is copied without checks, so List must be non-null. The given selectedValue is kept
     * as is, even when empty.
     */
    public KvBeanAdapter(Context context, String selectedValue, List<KVBean> List) {
        this.context = context;
        this.selectedValue = selectedValue;
        for (KVBean kvBean : List) {
            items.add(kvBean.getValue());
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever setData shrinks or reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KvHolder holder = null;
        if (convertView == null) {
            holder = new KvHolder();
            // The holder stored in the tag lets recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.right_listview_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.lineView = convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (KvHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(position));
        // Matching is by text, so every row with the same value is highlighted, and a null
        // selectedValue matches none.
        if (items.get(position).equals(selectedValue)) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The current selectedValue is kept, so the highlight follows any new row with the same value.
     */
    public void setData(List<KVBean> dats) {
        items.clear();
        for (KVBean kvBean : dats) {
            items.add(kvBean.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the selection before refilling, so one notifyDataSetChanged redraws both rows and
     * highlight.
     */
    public void setData(List<KVBean> dats, String selectedCode) {
        items.clear();
        selectedValue = selectedCode;
        for (KVBean kvBean : dats) {
            items.add(kvBean.getValue());
        }
        notifyDataSetChanged();
    }

    public class KvHolder {
        public TextView nameText;
        public View lineView;
    }
}
