/*
 * List adapter for KVBean items that shows each value in green when selected and gray otherwise.
 * setSelectedEntity updates the flags by comparing keys, then refreshes the list.
 */
package task.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.task.R;

import app.dialog.share.ListAdapterBase;

import java.util.List;

public class KvSelectAdapter extends ListAdapterBase<KVBean> {

    public KvSelectAdapter(Context context) {
        super(context);
    }

    public KvSelectAdapter(Context context, List<KVBean> mData) {
        super(context, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled through a ViewHolder kept in the view tag, so the inflate and lookup
        // happen only once per new row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_right_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象

        }
        KVBean entity = getItem(position);
        holder.name.setText(entity.getValue());
        if (entity.isSelected()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.green_v44));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray6));
        }
        return convertView;
    }

    /**
     * Example: with keys a, b and c and an entity whose key is b, only b ends up selected. Items
     * with duplicate keys would all be selected. A null entity selects only the first item and
     * leaves the other flags unchanged. An item with a null key would throw at equals.
     */
    public void setSelectedEntity(KVBean entity) {
        for (int i = 0; i < getCount(); i++) {
            if (entity == null) {
                getItem(i).setSelected(true);
                break;
            } else {

                getItem(i).setSelected(getItem(i).getKey().equals(entity.getKey()));
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.right_item_name);
        }
    }
}
