/*
 * Binds application-progress records to the rows of a vertical timeline in a ListView. getView
 * inflates recode_item only when no recycled row is passed in, caches its child views in a
 * RecordViewHolder stored as the row's tag, and then styles the row by position. The first row
 * gets a white top line and its own top dot, and the last row hides its connecting line below.
 * Each row shows the record's type value and creation time, and the remark view is always hidden.
 */
package app.job.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WApplyRecordBean;

import java.util.List;

/**
 * @Description 全职、实习报名进程
 */
public class ApplyRecordAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference as passed to the constructor, so the row count follows whatever the
     * caller's list contains.
     */
    public List<WApplyRecordBean> applyRecords;

    public class RecordViewHolder {
        public TextView title;
        public TextView time;
        public TextView remark;
        public View line;
        public View topLine;
        public ImageView dotImage;
        public ImageView topDotImage;
        /**
         * The top line's own background, captured once when the row is inflated. A recycled row
         * that was painted white as position 0 can then get its original drawable back when it is
         * reused further down.
         */
        public Drawable topLineBackground;
    }

    public ApplyRecordAdapter(Context context, List<WApplyRecordBean> applyRecords) {
        this.context = context;
        this.applyRecords = applyRecords;
    }

    @Override
    public int getCount() {
        if (applyRecords != null) {
            return applyRecords.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (applyRecords != null) {
            return applyRecords.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recode_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.sign_title);
            holder.time = (TextView) convertView.findViewById(R.id.sign_detaltime);
            holder.remark = (TextView) convertView.findViewById(R.id.sign_detalRemark);
            holder.line = convertView.findViewById(R.id.line1);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.dotImage = (ImageView) convertView.findViewById(R.id.image_quare);
            holder.topDotImage = (ImageView) convertView.findViewById(R.id.top_quare);
            holder.topLineBackground = holder.topLine.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        // Both branches set the background and both dot visibilities, because a reused row may
        // still carry the other styling.
        if (position == 0) {
            int topLineColor = context.getResources().getColor(R.color.white);
            holder.topLine.setBackgroundDrawable(new ColorDrawable(topLineColor));
            holder.dotImage.setVisibility(View.GONE);
            holder.topDotImage.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setBackgroundDrawable(holder.topLineBackground);
            holder.dotImage.setVisibility(View.VISIBLE);
            holder.topDotImage.setVisibility(View.GONE);
        }
        // With a single record, position 0 is both first and last: it gets the top dot and no line
        // below it.
        if (position == applyRecords.size() - 1) {
            //最后一个
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.title.setText(applyRecords.get(position).getRecordTypeValue());
        holder.time.setText(applyRecords.get(position).getCreateTime());
        holder.remark.setVisibility(View.GONE);
        return convertView;
    }
}
