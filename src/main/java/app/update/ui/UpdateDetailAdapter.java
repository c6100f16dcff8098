/*
 * List adapter that shows one text row per string in the array passed to setData, which also
 * refreshes the list. Rows reuse recycled views. A ViewHolder kept in each view's tag caches the
 * label, so findViewById runs only when a row is first inflated.
 */
package app.update.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.point.R;

public class UpdateDetailAdapter extends BaseAdapter {
    public Context context;
    public String[] items;

    public UpdateDetailAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list has no rows until setData is called.
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_update_detail_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.update_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The framework asks only for positions below getCount, so items is non-null whenever this
        // runs.
        holder.label.setText(items[position]);
        return convertView;
    }

    public class ViewHolder {
        public TextView label;
    }

    public void setData(String[] data) {
        // notifyDataSetChanged makes the list ask again for its count and rows.
        this.items = data;
        notifyDataSetChanged();
    }
}
