/*
 * Shows the sign-in records of a part-time job as a vertical timeline. getView reuses rows through
 * ProcessViewHolder and styles each one by position. Only the first row gets a selected anchor. A
 * row followed by another record shows the dashed divider and a 21dp bottom margin under its title
 * and date. The last row hides the divider and uses no margin. Each row shows the record's type
 * value and creation time.
 */
package app.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.view.CircleDashLineView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WApplyRecordBean;

import app.util.ScreenUtil;

import java.util.List;

/**
 * 兼职签到流程
 *
 */
public class SignProcessAdapter extends BaseAdapter {

    public Context mContext;
    public List<WApplyRecordBean> records;

    public SignProcessAdapter(Context mContext, List<WApplyRecordBean> records) {
        this.mContext = mContext;
        this.records = records;
    }

    @Override
    public int getCount() {
        if (records != null) {
            return records.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (records != null) {
            return records.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessViewHolder holder = null;
        if (convertView == null) {
            holder = new ProcessViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_process_record, null);
            holder.titleDateContainer = (LinearLayout) convertView.findViewById(R.id.ll_title_date_container);
            holder.record = (TextView) convertView.findViewById(R.id.tv_record);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.divider = (CircleDashLineView) convertView.findViewById(R.id.cdlv_divider);
            holder.anchor = convertView.findViewById(R.id.view_anchor);
            convertView.setTag(holder);
        } else {
            holder = (ProcessViewHolder) convertView.getTag();
        }

        // The margin parameters are changed in place. Every branch below sets bottomMargin,
        // divider visibility and anchor state, so a recycled row never keeps values from an
        // earlier position.
        LinearLayout.MarginLayoutParams params = (LinearLayout.MarginLayoutParams) holder.titleDateContainer.getLayoutParams();
        // 首项
        if (0 == position) {
            holder.anchor.setSelected(true);
            // With a single record, the first row is also the last. It is handled here because the
            // last-row branch below is only reached when position is not 0.
            if (records.size() == 1) {
                holder.divider.setVisibility(View.GONE);
                // dp2px of 0 gives 0, so this row has no bottom margin.
                params.bottomMargin = ScreenUtil.dp2px(mContext, 0);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                params.bottomMargin = ScreenUtil.dp2px(mContext, 21);
            }
        } else if (position == records.size() - 1) {
            params.bottomMargin = ScreenUtil.dp2px(mContext, 0);
            //最后一个
            holder.anchor.setSelected(false);
            holder.divider.setVisibility(View.GONE);
        } else {
            params.bottomMargin = ScreenUtil.dp2px(mContext, 21);
            holder.anchor.setSelected(false);
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.record.setText(records.get(position).getRecordTypeValue());
        holder.date.setText(records.get(position).getCreateTime());
        return convertView;
    }

    /**
     * 签到记录类
     */
    public static class ProcessViewHolder {
        public LinearLayout titleDateContainer; // 日期记录
        public TextView record;    // 签到类型记录
        public TextView date;      // 签到时间
        public CircleDashLineView divider;  // 分割线
        public View anchor;     // 锚定位
    }
}
