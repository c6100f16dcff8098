/*
 * Renders a mixed list of WorkEntity items as either full-width poster rows or job rows, chosen by
 * objectType, where 2 means poster. Each row type inflates its own layout once and keeps its views
 * in a WorkViewHolder tag. Job rows reset the hot tag, brand row and logo, then bindJobData
 * switches the layout between an online variant and an offline one with distance and address. flag
 * picks which label area is hidden. Exposure either fires at once through TrackEventUtil when
 * isNewTracker is set, or is recorded in viewDataMap, which setComputerMap can replace with a
 * caller's map.
 */
package app.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 工作界面推荐列表Adapter
 */

public class WorkListAdapter extends BaseAdapter {
    /**
     * getViewTypeCount returns 2, so the list keeps recycled views of each type apart; getView can
     * then cast a convertView's tag without checking which layout it holds.
     */
    public static final int TYPE_POSTER = 0;
    public static final int TYPE_JOB = 1;
    public Context context;
    public List<WorkEntity> workList;
    public LinearLayout.LayoutParams posterLayoutParams; //海豹图片，固定长宽比，会随屏幕自适应
    public TrackPositionIdEntity positionEntity;
    /**
     * 0 loads the logo and brand name and hides homeLabelLayout, 1 hides labelLayout, and any
     * other value changes neither.
     */
    public int flag = 0;
    /**
     * When true, every bind of a row sends an exposure event right away instead of recording it in
     * viewDataMap.
     */
    public boolean isNewTracker = false;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();//存放当前view 和 workEntity对象
    /**
     * Logo corner value in px, 2dp converted once here.
     */
    public int cornerPadding;
    public List<JumpEntity> tagList = new ArrayList<>();//标签入口

    public WorkListAdapter(Context context, List<WorkEntity> workList) {
        this.context = context;
        this.cornerPadding = ScreenUtil2.dp2px(context,2);
        this.workList = workList;
        int width = ScreenUtil2.getScreenWidth(context);
        // Poster height is width*90/375 in integer math, so a 1080 px screen gives 259 px.
        posterLayoutParams = new LinearLayout.LayoutParams(width,width*90/375);

    }

    /**
     * Same as the two-argument constructor, then sets the position entity used by both tracking
     * paths.
     */
    public WorkListAdapter(Context context, List<WorkEntity> workList, TrackPositionIdEntity positionIdEntity) {
        this(context, workList);
        this.positionEntity = positionIdEntity;
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.positionEntity = positionIdEntity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any objectType other than 2, including unknown ones, renders as a job row.
        if(workList.get(position).getObjectType() == 2){
            return TYPE_POSTER;
        }else {
            return TYPE_JOB;
        }
    }

    public void setUploadNewTracker(boolean uploadNewTracker){
        this.isNewTracker = uploadNewTracker;
    }

    @Override
    public int getCount() {
        return workList!=null?workList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return workList!=null?workList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        WorkViewHolder viewHolder;
        View view;
        int itemViewType = getItemViewType(position);
        if(itemViewType == TYPE_POSTER){
            if (convertView == null) {
                viewHolder = new WorkViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, null);
                viewHolder.posterImage = view.findViewById(R.id.jianzhi_poster);
                // Only newly inflated posters need the fixed-ratio params; recycled ones already
                // carry them.
                viewHolder.posterImage.setLayoutParams(posterLayoutParams);
                view.setTag(viewHolder);
            }else {
                view = convertView;
                viewHolder = (WorkViewHolder) view.getTag();
            }
            // Loaded only when the resource location and its image URL are both present.
            if(workList.get(position).getResourceLocation() != null && !TextUtils.isEmpty(workList.get(position).getResourceLocation().image)){
                ImageLoaderHolder.getLoader().displayImage(viewHolder.posterImage,Uri.parse(workList.get(position).getResourceLocation().image));
            }
            // Poster exposure is reported only in new-tracker mode, with a 1-based position.
            if (isNewTracker){
                TrackEventUtil.statisticPartimeJobNewEventActionP(positionEntity,position + 1,workList.get(position).getPartJobId(), workList.get(position).getDistance());
            }

            return view;
        }else {
            if (convertView == null) {
                viewHolder = new WorkViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.jianzhi_item, null);
                viewHolder.jobTitle = (TextView) view.findViewById(R.id.jianzhi_title);
                viewHolder.couponTag = (TextView) view.findViewById(R.id.company_coupon_tag);
                viewHolder.salary = (TextView) view.findViewById(R.id.sale);
                viewHolder.hotTag = (TextView) view.findViewById(R.id.item_hot_tv);
                viewHolder.titleTime = (TextView) view.findViewById(R.id.title_time);
                viewHolder.distance = (TextView) view.findViewById(R.id.tv_distance);
                viewHolder.address = (TextView) view.findViewById(R.id.address);
                viewHolder.labelLayout = (LinearLayout) view.findViewById(R.id.label_company_ll);
                viewHolder.homeLabelLayout = (LinearLayout) view.findViewById(R.id.company_home_lable_ll);
                viewHolder.companyImage = (ImageView) view.findViewById(R.id.company_image);
                viewHolder.recommendLayout = (LinearLayout) view.findViewById(R.id.recommend_reason_ll);
                viewHolder.shortNameLayout = (LinearLayout) view.findViewById(R.id.company_short_name_item);
                viewHolder.shortName = (TextView) view.findViewById(R.id.company_short_name);
                viewHolder.recommendReason = (TextView) view.findViewById(R.id.recommend_reason_tv);
                viewHolder.jobPatternText = (TextView) view.findViewById(R.id.tv_job_pattern);
                viewHolder.addressLayout = view.findViewById(R.id.layAddress);
                viewHolder.onlineLayout = view.findViewById(R.id.layOnLine);
                viewHolder.jiZhaoText = view.findViewById(R.id.tvJiZhao);
                viewHolder.clearingText = view.findViewById(R.id.tvClearing);
                viewHolder.jobDateText = view.findViewById(R.id.tvJobDate);
                viewHolder.contentView = view.findViewById(R.id.layContent);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (WorkViewHolder) view.getTag();
            }
            WorkEntity workEntity = workList.get(position);
            // A null entry returns the view as it is and is not tracked.
            if (workEntity == null) {
                return view;
            }
            //重置
            viewHolder.hotTag.setVisibility(View.GONE);
            viewHolder.shortNameLayout.setVisibility(View.GONE);
            // Every bind starts from the placeholder so a recycled row begins clean; flag 0 may
            // then replace it with the rounded logo.
            viewHolder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);

            if (flag == 0) {
                viewHolder.homeLabelLayout.setVisibility(View.GONE);
                // A missing logo falls back to the same placeholder; cornerPadding is passed as
                // the rounding value.
                if (!StringUtil2.isEmpty(workEntity.getCompanyLogo())) {
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.companyImage,workEntity.getCompanyLogo(),cornerPadding, R.drawable.placeholder_green_2dp,0);
                } else {
                    viewHolder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);
                }
                viewHolder.shortName.setText(workEntity.getBrandName());
            } else if(flag == 1){
                viewHolder.labelLayout.setVisibility(View.GONE);
            }
            // Education-type jobs hide the salary; the else branch restores visibility because the
            // row may be recycled.
            if (workEntity.isEducationType()) {
                viewHolder.salary.setVisibility(View.GONE);
            }else {
                viewHolder.salary.setVisibility(View.VISIBLE);
                viewHolder.salary.setText(workEntity.getSalary());
            }
            // The coupon tag keeps its layout text and is shown whenever a salary ticket type is
            // set.
            if (StringUtil2.isEmpty(workEntity.getSalaryTicketType())){
                viewHolder.couponTag.setVisibility(View.GONE);
            }else {
                viewHolder.couponTag.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(workEntity.getRecommendReason())){
                viewHolder.recommendReason.setText(workEntity.getRecommendReason());
                viewHolder.recommendLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recommendLayout.setVisibility(View.GONE);
            }

            // Must run before the width check below, since it sets jobPatternText visibility for
            // both online and offline jobs.
            viewHolder.bindJobData(workEntity);

            // The title's max width drops from 250dp to 210dp when either the pattern text or the
            // coupon tag is visible.
            if (viewHolder.jobPatternText.getVisibility() == View.VISIBLE || viewHolder.couponTag.getVisibility() == View.VISIBLE){
                viewHolder.jobTitle.setMaxWidth(ScreenUtil2.dp2px(context, 210));
            } else {
                viewHolder.jobTitle.setMaxWidth(ScreenUtil2.dp2px(context, 250));
            }
            viewHolder.jobTitle.setText(workEntity.getTitle());
            // Otherwise trackItem only records the row, using the 1-based position as its
            // priority.
            if (isNewTracker){
                TrackEventUtil.statisticPartimeJobNewEventActionP(positionEntity,position + 1, workEntity.getPartJobId(),workEntity.getDistance());
            }else {
                trackItem(view,position+1,workEntity);
            }

            return view;
        }

    }
    //用于列表上兼职详情上报事件时，曝光模块
    private void trackItem(View view, int priority, WorkEntity workEntity) {
        // A null entity records nothing.
        if (workEntity == null) {
            return;
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;//兼职
        jumpEntity.businessId = workEntity.getPartJobId();
        jumpEntity.distance = workEntity.getDistance();
        jumpEntity.qtsRemark = workEntity.qtsRemark;
        // Without a position entity nothing is recorded.
        if (positionEntity != null) {
            //一级坑位加上优先级
            String viewUI = String.valueOf(positionEntity.positionFir) + positionEntity.positionSec + (priority + 1000L);
            // A later bind of the same key overwrites the entry, so the map keeps the latest view
            // for each key.
            viewDataMap.put(viewUI, new ViewAndDataEntity(positionEntity, (long) priority, view, jumpEntity));
        }
    }


    /**
     * A null map is ignored and the current one kept; otherwise trackItem writes into the caller's
     * map from then on.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        this.viewDataMap = map;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Shared by both row types; poster rows fill only posterImage, so the job fields stay null in
     * a poster holder.
     */
    public class WorkViewHolder {
        public ImageView posterImage;
        public TextView jobTitle; // 标题
        public TextView couponTag; // 是否有券
        public TextView salary; // 工资
        public TextView titleTime; // 工作时间（近期工作时间）
        public TextView address; // 地址（近期域详细地址）
        public TextView distance; // 距离
        public TextView recommendReason;
        public TextView hotTag; // 热门icon
        public TextView shortName;
        public LinearLayout labelLayout; // 品牌和标签
        public LinearLayout homeLabelLayout;  // 热门推荐
        public LinearLayout recommendLayout; // 推荐理由
        public LinearLayout shortNameLayout; // 品牌
        public LinearLayout addressLayout;
        public LinearLayout onlineLayout;
        public ImageView companyImage;
        public CustomCheckBox checkBox;
        public View unusedView;
        public View contentView;
        public TextView jobPatternText; // 计薪方式
        public TextView jiZhaoText;
        public TextView clearingText;
        public TextView jobDateText;

        public void bindJobData(WorkEntity job) {
            if (job == null) {
                return;
            }
            if (job.jobLineType == 1) {  //线上
                // Key "2" shows the pattern value in jiZhaoText for online jobs; offline jobs show
                // the same value in jobPatternText instead.
                if (job.getJobPattern() != null && "2".equals(job.getJobPattern().getKey())){
                    jiZhaoText.setVisibility(View.VISIBLE);
                    jiZhaoText.setText(job.getJobPattern().getValue());
                }else {
                    jiZhaoText.setVisibility(View.GONE);
                }
                if (job.getClearingForm()!=null && !TextUtils.isEmpty(job.getClearingForm().getValue())){
                    clearingText.setVisibility(View.VISIBLE);
                    clearingText.setText(StringUtil2.getNonNUllString(job.getClearingForm().getValue()));
                }else {
                    clearingText.setVisibility(View.GONE);
                }
                // cycleType key "1" shows 短期 and any other key shows 长期可做; without cycleType the
                // label is hidden.
                if (job.cycleType != null){
                    if ("1".equals(job.cycleType.getKey())){
                        jobDateText.setText("短期");
                    }else {
                        jobDateText.setText("长期可做");
                    }
                    jobDateText.setVisibility(View.VISIBLE);
                }else {
                    jobDateText.setVisibility(View.GONE);
                }
                // Online rows fix the content area at 25dp, using the outer adapter's context. The
                // offline branch resets it to wrap_content, which a recycled online row needs.
                ViewGroup.LayoutParams pa = contentView.getLayoutParams();
                pa.height = ScreenUtil2.dp2px(getContext(WorkListAdapter.this),25);
                contentView.setLayoutParams(pa);
                onlineLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                titleTime.setVisibility(View.GONE);
                // Offline-only views are hidden here so a recycled offline row does not keep
                // showing them.
                jobPatternText.setVisibility(View.GONE);
            }else {  //线下
                if (job.getJobPattern() != null && "2".equals(job.getJobPattern().getKey())){
                    jobPatternText.setVisibility(View.VISIBLE);
                    jobPatternText.setText(job.getJobPattern().getValue());
                }else {
                    jobPatternText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(job.getJobDate())) {
                    titleTime.setText(job.getJobDate());
                    titleTime.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the date's space in the layout when there
                    // is no date.
                    titleTime.setVisibility(View.INVISIBLE);
                }

                // space becomes a separator only when a distance is shown, so distance 1.2km and
                // address X give 距我1.2km and | X. With no address, 不限工作地点 is shown without a
                // separator.
                String space = "";
                if (!TextUtils.isEmpty(job.getDistance())) {
                    distance.setText("距我"+job.getDistance() + " ");
                    distance.setVisibility(View.VISIBLE);
                    space  = "| ";
                } else {
                    distance.setVisibility(View.GONE);
                }
                address.setText(StringUtil2.isEmpty(job.getAddressDetail()) ? "不限工作地点" : (space + job.getAddressDetail()));
                ViewGroup.LayoutParams pa = contentView.getLayoutParams();
                pa.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentView.setLayoutParams(pa);
                onlineLayout.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list is taken by reference; later changes to it show on the next redraw.
     */
    public void setmList(List<WorkEntity> workList) {
        this.workList = workList;
        notifyDataSetChanged();
    }

    public void setTagList(List<JumpEntity> tagList) {
        this.tagList = tagList;
        notifyDataSetChanged();
    }

    /**
     * Unlike setmList and setTagList, this does not call notifyDataSetChanged; the new flag
     * applies as rows are next bound.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Static accessor the inner holder uses to reach the adapter's context.
     */
    public static Context getContext(WorkListAdapter adapter){
        return adapter.context;
    }
}
