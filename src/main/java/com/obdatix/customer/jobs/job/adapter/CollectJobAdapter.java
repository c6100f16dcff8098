/*
 * Binds a list of WorkBean rows to two layouts: a poster image row for resource-location entries
 * and a job card row for everything else. Each time a job row is bound, onViewShow records a
 * tracking entry for it in viewDataMap, keyed by a position string that is also stored as the row
 * view's tag. setComputerMap lets a caller swap in its own map so it can read those entries.
 * Poster rows apply itemLayoutParams, a public field this class never assigns, to their image.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectJobAdapter extends TitanAdapter<WorkBean> {
    public Context context;
    public int posterCornerRadius;
    public LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Fixed first and second parts of the tracking key, 1300 and 1001, used for every job row.
     */
    public TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1300L, 1001L);
    /**
     * Keyed by the string built in onViewShow, and replaceable through setComputerMap.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    public static final int TYPE_POSTER = 0;
    public static final int TYPE_JOB = 1;

    @Override
    public int getAdapterItemViewType(int position) {
        // Only an object type exactly equal to RESOURCE_LOCATION makes a poster row; any other
        // value makes a job row.
        if (dataList.get(position).getObjectType().equals("RESOURCE_LOCATION")) {
            return TYPE_POSTER;
        } else {
            return TYPE_JOB;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // Context and the 2dp corner radius are refreshed on every holder creation, and binding
        // reads both afterwards, so they always come from the most recent parent.
        context = parent.getContext();
        posterCornerRadius = ScreenUtil2.dp2px(context, 2);
        if (viewType == TYPE_POSTER) {
            return new PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, parent, false));
        } else {
            return new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.jianzhi_item, parent, false));
        }
    }

    @Override
    public void onBindAdapterViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkBean workBean = dataList.get(position);
        if (holder.getItemViewType() == TYPE_POSTER) {
            PosterViewHolder posterHolder = (PosterViewHolder) holder;
            // Layout params are set again on every bind because the holder may have been recycled
            // from another row.
            posterHolder.posterImage.setLayoutParams(itemLayoutParams);
            // A missing resource location or an empty image URL shows the green placeholder
            // instead of loading an image.
            if (workBean.getResourceLocation() != null && !TextUtils.isEmpty(workBean.getResourceLocation().getImage())) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(posterHolder.posterImage, workBean.getResourceLocation().getImage(), posterCornerRadius, R.drawable.placeholder_green_2dp, 0);

            } else {
                posterHolder.posterImage.setImageResource(R.drawable.placeholder_green_2dp);
            }
        } else {
            JobViewHolder jobHolder = (JobViewHolder) holder;
            // Tracking is recorded before any field is drawn, once per bind, so binding the same
            // position again overwrites its entry.
            onViewShow(positionIdEntity, workBean, position, jobHolder.itemView);
            // These three parts of the shared job layout are always hidden in this list; the short
            // name text is still set below, but its container stays hidden.
            jobHolder.hotView.setVisibility(View.GONE);
            jobHolder.companyShortNameLayout.setVisibility(View.GONE);
            jobHolder.companyLabelLayout.setVisibility(View.GONE);
            if (!StringUtil2.isEmpty(workBean.getPartJobLogo())) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(jobHolder.companyImage, workBean.getPartJobLogo(), posterCornerRadius, R.drawable.placeholder_green_2dp, 0);
            } else {
                jobHolder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);
            }
            jobHolder.companyShortNameView.setText(workBean.getBrandName());
            jobHolder.salaryView.setText(workBean.getSalary());

            //优惠券标签
            if (StringUtil2.isEmpty(workBean.getSalaryTicketType())) {
                // No salary ticket type means no coupon tag, and this visibility also decides the
                // title width further down.
                jobHolder.couponTagView.setVisibility(View.GONE);
            } else {
                jobHolder.couponTagView.setVisibility(View.VISIBLE);
            }
            //推荐原因
            if (!TextUtils.isEmpty(workBean.getRecommendReason())) {
                jobHolder.recommendReasonView.setText(workBean.getRecommendReason());
                jobHolder.recommendReasonLayout.setVisibility(View.VISIBLE);
            } else {
                jobHolder.recommendReasonLayout.setVisibility(View.GONE);
            }
            // The publish time and the label row share one visibility, so an empty time hides the
            // whole label row.
            if (!TextUtils.isEmpty(workBean.getNewJobStandTime())) {
                jobHolder.timeView.setText(workBean.getNewJobStandTime());
                jobHolder.timeView.setVisibility(View.VISIBLE);
                jobHolder.labelLayout.setVisibility(View.VISIBLE);
            } else {
                jobHolder.timeView.setVisibility(View.GONE);
                jobHolder.labelLayout.setVisibility(View.GONE);
            }
            // The address row is always shown, and an empty address shows the fixed text for an
            // unrestricted work location.
            jobHolder.addressLayout.setVisibility(View.VISIBLE);
            jobHolder.addressView.setText(StringUtil2.isEmpty(workBean.getAddressDetail()) ? "不限工作地点" : workBean.getAddressDetail());
            StringBuilder builder = new StringBuilder();
            // Distance is shown with a leading separator, so a distance of 3km displays as ' /
            // 3km'; an empty distance clears the view so a recycled row keeps no old value.
            if (!TextUtils.isEmpty(workBean.getDistance())) {
                builder.append(" / ").append(workBean.getDistance());
                jobHolder.distanceView.setText(builder);
            } else {
                jobHolder.distanceView.setText("");
            }

            // Must run after the coupon visibility is set above: with the tag visible the title
            // may be at most 210dp wide, otherwise 250dp, leaving room for the tag.
            if(jobHolder.couponTagView.getVisibility() == View.VISIBLE){
                jobHolder.titleView.setMaxWidth(ScreenUtil2.dp2px(context, 210));
            }else{
                jobHolder.titleView.setMaxWidth(ScreenUtil2.dp2px(context, 250));
            }

            jobHolder.titleView.setText(workBean.getPartJobTitle());
        }
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;

        public PosterViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.jianzhi_poster);
        }
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;
        public LinearLayout descLayout;
        public TextView titleView;
        public TextView couponTagView;
        public TextView salaryView;
        public TextView hotView;
        public TextView timeView;
        public TextView distanceView;
        public TextView addressView;
        public LinearLayout labelLayout;
        public LinearLayout companyLabelLayout;
        public LinearLayout topLayout;
        public ImageView companyImage;
        public LinearLayout recommendReasonLayout;
        public LinearLayout companyShortNameLayout;
        public TextView companyShortNameView;
        public TextView recommendReasonView;
        public LinearLayout addressLayout;

        public JobViewHolder(View itemView) {
            super(itemView);
            topLayout = (LinearLayout) itemView.findViewById(R.id.top_ll);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.layContent);
            descLayout = (LinearLayout) itemView.findViewById(R.id.ll_desc);
            titleView = itemView.findViewById(R.id.jianzhi_title);
            couponTagView = itemView.findViewById(R.id.company_coupon_tag);
            salaryView = itemView.findViewById(R.id.sale);
            hotView = itemView.findViewById(R.id.item_hot_tv);
            timeView = itemView.findViewById(R.id.title_time);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            addressView = itemView.findViewById(R.id.address);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.label_company_ll);
            companyLabelLayout = itemView.findViewById(R.id.company_home_lable_ll);
            companyImage = itemView.findViewById(R.id.company_image);
            recommendReasonLayout = itemView.findViewById(R.id.recommend_reason_ll);
            companyShortNameLayout = itemView.findViewById(R.id.company_short_name_item);
            companyShortNameView = itemView.findViewById(R.id.company_short_name);
            recommendReasonView = itemView.findViewById(R.id.recommend_reason_tv);
            addressLayout = itemView.findViewById(R.id.layAddress);
            // Removes the content block's margins and gives the description block an 8dp right
            // margin; the casts need the content block's parent to be a LinearLayout and the
            // description block's parent a RelativeLayout.
            LinearLayout.LayoutParams layLp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layLp.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layLp);

            RelativeLayout.LayoutParams loutParams = (RelativeLayout.LayoutParams) descLayout.getLayoutParams();
            loutParams.setMargins(0, 0, ScreenUtil2.dp2px(descLayout.getContext(), 8), 0);
            descLayout.setLayoutParams(loutParams);
        }
    }

    /**
     * Builds or refreshes the tracking entry for one row. The third key part is the 1-based
     * position plus 1000, so with 1300, 1001 and position 0 the key is '1300' + '1001' + '1001' =
     * '130010011001'.
     */
    public void onViewShow(TrackPositionIdEntity mPositionIdEntity, WorkBean jianZhiList, int firstPosition, View itemView) {
        long mPositionThi = firstPosition + 1;
        JumpEntity jumpEntity = new JumpEntity();
        // A null bean still produces an entry, just with an empty jump target.
        if (jianZhiList != null) {
            jumpEntity.businessId = jianZhiList.getPartJobId();
            // Job rows use business type 1 and carry the distance, while the intern adapter uses
            // type 3 without it.
            jumpEntity.businessType = 1;
            jumpEntity.distance = jianZhiList.getDistance();

        }
        String viewPositionId = String.valueOf(mPositionIdEntity.positionFir) + mPositionIdEntity.positionSec + (1000 + mPositionThi);
        itemView.setTag(viewPositionId);
        ViewAndDataEntity viewAndDataEntity;
        // An existing entry is updated in place rather than replaced, so anything already holding
        // it sees the current view and jump data.
        if (viewDataMap.containsKey(viewPositionId)) {
            viewAndDataEntity = viewDataMap.get(viewPositionId);
            viewAndDataEntity.mPositionIdEntity = mPositionIdEntity;
            viewAndDataEntity.mPositionThi = mPositionThi;
            viewAndDataEntity.view = itemView;
            viewAndDataEntity.jumpEntity = jumpEntity;
        } else {
            viewAndDataEntity = new ViewAndDataEntity(mPositionIdEntity, mPositionThi, itemView, jumpEntity);
        }
        // The put runs in both branches; for an existing key it stores the same object again.
        viewDataMap.put(viewPositionId, viewAndDataEntity);
    }

    /**
     * A null map is ignored; otherwise later entries go into the caller's map, and entries already
     * in the old map are not copied over.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> viewDataList) {
        if (viewDataList == null) {
            return;
        }
        viewDataMap = viewDataList;
    }

    @Override
    public long getAdapterItemId(int position) {
        // Returns 0 for every position; the id RecyclerView reads comes from getItemId below,
        // which is just the position.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
