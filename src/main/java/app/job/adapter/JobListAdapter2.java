/*
 * Feeds a ListView of job listings mixed with poster, tag strip, resume entry, online entry and
 * refresh rows, choosing each row's layout from the objectType of its WorkEntity. The constructor
 * and setmList pad short lists with filler entries so the list fills at least one screen, and
 * setmList drops those fillers once the real data is long enough. getView inflates a layout only
 * when no recycled view is supplied, keeps the row's views in a holder stored as the view tag, and
 * rebinds job and poster data on every call. Job and poster rows report a TrackEventUtil event
 * each time they are bound, while resume and online rows register their views in the shared
 * computerViews map.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobTagAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.lib.image.ImageLoaderHolder;
import job.confirm.popup.TagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobListAdapter2 extends BaseAdapter {

    //没有
    public static final int VIEW_TYPE_NONE = 0;
    //兼职列表
    public static final int VIEW_TYPE_JOB = 1;
    //兼职海报
    public static final int VIEW_TYPE_POSTER = 2;
    //标签
    public static final int VIEW_TYPE_TAGS = 3;
    //定制简历入口
    public static final int VIEW_TYPE_RESUME = 4;
    //在线兼职
    public static final int VIEW_TYPE_ONLINE = 5;
    //刷新
    public static final int VIEW_TYPE_REFRESH = 6;

    /**
     * Estimated number of job rows on screen, computed once in the constructor; any list shorter
     * than this is padded with fillers.
     */
    public int visibleCount;//屏幕的item的数量
    public List<JumpEntity> tagList = new ArrayList<>();
    /**
     * Assigned each time getView inflates a tag row, so it refers to the most recently inflated
     * strip.
     */
    public RecyclerView tagRecyclerView;
    /**
     * One LayoutParams instance shared by every poster image; the height is screenWidth*315/1125,
     * so a 1080 px wide screen gives 302 px.
     */
    public LinearLayout.LayoutParams posterLayoutParams;
    public Context context;
    public List<WorkEntity> dataList;
    /**
     * Built around the tagList field itself, which is why setTagList refills that list instead of
     * replacing it.
     */
    public JobTagAdapter tagAdapter;
    public TrackPositionIdEntity positionIdEntity;//列表页的positionIdEntity

    public int cornerRadius;//公司logo的圆角

    /**
     * Used as tracking position ids for the resume and online rows and to build their
     * computerViews keys in getView.
     */
    public TrackPositionIdEntity resumePositionId = new TrackPositionIdEntity(1010L, 1003L);
    public TrackPositionIdEntity onlinePositionId = new TrackPositionIdEntity(1010L, 1004L);

    public int marginSpacing;//可以设置的tag间距
    public int innerSpacing;//可以设置的tag内间距的上下
    public int paddingSpacing;//可以设置的tag内间距的左右

    /**
     * Must be set through setComputerViews before a resume or online row is first inflated,
     * because getView writes into it without a null check.
     */
    public Map<String, ViewAndDataEntity> computerViews;

    public void setComputerViews(Map<String, ViewAndDataEntity> computerViews) {
        this.computerViews = computerViews;
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionIdEntity) {
        this.positionIdEntity = positionIdEntity;
    }

    /**
     * The list is kept by reference, so fillers are appended to the caller's own list. A null list
     * is kept as null, and getCount then reports zero.
     */
    public JobListAdapter2(Context context, List<WorkEntity> dataList, TrackPositionIdEntity positionIdEntity) {
        this.context = context;
        this.dataList = dataList;
        this.positionIdEntity = positionIdEntity;
        int screenWidth = ScreenUtil2.getScreenWidth(context);
        posterLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth * 315 / 1125);

        int screenHeight = ScreenUtil2.getScreenHeight(context);
        // Rows are fitted into the height left after 136dp and the status bar, with each row
        // estimated at screenWidth*90/375. For example, a 2340 px screen with 408 px for 136dp and
        // a 72 px status bar leaves 1860 px; a 1080 px width gives 259 px rows, 1860/259 = 7, plus
        // 1 makes 8.
        visibleCount = (screenHeight - ScreenUtil2.dp2px(context, 136) - ScreenUtil2.getStatusBarHeight(context)) / (screenWidth * 90 / 375) + 1;
        if (dataList != null && dataList.size() < visibleCount) {
            // With 3 entries and visibleCount 8, createEmptyData(5) appends 7 fillers, giving 10
            // rows.
            dataList.addAll(createEmptyData(visibleCount - dataList.size()));
        }
        cornerRadius = ScreenUtil2.dp2px(this.context, 2);
        marginSpacing = ScreenUtil2.dp2px(this.context, 4);
        innerSpacing = ScreenUtil2.dp2px(this.context, 3);
        paddingSpacing = ScreenUtil2.dp2px(this.context, 6);
    }

    /**
     * A null argument is ignored and the current tags stay. Otherwise the contents are copied into
     * the list object that getView handed to JobTagAdapter, and that adapter is then notified.
     */
    public void setTagList(List<JumpEntity> tagList) {
        if (tagList != null) {
            this.tagList.clear();
            this.tagList.addAll(tagList);
            if (tagAdapter != null) {
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * mList must not be null. When it is shorter than visibleCount it is padded in place and kept
     * by reference; otherwise the adapter switches to a new filtered copy without fillers, so
     * later changes to mList no longer show here.
     */
    public void setmList(List<WorkEntity> mList) {
        dataList = mList;
        if (mList.size() < visibleCount) {
            dataList.addAll(createEmptyData(visibleCount - mList.size()));
        } else {
            dataList = filterEmptyData(dataList);
        }
        notifyDataSetChanged();
    }

    private List<WorkEntity> createEmptyData(int length) {
        List<WorkEntity> list = new ArrayList<>();
        // Adds two fillers beyond the requested count; a request of -2 or less returns an empty
        // list.
        length += 2;
        if (length <= 0) return list;
        for (int i = 0; i < length; i++) {
            WorkEntity entity = new WorkEntity();
            entity.setType("emptyData");
            // Fillers use the job row type, so they render through the job layout, where getView
            // hides their content.
            entity.setObjectType(VIEW_TYPE_JOB);
            list.add(entity);
        }
        return list;
    }

    /**
     * Returns a new list holding every entity whose type is not emptyData; each entity's type must
     * be non-null because equals is called on it.
     */
    private List<WorkEntity> filterEmptyData(List<WorkEntity> dataList) {
        List<WorkEntity> list = new ArrayList<>();
        for (WorkEntity entity : dataList) {
            if (!entity.getType().equals("emptyData")) {
                list.add(entity);
            }
        }
        return list;
    }


    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0 to 6.
        return 7;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps objectType to the matching row type; any value outside 0 to 6 falls back to the job
        // row, which keeps the result within getViewTypeCount.
        if (dataList.get(position).getObjectType() == VIEW_TYPE_NONE) {
            return VIEW_TYPE_NONE;
        } else if (dataList.get(position).getObjectType() == VIEW_TYPE_JOB) {
            return VIEW_TYPE_JOB;
        } else if (dataList.get(position).getObjectType() == VIEW_TYPE_POSTER) {
            return VIEW_TYPE_POSTER;
        } else if (dataList.get(position).getObjectType() == VIEW_TYPE_TAGS) {
            return VIEW_TYPE_TAGS;
        } else if (dataList.get(position).getObjectType() == VIEW_TYPE_RESUME) {
            return VIEW_TYPE_RESUME;
        } else if (dataList.get(position).getObjectType() == VIEW_TYPE_ONLINE) {
            return VIEW_TYPE_ONLINE;
        } else if (dataList.get(position).getObjectType() == VIEW_TYPE_REFRESH) {
            return VIEW_TYPE_REFRESH;
        }
        return VIEW_TYPE_JOB;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPE_NONE:
                //ListView item 是空白
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(
                            R.layout.jobs_item_list_empty, null);
                } else {
                    view = convertView;
                }
                return view;
            case VIEW_TYPE_POSTER:
                //兼职海报
                JobItemViewHolder holder3;

                if (convertView == null) {
                    holder3 = new JobItemViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.jianzhi_poster_item, null);
                    holder3.companyImageView = (ImageView) convertView.findViewById(R.id.jianzhi_poster);
                    // The shared poster size is applied once, when the row is inflated.
                    holder3.companyImageView.setLayoutParams(posterLayoutParams);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (JobItemViewHolder) convertView.getTag();
                }
                if (dataList.get(position).getResourceLocation() != null && !TextUtils.isEmpty(dataList.get(position).getResourceLocation().image)) {
                    ImageLoaderHolder.getLoader().displayImage(holder3.companyImageView, Uri.parse(dataList.get(position).getResourceLocation().image));
                } else {
                    // Clearing the image stops a recycled poster row from showing the previous
                    // poster when this entry has no image.
                    holder3.companyImageView.setImageDrawable(null);
                }
                view = convertView;
                WorkEntity entity = dataList.get(position);
                // Reports with the 1-based row position every time the row is bound, so a row
                // scrolled back into view is reported again.
                TrackEventUtil.statisticPartimeJobNewEventActionP(positionIdEntity, (position + 1), entity.getPartJobId(),
                        entity.getDistance(), entity.sourceTag);
                return view;
            case VIEW_TYPE_TAGS:
                //标签
                PlaceholderViewHolder holder = null;
                if (convertView == null) {
                    holder = new PlaceholderViewHolder();
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.layout_job_tag, null);
                    // The strip and its adapter are created only when this row is inflated; a
                    // recycled view keeps the adapter it already has.
                    tagRecyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                    tagRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    tagAdapter = new JobTagAdapter(tagList, context);
                    tagRecyclerView.setAdapter(tagAdapter);
                    convertView.setTag(holder);
                } else {
                    holder = (PlaceholderViewHolder) convertView.getTag();
                }
                view = convertView;
                return view;
            case VIEW_TYPE_RESUME:
                //定制简历
                PlaceholderViewHolder holder5 = null;
                if (convertView == null) {
                    holder5 = new PlaceholderViewHolder();
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.layout_job_resume, null);
                    convertView.setTag(holder5);
                    // The key is the concatenated decimal text of positionFir, positionSec and
                    // 1001. Registration happens only on inflation, so rebinding a recycled row
                    // does not put it in the map again.
                    String viewName = String.valueOf(resumePositionId.positionFir) + resumePositionId.positionSec + String.valueOf(1001L);
                    JumpEntity jumpEntity = new JumpEntity();
                    computerViews.put(viewName, new ViewAndDataEntity(resumePositionId, 1L, convertView, jumpEntity));
                } else {
                    holder5 = (PlaceholderViewHolder) convertView.getTag();
                }
                view = convertView;
                return view;
            case VIEW_TYPE_ONLINE:
                //在线兼职
                PlaceholderViewHolder holder6 = null;
                if (convertView == null) {
                    holder6 = new PlaceholderViewHolder();
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.layout_job_online, null);
                    convertView.setTag(holder6);
                    // Same registration as the resume row, keyed with onlinePositionId.
                    String viewName = String.valueOf(onlinePositionId.positionFir) + onlinePositionId.positionSec + String.valueOf(1001L);
                    JumpEntity jumpEntity = new JumpEntity();
                    computerViews.put(viewName, new ViewAndDataEntity(onlinePositionId, 1L, convertView, jumpEntity));
                } else {
                    holder6 = (PlaceholderViewHolder) convertView.getTag();
                }
                view = convertView;
                return view;
            case VIEW_TYPE_REFRESH:
                //刷新
                PlaceholderViewHolder holder7 = null;
                if (convertView == null) {
                    holder7 = new PlaceholderViewHolder();
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.layout_job_refresh, null);
                    convertView.setTag(holder7);
                } else {
                    holder7 = (PlaceholderViewHolder) convertView.getTag();
                }
                view = convertView;
                return view;
            default:

                // Handles VIEW_TYPE_JOB, including filler entries.
                JobItemViewHolder holder2;
                if (convertView == null) {
                    holder2 = new JobItemViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.better_jianzhi_item, null);
                    holder2.topLayout = (LinearLayout) convertView.findViewById(R.id.top_ll);

                    holder2.titleView = (TextView) convertView.findViewById(R.id.jianzhi_title);
                    holder2.couponTagView = (TextView) convertView.findViewById(R.id.company_coupon_tag);
                    holder2.saleView = (TextView) convertView.findViewById(R.id.sale);
                    holder2.saleUnitView = (TextView) convertView.findViewById(R.id.sale_unit);
                    holder2.newTagView = (TextView) convertView.findViewById(R.id.tv_tag_new);
                    holder2.hotView = (TextView) convertView.findViewById(R.id.item_hot_tv);
                    holder2.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder2.addressView = (TextView) convertView.findViewById(R.id.address);

                    holder2.companyHomeLabelLayout = (LinearLayout) convertView.findViewById(R.id.company_home_lable_ll);
                    holder2.companyImageView = (ImageView) convertView.findViewById(R.id.company_image);
                    holder2.recommendReasonLayout = (LinearLayout) convertView.findViewById(R.id.recommend_reason_ll);
                    holder2.shortNameLayout = (LinearLayout) convertView.findViewById(R.id.company_short_name_item);
                    holder2.shortNameView = (TextView) convertView.findViewById(R.id.company_short_name);
                    holder2.recommendReasonView = (TextView) convertView.findViewById(R.id.recommend_reason_tv);
                    holder2.jobItemLine = convertView.findViewById(R.id.job_item_line);
                    holder2.addressLayout =
                            (LinearLayout) convertView.findViewById(R.id.layAddress);
                    holder2.onlineTagLayout = (TagFlowLayout) convertView.findViewById(R.id.layOnLine);
                    holder2.contentLayout = convertView.findViewById(R.id.layContent);

                    convertView.setTag(holder2);
                } else {
                    holder2 = (JobItemViewHolder) convertView.getTag();
                }
                WorkEntity entity2 = dataList.get(position);
                // A null entry returns the view without rebinding it, so a recycled view keeps its
                // earlier contents.
                if (entity2 == null) {
                    return convertView;
                }
                if (entity2.getType().equals("emptyData")) {
                    // INVISIBLE, unlike GONE, keeps the filler row's space in the layout.
                    holder2.topLayout.setVisibility(View.INVISIBLE);
                    holder2.jobItemLine.setVisibility(View.INVISIBLE);
                    return convertView;
                } else {
                    // Restored here because a recycled view may last have shown a filler.
                    holder2.topLayout.setVisibility(View.VISIBLE);
                    holder2.jobItemLine.setVisibility(View.VISIBLE);
                }
                //显示new标签
                if (entity2.isNewTag() && (SPUtil.getJobListNew(holder2.newTagView.getContext(), entity2.getPartJobId()))) {
                    holder2.newTagView.setVisibility(View.VISIBLE);
                } else {
                    holder2.newTagView.setVisibility(View.GONE);
                }
                // These three views are always hidden in this row.
                holder2.hotView.setVisibility(View.GONE);
                holder2.shortNameLayout.setVisibility(View.GONE);
                holder2.companyHomeLabelLayout.setVisibility(View.GONE);

                if (!StringUtil2.isEmpty(entity2.getCompanyLogo())) {
                    // Loads the logo with cornerRadius rounding and the green placeholder; without
                    // a logo only the placeholder is shown.
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(holder2.companyImageView, entity2.getCompanyLogo(), cornerRadius, R.drawable.placeholder_green_2dp, 0);
                } else {
                    holder2.companyImageView.setImageResource(R.drawable.placeholder_green_2dp);
                }

                holder2.shortNameView.setText(entity2.getBrandName());

                // Cleared first so a recycled row does not keep an old salary when getSalary is
                // null or the split throws.
                holder2.saleView.setText("");
                holder2.saleUnitView.setText("");
                try {
                    // Expects salary as "amount/unit", for example "150/天" shows "150" and "/天".
                    // Without a "/", the exception is swallowed after the amount is set, and the
                    // unit view stays empty.
                    holder2.saleView.setText(entity2.getSalary().split("/")[0]);
                    holder2.saleUnitView.setText("/" + entity2.getSalary().split("/")[1]);
                } catch (Exception e) {
                }
                if (StringUtil2.isEmpty(entity2.getSalaryTicketType())) {
                    holder2.couponTagView.setVisibility(View.GONE);
                } else {
                    holder2.couponTagView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(entity2.getRecommendReason())) {
                    holder2.recommendReasonView.setText(entity2.getRecommendReason());
                    holder2.recommendReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    holder2.recommendReasonLayout.setVisibility(View.GONE);
                }

                // Sets the tag and address views for this entry.
                holder2.bindEntity(entity2);

                // The title gets 210dp when the new or coupon badge is visible and 250dp
                // otherwise, so this check must run after the lines that set those two
                // visibilities.
                if (holder2.newTagView.getVisibility() == View.VISIBLE || holder2.couponTagView.getVisibility() == View.VISIBLE) {
                    holder2.titleView.setMaxWidth(ScreenUtil2.dp2px(context, 210));
                } else {
                    holder2.titleView.setMaxWidth(ScreenUtil2.dp2px(context, 250));
                }
                holder2.titleView.setText(entity2.getTitle());
                view = convertView;
                // Same per-bind tracking as poster rows; filler rows return earlier and report
                // nothing.
                TrackEventUtil.statisticPartimeJobNewEventActionP(positionIdEntity, (position + 1), entity2.getPartJobId(),
                        entity2.getDistance(), entity2.sourceTag);

                return view;
        }
    }

    /**
     * Holds the views of a job row; poster rows reuse it with only companyImageView filled in, so
     * the other fields stay null for them.
     */
    public class JobItemViewHolder {
        public LinearLayout topLayout;//整个内容布局
        public TextView titleView; //兼职title
        public TextView saleView;//薪资，数字部分
        public TextView saleUnitView;//薪资，单位
        public TextView couponTagView; //代金券标签
        public LinearLayout recommendReasonLayout; //推荐理由布局
        public TextView recommendReasonView; // 推荐理由
        public TextView newTagView;
        public TextView hotView;
        public TextView distanceView; //距离
        public TextView addressView; //地址
        public LinearLayout addressLayout; //距离+地址布局
        public TagFlowLayout onlineTagLayout; //在线兼职的标签
        public LinearLayout companyHomeLabelLayout;
        public ImageView companyImageView; //公司logo或招聘海报
        public View jobItemLine;    //兼职item底部分割线
        public LinearLayout shortNameLayout;
        public TextView shortNameView;      // 公司简称
        public View contentLayout;//下面的内容布局

        /**
         * 绑定兼职的标签和地址信息
         * @param entity
         */
        public void bindEntity(WorkEntity entity) {
            if (entity == null) {
                return;
            }
            /*
              根据字段jobTagFormList判断是否显示标签
             */
            if (ListUtils.isEmpty(entity.jobTagFormList)) {
                onlineTagLayout.setVisibility(View.GONE);
            } else {
                // Keeps only non-null tags with a non-empty value; if none remain, the tag layout
                // is hidden.
                List<WorkEntity.JobTagFormVO> tagList = new ArrayList<>();
                for (WorkEntity.JobTagFormVO jobTagFormVO : entity.jobTagFormList) {
                    if (jobTagFormVO != null && !TextUtils.isEmpty(jobTagFormVO.value)) {
                        tagList.add(jobTagFormVO);
                    }
                }
                if (ListUtils.isEmpty(tagList)) {
                    onlineTagLayout.setVisibility(View.GONE);
                } else {
                    onlineTagLayout.setVisibility(View.VISIBLE);
                    // One MarginLayoutParams instance, with top and right margins of
                    // marginSpacing, is shared by every tag view.
                    final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, marginSpacing, marginSpacing, 0);
                    TagAdapter<WorkEntity.JobTagFormVO> adapter = new TagAdapter<WorkEntity.JobTagFormVO>(tagList) {
                        @Override
                        public View getView(FlowLayout parent, int position, WorkEntity.JobTagFormVO s) {
                            TextView tv = new TextView(context);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            // colourType 1 and 2 select one of two fixed color styles; any other
                            // value keeps the TextView's default look but still gets the padding
                            // and text.
                            if (s.colourType==1) {
                                tv.setTextColor(Color.parseColor("#6c6c6c"));
                                tv.setBackground(ViewUtil.setBackGround(1, marginSpacing, Color.parseColor("#cccccc"), Color.WHITE));
                            }else if(s.colourType==2){
                                tv.setTextColor(Color.WHITE);
                                tv.setBackground(ViewUtil.setBackGround(0, marginSpacing, Color.parseColor("#FF8000")));
                            }
                            tv.setPadding(paddingSpacing, innerSpacing, paddingSpacing, innerSpacing);
                            tv.setLayoutParams(params);
                            tv.setText(s.value);
                            return tv;
                        }
                    };
                    onlineTagLayout.setAdapter(adapter);
                }
            }

            /*
              是否是在线兼职
             */
            if (entity.jobLineType==1) {//在线兼职的处理
                // A jobLineType of 1 hides the whole distance and address block.
                addressLayout.setVisibility(View.GONE);
            } else {
                String distanceStr="";
                if (!TextUtils.isEmpty(entity.getDistance())) {
                    distanceStr = "距我"+entity.getDistance() + " " ;
                    distanceView.setText(distanceStr);
                    distanceView.setVisibility(View.VISIBLE);
                    // Once a distance is shown, the address gets a "| " prefix instead; a distance
                    // of 1.2km and an address of A Street give "距我1.2km " and "| A Street".
                    distanceStr="| ";
                } else {
                    distanceView.setVisibility(View.GONE);
                }
                // An empty address shows 不限工作地点 with no prefix, even when a distance is shown.
                addressView.setText(StringUtil2.isEmpty(entity.getAddressDetail())?"不限工作地点":(distanceStr+entity.getAddressDetail()));
                addressLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty tag object for the tag, resume, online and refresh rows, which are not rebound after
     * inflation.
     */
    public class PlaceholderViewHolder {
    }

    public class EmptyHolder {
    }
}
