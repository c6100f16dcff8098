/*
 * Feeds a single-choice list whose rows are the Chinese text of ChineseMode entries, and
 * highlights the row whose text equals selectedName. The constructor and both setData overloads
 * fill items from the entities, while getView reads items and selectedName on every bind. A change
 * therefore shows only after notifyDataSetChanged. Selection is matched by text equality, not by
 * position.
 */
package app.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;
import java.util.List;

public class ChineseModeAdapter extends BaseAdapter {
    public Context context;
    public List<String> items = new ArrayList<String>();
    /**
     * Compared with equals against each row's text, so a null value highlights no row.
     */
    public String selectedName;

    /**
     * Nothing is set when context is null or datas is empty: items stays empty and context stays
     * null. An empty selectedCode selects the first entry's text, so for entries "A","B" and code
     * "" row "A" is highlighted.
     */
    public ChineseModeAdapter(Context context, List<ChineseMode> datas, String selectedCode) {
        if (context != null && datas != null && datas.size() > 0) {
            this.context = context;
            for (ChineseMode bean : datas) {
                items.add(bean.getChinese());
            }
            if (TextUtils.isEmpty(selectedCode))
                this.selectedName = datas.get(0).getChinese();
            else
                selectedName = selectedCode;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChineseHolder holder = null;
        if (convertView == null) {
            holder = new ChineseHolder();
            // A recycled view carries its holder in the tag, so lookups by id run only when a row
            // is first inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.right_listview_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.lineView = convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (ChineseHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(position));

        if (items.get(position).equals(selectedName)) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray6));
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // keep the same height.
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Keeps the previous selectedName, so the highlight moves to any new row whose text equals it.
     */
    public void setData(List<ChineseMode> dats) {
        items.clear();
        for (ChineseMode chineseMode : dats) {
            items.add(chineseMode.getChinese());
        }
        notifyDataSetChanged();
    }

    /**
     * The selection is set before the refill, so the single notifyDataSetChanged redraws both the
     * new rows and the new highlight.
     */
    public void setData(List<ChineseMode> dats, String selectedCode) {
        items.clear();
        selectedName = selectedCode;
        for (ChineseMode chineseMode : dats) {
            items.add(chineseMode.getChinese());
        }
        notifyDataSetChanged();
    }

    public class ChineseHolder {
        public TextView nameText;
        public View lineView;
    }
}
