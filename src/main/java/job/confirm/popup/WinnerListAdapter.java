/*
 * Feeds a ListView with winner rows, each showing a masked name and the school name. The backing
 * list is whatever setmList received; getCount and getItem treat a missing list as empty. addAll
 * appends to that same list, so setmList must be called first. Rows reuse inflated views through a
 * holder kept in the view's tag.
 */
package job.confirm.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WinnerEntity;

import java.util.List;

public class WinnerListAdapter extends BaseAdapter {

    /**
     * One builder, reused across getView calls to mask names.
     */
    public StringBuilder nameBuilder;
    public List<WinnerEntity> winners;
    public Context context;

    public WinnerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the list given to setmList; it does not call notifyDataSetChanged, so the caller
     * must do that to show the new rows.
     */
    public void addAll(List<WinnerEntity> list) {
        winners.addAll(list);
    }

    @Override
    public int getCount() {
        return winners != null ? winners.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return winners != null ? winners.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WinnerViewHolder holder;
        // A new row is inflated only when the ListView has none to recycle; otherwise the holder
        // is read back from the tag.
        if (convertView == null) {
            holder = new WinnerViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sign_winner_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.schoolText = (TextView) convertView.findViewById(R.id.tv_schoolName);
            convertView.setTag(holder);
        } else {
            holder = (WinnerViewHolder) convertView.getTag();
        }
        WinnerEntity entity = winners.get(position);
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getName())) {
                // mask the name: keep only its first character
                if (nameBuilder == null) {
                    nameBuilder = new StringBuilder();
                } else {
                    nameBuilder.setLength(0);
                }
                // Names of two or more characters keep their first character, so "Xyz" shows
                // "X**"; a single-character name shows only "**".
                if (entity.getName().length() > 1) {
                    nameBuilder.append(entity.getName().substring(0, 1));
                }
                nameBuilder.append("**");
                holder.nameText.setText(nameBuilder.toString());
            } else {
                holder.nameText.setText("");
            }
            holder.schoolText.setText(entity.getSchoolName());
        }
        return convertView;
    }

    public class WinnerViewHolder {
        public TextView nameText;
        public TextView schoolText;
    }

    public List<WinnerEntity> getmList() {
        return winners;
    }

    public void setmList(List<WinnerEntity> mList) {
        this.winners = mList;
    }

}
