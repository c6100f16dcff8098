/*
 * Renders key/value beans as rows showing each bean's value, with selected rows in green text and
 * a visible underline and the rest in gray with the underline hidden. Selection is stored on the
 * beans themselves: setSelectedEntity sets every bean's flag by comparing keys and then refreshes
 * the list, and getView only reads those flags while binding.
 */
package filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.KVBean;

import app.dialog.share.ListAdapterBase;

import java.util.List;

public class KvAdapter extends ListAdapterBase<KVBean> {
    public KvAdapter(Context context) {
        super(context);
    }

    public KvAdapter(Context context, List<KVBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created and cached in the tag only for a fresh row; a recycled row brings
        // its holder along, so both branches below must rewrite the colour and the underline.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.right_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KVBean kvEntity = getItem(position);
        holder.nameView.setText(kvEntity.getValue());
        if (kvEntity.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelectedEntity(KVBean selectedEntityFromOuter) {
        for (int i = 0; i < getCount(); i++) {
            // no entity given: only the first item gets marked as selected
            if (selectedEntityFromOuter == null) {
                getItem(i).setSelected(true);
                break;
            } else {
                // Keys are compared with equals, so every item with a matching key is selected and
                // all others are cleared; e.g. keys a, b, c with b given leaves only b selected.
                getItem(i).setSelected(getItem(i).getKey().equals(selectedEntityFromOuter.getKey()));
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView nameView;
        public View lineView;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.right_item_name);
            lineView = view.findViewById(R.id.item_line);
        }
    }
}
