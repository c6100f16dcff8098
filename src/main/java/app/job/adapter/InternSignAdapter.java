/*
 * Shows internship applications, one row per InternSignBean, with a title, a circular logo,
 * company and town, and a status label. Rows are recycled through a holder kept as the view tag.
 * Each bound row also reports an exposure event with its 1-based position and practice id through
 * the TrackPositionIdEntity given to setTrackPositionIdEntity, but only while the flag set by
 * setIsVisiable is true. addList appends to the current list and setInternList replaces it; both
 * redraw the list.
 */
package app.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.InternSignBean;

import app.util.StringUtil2;
import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class InternSignAdapter extends BaseAdapter {

    public Context context;
    public List<InternSignBean> interns;
    /**
     * Gates reporting in onItemShow; it starts off, so nothing is reported until
     * setIsVisiable(true) is called.
     */
    public boolean trackEnabled = false;
    public TrackPositionIdEntity trackPosition;

    public InternSignAdapter(Context context, List<InternSignBean> interns) {
        this.context = context;
        this.interns = interns;
    }

    public void addList(List<InternSignBean> list) {
        // When no list was ever given, the new items are dropped rather than adopted as the list.
        // addAll changes the list object the adapter was given, so the caller's list grows as
        // well.
        if(interns != null) {
            interns.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return interns == null ? 0 : interns.size();
    }

    @Override
    public Object getItem(int position) {
        return interns == null ? null : interns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InternSignViewHolder viewHolder;
        View container = convertView;
        if (container == null) {
            viewHolder = new InternSignViewHolder();
                // Inflated with a null parent, so the layout parameters on the XML root are not
                // applied.
                container = LayoutInflater.from(context).inflate(R.layout.one_baoming_item, null);

                viewHolder.logoImage = (ImageView) container.findViewById(R.id.bm_img);
                viewHolder.statusText = (TextView) container.findViewById(R.id.sign_status_tv);
                viewHolder.titleText = (TextView) container.findViewById(R.id.bm_name);
                viewHolder.salaryText = (TextView) container.findViewById(R.id.sale);
                viewHolder.dateText = (TextView) container.findViewById(R.id.date_time);
                viewHolder.addressText = (TextView) container.findViewById(R.id.address);
                viewHolder.workAddressText = (TextView) container.findViewById(R.id.work_add);
                container.setTag(viewHolder);
        } else {
            viewHolder = (InternSignViewHolder) container.getTag();
        }

        InternSignBean intern = interns.get(position);
        // A null entry skips all binding and leaves the recycled row showing what it held before.
        if (intern != null) {
            // Falls back to the position name when the practice name is null or empty.
            viewHolder.titleText.setText(!TextUtils.isEmpty(intern.getPracticeName()) ? intern.getPracticeName() : intern.getPositionName());
            if (!StringUtil2.isEmpty(intern.getLogo())) {
                Uri uri = Uri.parse(intern.getLogo());
                ImageLoaderHolder.getLoader().displayCircleWithBorderImage(viewHolder.logoImage, uri, 1, Color.parseColor("#EEEEEE"), 0,0);
            } else {
                // Clearing the drawable stops a recycled row from keeping the logo of its previous
                // item.
                viewHolder.logoImage.setImageDrawable(null);
            }
            viewHolder.workAddressText.setVisibility(View.VISIBLE);
            // Joins the two texts with a spaced bar, e.g. company "A" and town "B" give "A   |
            // B".
            viewHolder.workAddressText.setText(intern.getCompanyName() + "   |   " + intern.getTownName());

            // Status keys are first mapped to an index from 0 to 6 and the index then picks the
            // label. A key not listed keeps index -1, matches no case in the second switch, and
            // leaves the status text as the recycled row had it.
            String status = intern.getStatus().getKey();
            int index = -1;
            switch (status){
                case "NEW_APPLY":
                    index = 0;
                    break;
                case "BE_VIEWED":
                    index = 1;
                    break;
                case "INTERVIEW":
                    index = 2;
                    break;
                case "APPLY_FAIL":
                    index = 3;
                    break;
                case "CONPANY_APPLY_FAIL":
                    index = 4;
                    break;
                case "BE_VIEWED_AUTO_APPLY_FAIL":
                    index = 5;
                    break;
                case "AUTO_APPLY_FAIL":
                    index = 6;
                    break;
            }

            switch (index){
                case 0:
                    viewHolder.statusText.setText("待查看");
                    break;
                case 1:
                    viewHolder.statusText.setText("被查看");
                    break;
                case 2:
                    viewHolder.statusText.setText("去面试");
                    break;
                // Indexes 3 to 6 all set the same label, so the four failure keys look alike in
                // the list.
                case 3:
                    viewHolder.statusText.setText("失败");
                    break;
                case 4:
                    viewHolder.statusText.setText("失败");
                    break;
                case 5:
                    viewHolder.statusText.setText("失败");
                    break;
                case 6:
                    viewHolder.statusText.setText("失败");
                    break;
            }

            // Positions are passed 1-based, so the first row reports 1. This runs on every bind,
            // so a row scrolled back into view is reported again.
            onItemShow(position + 1,intern.getPracticeId());


        }

        return container;
    }

    public void setInternList(List<InternSignBean> interns) {
        this.interns = interns;
        notifyDataSetChanged();
    }

    public class InternSignViewHolder {
        public ImageView logoImage;
        public TextView titleText;
        public TextView tagText;
        public TextView salaryText;
        public TextView dateText;
        public TextView addressText;
        public TextView statusText;
        public TextView workAddressText;
    }

    public void onItemShow(int position, long practiceId) {
        if (trackEnabled) {
            TrackEventUtil.statisticInternalNewEventActionP(trackPosition, position, practiceId);
        }
    }

    /**
     * Only flips the reporting flag; rows already on screen are not reported until they are bound
     * again.
     */
    public void setIsVisiable(boolean isVisiable) {
        this.trackEnabled = isVisiable;
    }


    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPosition) {
        this.trackPosition=trackPosition;
    }
}
