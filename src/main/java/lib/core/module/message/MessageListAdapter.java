/*
 * Feeds a ListView from a list of MessageBean. getCount and getView read the list held in mList,
 * and setmList swaps that list and tells the ListView to redraw. Each row shows the message's
 * finish time, title and content, and hides the red point once the message is read. Rows are
 * reused through convertView, so each bind sets every field again.
 */
package lib.core.module.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.MessageBean;

import java.util.List;

/**
 * ListView adapter of push messages; unread messages show the red point.
 */
public class MessageListAdapter extends BaseAdapter {

    public Context context;
    public List<MessageBean> mList;

    public MessageListAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * The list is kept by reference, not copied, so changes made to it elsewhere show only after
     * this call or notifyDataSetChanged.
     */
    public void setmList(List<MessageBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View container = convertView;
        if (container == null) {
            container = LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false);
        }
        MessageBean message = mList.get(position);
        container.findViewById(R.id.red_point).setVisibility(message.isReaded() ? View.GONE : View.VISIBLE);
        ((TextView) container.findViewById(R.id.tv_message_time)).setText(message.getFinishTime());
        ((TextView) container.findViewById(R.id.tv_message_title)).setText(message.getTitle());
        ((TextView) container.findViewById(R.id.tv_message_subtitle)).setText(message.getContent());
        return container;
    }
}
