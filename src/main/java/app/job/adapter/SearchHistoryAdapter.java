/*
 * Lists search-history entries; each row shows the entry's name and a delete icon. A click on the
 * icon is passed with that row's bean to the OnHistoryDeleteListener given at construction. The
 * adapter does not remove the entry itself, so the caller updates the data, for example through
 * setSearchHistoryItemBeanList, which swaps the list and refreshes the view.
 */
package app.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    public Context context;
    public List<SearchHistoryItemBean> historyList;
    public OnHistoryDeleteListener listener;

    public SearchHistoryAdapter(Context context, List<SearchHistoryItemBean> historyList, OnHistoryDeleteListener listener) {
        this.context = context;
        this.historyList = historyList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (historyList!=null){
            return historyList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (historyList!=null){
            return historyList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder historyViewHolder;
        // Row views are inflated and looked up only for a new row; a recycled one returns its
        // holder from the tag.
        if (convertView==null){
            historyViewHolder = new HistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.searchhistory_item, null);
            historyViewHolder.historyName = convertView.findViewById(R.id.tv_historyname);
            historyViewHolder.deleteIcon = convertView.findViewById(R.id.search_type);
            convertView.setTag(historyViewHolder);
        }else {
            historyViewHolder = (HistoryViewHolder) convertView.getTag();
        }

        // The click handler is set again on every bind, so a recycled row deletes the entry now at
        // its position. The lambda reads historyList when clicked, so the position is looked up in
        // whatever list is held at that moment.
        historyViewHolder.deleteIcon.setOnClickListener(v ->
            listener.deleteHistory(historyList.get(position))
        );
        historyViewHolder.historyName.setText(historyList.get(position).getHistoryName());
        return convertView;
    }

    /**
     * Replaces the list by reference and redraws the rows straight away.
     */
    public void setSearchHistoryItemBeanList(List<SearchHistoryItemBean> searchHistoryItemBeanList) {
        this.historyList = searchHistoryItemBeanList;
        notifyDataSetChanged();
    }

    public class HistoryViewHolder {
        public TextView historyName;
        public ImageView deleteIcon;
    }
    /**
     * Gets the bean whose delete icon was tapped.
     */
    public interface OnHistoryDeleteListener{
        void deleteHistory(SearchHistoryItemBean bean);
    }

}
