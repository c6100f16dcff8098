/*
 * Shows a list of paid jobs in a RecyclerView, one row per WorkEntity, each inflated from a single
 * item layout. onBindViewHolder fills the logo, brand, title, salary, coupon, new badge and
 * recommendation views itself. It then hands the tag chips and the distance and address row to the
 * holder's bindTagsAndAddress. Tag sizes are turned from dp into pixels once in the constructor
 * and shared by every row. A tap on a row is reported, with the bound job and its position, to the
 * ItemClickListener given to setOnItemListener, so that listener must be set before rows can be
 * tapped.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.ViewUtil;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class PaidJobAdapter extends RecyclerView.Adapter<PaidJobAdapter.JobViewHolder> {
    private List<WorkEntity> jobs;
    private ItemClickListener itemListener;
    private Context context;

    /**
     * Pixel sizes from 4, 3 and 6 dp. tagMargin is used both for the chip margins and as the
     * second argument to ViewUtil.setBackGround.
     */
    private int tagMargin, tagPaddingVertical, tagPaddingHorizontal;

    public PaidJobAdapter(List<WorkEntity> jobs, Context context) {
        // The list is kept as passed, not copied, so the count and the rows follow whatever the
        // caller later puts in it.
        this.jobs = jobs;
        this.context = context;
        tagMargin = ScreenUtil2.dp2px(context, 4);
        tagPaddingVertical = ScreenUtil2.dp2px(context, 3);
        tagPaddingHorizontal = ScreenUtil2.dp2px(context, 6);
    }

    @Override
    public int getItemCount() {
        return this.jobs.size();
    }

    public void setOnItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(final PaidJobAdapter.JobViewHolder holder, final int position) {
        final WorkEntity work = jobs.get(position);
        // A null entry still counts as a row but returns here, leaving the holder's views as they
        // were last bound.
        if (work == null) {
            return;
        }
        // The new badge needs both the entity flag and a true answer from SPUtil.getJobListNew for
        // this part-job id.
        if (work.isNewTag() && SPUtil.getJobListNew(holder.newTag.getContext(), work.getPartJobId())) {
            holder.newTag.setVisibility(View.VISIBLE);
        } else {
            holder.newTag.setVisibility(View.GONE);
        }
        // These three parts are hidden on every bind of a non-null job, and resetting them each
        // time keeps recycled holders from showing them.
        holder.hotTag.setVisibility(View.GONE);
        holder.shortNameLayout.setVisibility(View.GONE);
        holder.labelLayout.setVisibility(View.GONE);


        // A logo is shown with 2 dp rounded corners, and the green placeholder is passed to the
        // loader. With no logo the placeholder is set directly, which also replaces a logo left
        // from an earlier bind.
        if (!StringUtil2.isEmpty(work.getCompanyLogo())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.companyImage, work.getCompanyLogo(), ScreenUtil2.dp2px(context, 2), R.drawable.placeholder_green_2dp, 0);
        } else {
            holder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);

        }

        holder.shortNameView.setText(work.getBrandName());
        holder.titleView.setText(work.getTitle());

        // Salary is read as "amount/unit", e.g. "150/day" gives "150" and "/day". With no slash,
        // index 1 throws after the amount is set, and the unit text stays empty. A null salary
        // leaves both empty.
        holder.salaryView.setText("");
        holder.salaryUnit.setText("");
        try {
            holder.salaryView.setText(work.getSalary().split("/")[0]);
            // Only the first two slash parts are used, so "80/hour/extra" shows "80" and "/hour".
            holder.salaryUnit.setText("/" + work.getSalary().split("/")[1]);
        } catch (Exception ignored) {
        }


        // Only the coupon tag's visibility depends on the job; its text is not set here.
        if (StringUtil2.isEmpty(work.getSalaryTicketType())) {
            holder.couponTag.setVisibility(View.GONE);
        } else {
            holder.couponTag.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(work.getRecommendReason())) {
            holder.recommendView.setText(work.getRecommendReason());
            holder.recommendLayout.setVisibility(View.VISIBLE);
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
        }

        holder.bindTagsAndAddress(work);

        // A new listener is set on each bind, so a tap reports the job and position from this
        // row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                itemListener.onItemClick(work, position);
            }
        });
    }


    @Override
    public JobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the root's layout params are read.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.better_jianzhi_item, parent, false);
        return new JobViewHolder(view);
    }

    /**
     * This is an inner, non-static class, so bindTagsAndAddress can use the adapter's context and
     * tag sizes.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        ImageView companyImage;
        TextView titleView;
        TextView couponTag;
        TextView salaryView;
        TextView salaryUnit;
        TextView newTag;
        TextView hotTag;
        TextView shortNameView;
        TextView distanceView;
        TextView addressView;
        TextView recommendView;
        LinearLayout topLayout;
        LinearLayout shortNameLayout;
        LinearLayout recommendLayout;
        LinearLayout labelLayout;
        LinearLayout addressLayout;
        TagFlowLayout tagFlowLayout;
        View contentLayout;
        View dividerLine;

        public JobViewHolder(View itemView) {
            super(itemView);
            topLayout = (LinearLayout) itemView.findViewById(R.id.top_ll);
            titleView = (TextView) itemView.findViewById(R.id.jianzhi_title);
            couponTag = (TextView) itemView.findViewById(R.id.company_coupon_tag);
            salaryView = (TextView) itemView.findViewById(R.id.sale);
            salaryUnit = (TextView) itemView.findViewById(R.id.sale_unit);
            newTag = (TextView) itemView.findViewById(R.id.tv_tag_new);
            hotTag = (TextView) itemView.findViewById(R.id.item_hot_tv);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            addressView = (TextView) itemView.findViewById(R.id.address);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.company_home_lable_ll);
            companyImage = (ImageView) itemView.findViewById(R.id.company_image);
            recommendLayout = (LinearLayout) itemView.findViewById(R.id.recommend_reason_ll);
            shortNameLayout = (LinearLayout) itemView.findViewById(R.id.company_short_name_item);
            shortNameView = (TextView) itemView.findViewById(R.id.company_short_name);
            recommendView = (TextView) itemView.findViewById(R.id.recommend_reason_tv);
            dividerLine = itemView.findViewById(R.id.job_item_line);
            addressLayout = itemView.findViewById(R.id.layAddress);
            tagFlowLayout = itemView.findViewById(R.id.layOnLine);
            contentLayout = itemView.findViewById(R.id.layContent);
            // The divider is made visible once, when the holder is created, and binding does not
            // change it.
            dividerLine.setVisibility(View.VISIBLE);
        }

        /**
         * Fills the tag chips and the distance and address row for one job. Both parts set their
         * visibility in every branch, so nothing shows through from an earlier job on a recycled
         * holder.
         */
        public void bindTagsAndAddress(final WorkEntity work) {
            //tag
            if (ListUtils.isEmpty(work.jobTagFormList)) {
                tagFlowLayout.setVisibility(View.GONE);

            } else {
                // Null tags and tags with empty text are dropped. If none remain, the tag row is
                // hidden.
                List<WorkEntity.JobTagFormVO> temList = new ArrayList<>();
                for (WorkEntity.JobTagFormVO item : work.jobTagFormList) {
                    if (item != null && !TextUtils.isEmpty(item.value)) {
                        temList.add(item);
                    }
                }
                if (ListUtils.isEmpty(temList)) {
                    tagFlowLayout.setVisibility(View.GONE);
                } else {
                tagFlowLayout.setVisibility(View.VISIBLE);

                // One params object is shared by all chips in this row: wrap content, with
                // tagMargin above and to the right of each chip.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(0, tagMargin, tagMargin, 0);
                // The flow layout asks this adapter for one view per kept tag, and each call
                // builds a fresh 12 dp TextView.
                TagAdapter<WorkEntity.JobTagFormVO> tagAdapter = new TagAdapter<WorkEntity.JobTagFormVO>(temList) {
                    @Override
                    public View getView(FlowLayout parent, int position, WorkEntity.JobTagFormVO posTag) {
                        TextView viewTag = new TextView(context);
                        viewTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        // colourType 1 and 2 pick fixed text colours and backgrounds. Any other
                        // value keeps the TextView's default text colour and no background.
                        if (posTag.colourType == 1) {
                            viewTag.setTextColor(Color.parseColor("#6c6c6c"));
                            viewTag.setBackground(ViewUtil.setBackGround(1, tagMargin, Color.parseColor("#cccccc"), -1));
                        } else if (posTag.colourType == 2) {
                            viewTag.setTextColor(Color.WHITE);
                            viewTag.setBackground(ViewUtil.setBackGround(0, tagMargin, Color.parseColor("#FF8000")));
                        }

                        viewTag.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
                        viewTag.setLayoutParams(params);
                        viewTag.setText(posTag.value);
                        return viewTag;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
                }
            }
            //address
            if (work.jobLineType == 1) {//线上兼职 (不需要地址距离)
                addressLayout.setVisibility(View.GONE);
            } else {//非线上兼职

                // The "| " separator goes before the address only when a distance is shown. For
                // distance "1.2km" and address "Park Road" the row reads "距我1.2km " then "| Park
                // Road". With no address the fixed fallback text is shown without a separator,
                // even if a distance is shown.
                String splitStr = "";
                if (!TextUtils.isEmpty(work.getDistance())) {
                    distanceView.setText("距我" + work.getDistance() + " ");
                    distanceView.setVisibility(View.VISIBLE);
                    splitStr = "| ";
                } else {
                    distanceView.setVisibility(View.GONE);
                }
                addressView.setText(StringUtil2.isEmpty(work.getAddressDetail()) ? "不限工作地点" : splitStr + work.getAddressDetail());

                addressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the tapped job and the adapter position it was bound at.
     */
    public interface ItemClickListener {
        void onItemClick(WorkEntity work, int position);
    }
}
