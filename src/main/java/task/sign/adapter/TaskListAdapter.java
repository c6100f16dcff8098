/*
 * Binds a plain task list in which each row shows a logo, name, reward and remaining quota.
 * Inflated rows are reused through a view holder kept in the view's tag. Rewards of payType 1 show
 * as a score; all others show as a price with an optional bonus badge.
 */
package task.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.PriceUtils;
import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    public Context context;
    public List<TaskBean> tasks;

    public TaskListAdapter(Context context, List<TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;

    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks == null ? null : tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TaskViewHolder holder = null;
        if (convertView == null) {
            holder = new TaskViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_item_task, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.task_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.task_name);
            holder.remainView = (TextView) convertView.findViewById(R.id.task_remain_tv);
            holder.priceView = (TextView) convertView.findViewById(R.id.task_price);
            holder.addMoneyView = convertView.findViewById(R.id.tv_add_money);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        TaskBean task = tasks.get(position);
        if (task != null) {
            if (!TextUtils.isEmpty(task.logoUrl)) {
                ImageLoaderHolder.getLoader().displayImage(holder.logoView, task.logoUrl);
            } else {
                // Clears the image so a recycled row doesn't keep an old logo.
                holder.logoView.setImageDrawable(null);
            }
            holder.nameView.setText(task.name);
            // Both branches set the badge's visibility, so a recycled row never keeps a previous
            // task's badge.
            if (task.payType == 1) {
                holder.priceView.setText("领" + PriceUtils.getPrice(StringUtil2.getNonNUllString(task.score), "青豆"));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_price_green));
                holder.addMoneyView.setVisibility(View.GONE);
            } else {
                holder.priceView.setText("领" + PriceUtils.getPrice(StringUtil2.getNonNUllString(task.price), "元"));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.c_ff8000));
                holder.priceView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_price));
                // The badge appears only when ticketMaxMsg is non-empty.
                if (!TextUtils.isEmpty(task.ticketMaxMsg)) {
                    holder.addMoneyView.setText(task.ticketMaxMsg);
                    holder.addMoneyView.setVisibility(View.VISIBLE);
                } else {
                    holder.addMoneyView.setVisibility(View.GONE);
                }
            }

            // Remaining quota is quantity minus applyCnt, with no clamping. For example, 100 and
            // 37 give 63.
            int remain = task.quantity - task.applyCnt;
            holder.remainView.setText("剩余" + remain + "份");
        }

        return convertView;
    }

    /**
     * Cached child views of one row, stored in the row view's tag.
     */
    public class TaskViewHolder {

        public ImageView logoView;
        public TextView nameView;
        public TextView remainView;
        public TextView priceView;
        public TextView addMoneyView;
    }
}
