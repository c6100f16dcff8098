/*
 * Binds a job list using two row layouts: entries with object type 2 become full-width poster
 * images, all others become job cards with title, salary, coupon tag, recommendation, tag chips
 * and distance or address. Sizes in dp are converted to pixels once in the constructor and reused
 * by every bind, including the chips built in JobViewHolder.bind. uploadNewTracker chooses how
 * shown rows are tracked: an exposure event is sent at once, or, for job cards only, the row view
 * and its data are stored in computerMap under a key built from trackPosition. flag decides
 * whether the company logo and brand name are bound.
 */
package app.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import job.confirm.popup.TagAdapter;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JobListAdapter extends BaseAdapter {

    /**
     * Values returned by getItemViewType; they must stay below getViewTypeCount, so 0 and 1 are
     * the only valid types.
     */
    public static final int TYPE_POSTER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * 0 binds the company logo and brand name on job cards; any other value leaves the placeholder
     * image in place.
     */
    public int flag = 0;
    public LinearLayout.LayoutParams layoutParams;
    public Context context;
    public List<WorkEntity> workList;
    public int cornerRadius;
    public int itemSpacing;
    public int verticalPadding;
    public int horizontalPadding;
    public TrackPositionIdEntity trackPosition; // 埋点统计信息
    public boolean uploadNewTracker = false;
    /**
     * Exposure records keyed by a view tag built in recordExposure. setComputerMap can replace it
     * with the caller's own map, and being a ConcurrentHashMap it allows access from other threads
     * while getView writes to it.
     */
    public Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();

    public JobListAdapter(Context context, List<WorkEntity> data) {
        this.context = context;
        cornerRadius = ScreenUtil2.dp2px(context, 2);
        workList = data;
        int screenWidth = ScreenUtil2.getScreenWidth(this.context);
        // Poster height keeps a 90:375 ratio to the screen width; a 1080 px wide screen gives 1080
        // * 90 / 375 = 259 px after integer division.
        layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 90 / 375);

        itemSpacing = ScreenUtil2.dp2px(context, 4);
        verticalPadding = ScreenUtil2.dp2px(context, 3);
        horizontalPadding = ScreenUtil2.dp2px(context, 6);
    }

    @Override
    public int getCount() {
        return workList != null ? workList.size() : 0;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public Object getItem(int position) {
        return workList != null ? workList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two types the list keeps a separate recycle pool for each and only hands back a
        // convertView inflated for the same type, which lets getView cast its tag to JobViewHolder
        // for the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Object type 2 selects the poster layout; every other value gets the job card.
        return workList.get(position).getObjectType() == 2 ? TYPE_POSTER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JobViewHolder holder;
        View container = convertView;
        final int type = getItemViewType(position);
        if (type == TYPE_POSTER) {
            if (container == null) {
                holder = new JobViewHolder();
                container = LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, null);
                holder.companyImage = container.findViewById(R.id.jianzhi_poster);
                // The poster image takes the ratio-based size worked out in the constructor.
                holder.companyImage.setLayoutParams(layoutParams);
                container.setTag(holder);
            } else {
                holder = (JobViewHolder) container.getTag();
            }

            // A missing resource location or an empty image URL clears the image, so a recycled
            // poster row does not keep its old picture.
            if (workList.get(position).getResourceLocation() != null && !TextUtils.isEmpty(workList.get(position).getResourceLocation().image)) {
                ImageLoaderHolder.getLoader().displayImage(holder.companyImage, Uri.parse(workList.get(position).getResourceLocation().image));
            } else {
                holder.companyImage.setImageDrawable(null);
            }
            if (uploadNewTracker) {
                // Posters are only reported through the new tracker; with it off they are neither
                // sent nor stored in computerMap.
                TrackEventUtil.statisticPartimeJobNewEventActionP(trackPosition, position + 1, workList.get(position).getPartJobId(), workList.get(position).getDistance());
            }

        } else {
            WorkEntity entity = null;
            if (container == null) {
                holder = new JobViewHolder();
                container = LayoutInflater.from(context).inflate(R.layout.jianzhi_item_new, null);
                holder.titleText = container.findViewById(R.id.jianzhi_title);
                holder.couponTag = container.findViewById(R.id.company_coupon_tag);
                holder.salaryText = container.findViewById(R.id.sale);
                holder.hotTag = container.findViewById(R.id.item_hot_tv);
                holder.distanceText = container.findViewById(R.id.tv_distance);
                holder.addressText = container.findViewById(R.id.address);
                holder.labelLayout = container.findViewById(R.id.company_home_lable_ll);
                holder.companyImage = container.findViewById(R.id.company_image);
                holder.recommendLayout = container.findViewById(R.id.recommend_reason_ll);
                holder.shortNameLayout = container.findViewById(R.id.company_short_name_item);
                holder.shortNameText = container.findViewById(R.id.company_short_name);
                holder.recommendText = (TextView) container.findViewById(R.id.recommend_reason_tv);
                holder.addressLayout = container.findViewById(R.id.layAddress);
                holder.tagFlowLayout = container.findViewById(R.id.layOnLine);
                holder.contentView = container.findViewById(R.id.layContent);
                container.setTag(holder);
            } else {
                holder = (JobViewHolder) container.getTag();
            }
            entity = workList.get(position);
            // A null entry returns the recycled row as it is, with its previous content still
            // bound.
            if (entity == null) {
                return container;
            }

            // The hot tag and short-name row are hidden on every bind of a job card.
            holder.hotTag.setVisibility(View.GONE);

            holder.shortNameLayout.setVisibility(View.GONE);
            // The placeholder is set first so that, when flag is not 0, a recycled card never
            // keeps another company's logo.
            holder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);
            // With flag 0 the label row is hidden and the logo is loaded with the 2 dp corner
            // radius from the constructor, falling back to the placeholder when the logo URL is
            // empty.
            if (flag == 0) {
                holder.labelLayout.setVisibility(View.GONE);
                if (!StringUtil2.isEmpty(entity.getCompanyLogo())) {
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.companyImage, entity.getCompanyLogo(), cornerRadius, R.drawable.placeholder_green_2dp, 0);
                } else {
                    holder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);
                }

                holder.shortNameText.setText(entity.getBrandName());
            }

            // Education-type jobs show no salary at all.
            if (entity.isEducationType()) {
                holder.salaryText.setVisibility(View.GONE);
            } else {
                holder.salaryText.setVisibility(View.VISIBLE);
                holder.salaryText.setText(entity.getSalary());
            }

            // The coupon tag shows whenever any salary ticket type is present, whatever its value.
            if (StringUtil2.isEmpty(entity.getSalaryTicketType())) {
                holder.couponTag.setVisibility(View.GONE);
            } else {
                holder.couponTag.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(entity.getRecommendReason())) {
                holder.recommendText.setText(entity.getRecommendReason());
                holder.recommendLayout.setVisibility(View.VISIBLE);
            } else {
                holder.recommendLayout.setVisibility(View.GONE);
            }

            holder.bind(entity);
            // Reads the visibility set by the coupon step above, so that step must stay before
            // this one. With the tag shown the title is capped at 210 dp to leave it room,
            // otherwise at 250 dp.
            if (holder.couponTag.getVisibility() == View.VISIBLE) {
                holder.titleText.setMaxWidth(ScreenUtil2.dp2px(context, 210));
            } else {
                holder.titleText.setMaxWidth(ScreenUtil2.dp2px(context, 250));
            }
            holder.titleText.setText(entity.getTitle());

            // With the new tracker each bind sends an event with the 1-based position; otherwise
            // the row is only recorded in computerMap for later exposure counting.
            if (uploadNewTracker) {
                TrackEventUtil.statisticPartimeJobNewEventActionP(trackPosition, position + 1, entity.getPartJobId(), entity.getDistance());
            } else {
                recordExposure(container, position + 1, entity);
            }
        }

        return container;
    }

    /**
     * Wraps the job in a JumpEntity of business type 1 and stores it together with the row view;
     * nothing is stored while trackPosition is null.
     */
    private void recordExposure(View view, int position, WorkEntity workEntity) {
        if (null == workEntity) {
            return;
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = workEntity.getPartJobId();
        jumpEntity.distance = workEntity.getDistance();
        jumpEntity.qtsRemark = workEntity.qtsRemark;

        if (trackPosition != null) {
            // The key joins positionFir, positionSec and 1000 plus the 1-based position as text,
            // e.g. 1, 2 and position 3 give "12" + "1003" = "121003". Rebinding the same position
            // replaces its entry with the newly bound view.
            String viewTag = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf((1000 + position));
            ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackPosition, position, view, jumpEntity);
            computerMap.put(viewTag, viewAndDataEntity);
        }
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> mComputerMap) {
        // A null map is ignored and the current one kept.
        if (mComputerMap == null) {
            return;
        }
        this.computerMap = mComputerMap;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPositionIdEntity(TrackPositionIdEntity trackPosition) {
        this.trackPosition = trackPosition;
    }

    public void setUploadNewTracker(boolean uploadNewTracker) {
        this.uploadNewTracker = uploadNewTracker;
    }

    /**
     * Holds the views of both layouts; a poster row only fills companyImage and leaves the rest
     * null.
     */
    public class JobViewHolder {
        public ImageView posterImage;
        public ImageView companyImage;
        public TextView titleText;
        public TextView salaryText;
        public TextView addressText;
        public TextView shortNameText;
        public LinearLayout labelLayout;
        public TextView distanceText;
        public TextView hotTag;
        public TextView recommendText;
        public LinearLayout shortNameLayout;
        public LinearLayout recommendLayout;
        public TextView couponTag;
        public CustomCheckBox selectCheck;
        public View selectHolder;
        public LinearLayout addressLayout;
        public TagFlowLayout tagFlowLayout;
        public View contentView;

        /**
         * Hides the tag flow when no tag has a non-empty value, otherwise builds one chip per
         * remaining tag, then shows or hides the address line by job line type.
         */
        public void bind(WorkEntity workEntity) {
            if (workEntity == null) {
                return;
            }

            if (ListUtils.isEmpty(workEntity.jobTagFormList)) {
                tagFlowLayout.setVisibility(View.GONE);
            } else {
                List<WorkEntity.JobTagFormVO> list = new ArrayList<>();
                for (WorkEntity.JobTagFormVO jobTagFormVO : workEntity.jobTagFormList) {
                    // Null tags and tags with an empty value are dropped before visibility is
                    // decided, so a list made only of such tags hides the flow.
                    if (jobTagFormVO != null && !TextUtils.isEmpty(jobTagFormVO.value)) {
                        list.add(jobTagFormVO);
                    }
                }

                if (ListUtils.isEmpty(list)) {
                    tagFlowLayout.setVisibility(View.GONE);
                } else {
                tagFlowLayout.setVisibility(View.VISIBLE);
                // One params object is shared by every chip of this row, with itemSpacing as top
                // and right margins only.
                final ViewGroup.MarginLayoutParams textParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                textParams.setMargins(0, itemSpacing, itemSpacing, 0);
                TagAdapter<WorkEntity.JobTagFormVO> tagAdapter = new TagAdapter<WorkEntity.JobTagFormVO>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, WorkEntity.JobTagFormVO jobTagFormVO) {
                        TextView textView = new TextView(context);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        // Colour type 1 gives an outlined chip with a white fill and 2 a filled
                        // chip with white text; any other type sets neither text colour nor
                        // background, so the chip keeps TextView defaults.
                        if (jobTagFormVO.colourType == 1) {
                            textView.setTextColor(Color.parseColor("#6c6c6c"));
                            textView.setBackground(ViewUtil.setBackGround(1, itemSpacing, Color.parseColor("#cccccc"), Color.WHITE));
                        } else if (jobTagFormVO.colourType == 2) {
                            textView.setTextColor(Color.WHITE);
                            textView.setBackground(ViewUtil.setBackGround(0, itemSpacing, Color.parseColor("#FF8000")));
                        }
                        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        textView.setLayoutParams(textParams);
                        textView.setText(jobTagFormVO.value);
                        return textView;
                    }
                };
                // A new adapter is built on every bind, so the chips always match the entity now
                // bound.
                tagFlowLayout.setAdapter(tagAdapter);
                }
            }

            // Line type 1 hides distance and address together.
            if (workEntity.jobLineType == 1) {
                addressLayout.setVisibility(View.GONE);
            } else {
                String middle = "";
                if (!TextUtils.isEmpty(workEntity.getDistance())) {
                    distanceText.setText("距我" + workEntity.getDistance() + " ");
                    distanceText.setVisibility(View.VISIBLE);
                    middle = "| ";
                } else {
                    distanceText.setVisibility(View.GONE);
                }
                // An empty address shows the fixed fallback text and drops the separator. E.g.
                // distance "1.2km" with address "X" gives "距我1.2km " and "| X"; with no distance
                // the address shows without a prefix.
                addressText.setText(StringUtil2.isEmpty(workEntity.getAddressDetail()) ? "不限工作地点" : middle + workEntity.getAddressDetail());
                addressLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
