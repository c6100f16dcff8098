/*
 * Binds a list of AreaJobEntity rows into a RecyclerView that uses three card styles, chosen by
 * each row's data type: a single job card, a strip of resource cards built from the row's jumps,
 * and a list of nearby districts. Tapping a card opens a route or jump and sends a tracking event
 * that uses the position ids the constructor picks from the source and tag ids. While binding,
 * each card is recorded in viewDataMap under a string key built from those position ids and the
 * card's 1-based index, so other code can read the shown views and their data. setComputerMap lets
 * the caller supply that map. Welfare tags are fitted to the screen width once per adapter
 * position and kept in tagListCache.
 */
package com.obdatix.customer.jobs.velreno.adapter;

import android.graphics.Color;
import android.text.TextPaint;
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
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.AreaJobEntity;
import com.obdatix.customer.jobs.velreno.entity.DistrictEntity;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import router.util.JumpUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FamousJobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any value
     * other than typeNormal or typeNearBy inflates a resource card.
     */
    public int typeNormal = 0;
    public int typeResource = 1;
    public int typeNearBy = 2;
    /**
     * Fitted tag lists keyed by adapter position as a string; bindWelfareTags fills an entry once
     * and reuses it on later binds of the same position.
     */
    public Map<String, List<String>> tagListCache = new HashMap<>();


    public static final String TAG = "FamousJobsAdapter";
    public List<AreaJobEntity> jobList;
    /**
     * Exposure records keyed by positionFir, then positionSec, then (1000 + index), joined as
     * text. It starts as a ConcurrentHashMap and can be replaced through setComputerMap.
     */
    public Map<String, ViewAndDataEntity> viewDataMap;

    /**
     * Position ids for normal, resource and nearby cards. In every set the constructor builds, the
     * three share their first value and differ only in the second (1001, 1002, 1003).
     */
    public TrackPositionIdEntity normalPositionId;
    public TrackPositionIdEntity resourcePositionId;
    public TrackPositionIdEntity nearbyPositionId;

    public FamousJobsAdapter(List<AreaJobEntity> jobList, int tagId, int sourceId) {
        // Defaults that stay in effect when sourceId is not 2, 5 or 3; for example sourceId 4
        // keeps these values whatever tagId is.
        normalPositionId = new TrackPositionIdEntity(2000L, 1001L);
        resourcePositionId = new TrackPositionIdEntity(2000L, 1002L);
        nearbyPositionId = new TrackPositionIdEntity(2000L, 1003L);
        this.jobList = jobList;
        viewDataMap = new ConcurrentHashMap<>();
        // position ids depend on the page source and the selected tag
        if (sourceId == 2) {
            // Only tagId 1 selects the alternate set; any other tag value, including 0, takes the
            // else branch.
            if (tagId == 1) {
                normalPositionId = new TrackPositionIdEntity(2003L, 1001L);
                resourcePositionId = new TrackPositionIdEntity(2003L, 1002L);
                nearbyPositionId = new TrackPositionIdEntity(2003L, 1003L);
            } else {
                normalPositionId = new TrackPositionIdEntity(2000L, 1001L);
                resourcePositionId = new TrackPositionIdEntity(2000L, 1002L);
                nearbyPositionId = new TrackPositionIdEntity(2000L, 1003L);
            }
        } else if (sourceId == 5) {
            if (tagId == 1) {
                normalPositionId = new TrackPositionIdEntity(2004L, 1001L);
                resourcePositionId = new TrackPositionIdEntity(2004L, 1002L);
                nearbyPositionId = new TrackPositionIdEntity(2004L, 1003L);
            } else {
                normalPositionId = new TrackPositionIdEntity(2001L, 1001L);
                resourcePositionId = new TrackPositionIdEntity(2001L, 1002L);
                nearbyPositionId = new TrackPositionIdEntity(2001L, 1003L);
            }
        } else if (sourceId == 3) {
            if (tagId == 1) {
                normalPositionId = new TrackPositionIdEntity(2005L, 1001L);
                resourcePositionId = new TrackPositionIdEntity(2005L, 1002L);
                nearbyPositionId = new TrackPositionIdEntity(2005L, 1003L);
            } else {
                normalPositionId = new TrackPositionIdEntity(2002L, 1001L);
                resourcePositionId = new TrackPositionIdEntity(2002L, 1002L);
                nearbyPositionId = new TrackPositionIdEntity(2002L, 1003L);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so getItemViewType and onBindViewHolder are never asked
        // for a position.
        return jobList == null ? 0 : jobList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Data type 1 gives a resource strip and 2 gives a nearby block; every other value,
        // including unknown ones, falls back to a normal job card.
        if (jobList.get(position).getDataType() == 1) {
            return typeResource;
        } else if (jobList.get(position).getDataType() == 2) {
            return typeNearBy;
        }
        return typeNormal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        if (baseHolder instanceof NormalItemViewHolder) {
            NormalItemViewHolder holder = (NormalItemViewHolder) baseHolder;
            final AreaJobEntity job = jobList.get(position);
            // The logo is drawn as a circle with a 2.0 border in light grey; the two trailing
            // zeros are passed through to the loader as they stand.
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(holder.logoView, job.getLogo(), 2.0F,
                    Color.parseColor("#e5e5e5"), 0, 0);
            holder.titleView.setText(job.getTitleSimple());
            // A null or empty distance shows only the address; otherwise the distance is prefixed
            // and joined to the address with " | ".
            if (TextUtils.isEmpty(job.getDistance())) {
                holder.locationView.setText(job.getAddressDetail());
            } else {
                holder.locationView.setText("距我" + job.getDistance() + " | " + job.getAddressDetail());
            }
            // "120/day" shows "120" as the price and "/day" as the unit, and anything after a
            // second "/" is dropped. Without a "/" the whole text is the price and the unit is empty.
            String[] salaryStr = job.getSalary().split("/");
            // An empty salary splits into one empty element, so both the price and the unit show
            // empty text; "80" gives price "80" and unit "".
            String salary = salaryStr.length > 1 ? "/" + salaryStr[1] : "";
            String number = salaryStr.length > 0 ? salaryStr[0] : "";
            holder.priceView.setText(number);
            holder.priceUnitView.setText(salary);

            // The adapter position doubles as the tag cache key, so a row bound again at the same
            // position reuses the list fitted the first time.
            bindWelfareTags(holder.welfareTags, job.getWelfare(), position);
            holder.workItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withString("partJobId", String.valueOf(jobList.get(position).getPartJobId())).navigation();
                    // The rank sent with the click is 1-based, so the first row reports 1.
                    TrackEventUtil.statisticPatimeNewEventActionC(normalPositionId, position + 1,
                            job.getPartJobId(), "", job.getDistance(), "");
                }
            });
            // Records this card for exposure with a 1-based rank, so the first row's key ends in
            // 1001.
            holder.onViewShow(job, position + 1);
        } else if (baseHolder instanceof ResourceItemViewHolder) {
            ResourceItemViewHolder holder = (ResourceItemViewHolder) baseHolder;
            // Old cards are removed first, so the strip is rebuilt from the bound row on every
            // bind.
            holder.jobsLayout.removeAllViews();
            if (holder.jobsLayout.getChildCount() <= 0) {
                // One card is built per jump in the row; a row with no jumps leaves the strip
                // empty.
                for (int i = 0; i < jobList.get(position).getJumps().size(); i++) {
                    final View childView = LayoutInflater.from(holder.jobsLayout.getContext()).inflate(R.layout.resource_item_layout, holder.jobsLayout, false);
                    // Each card is a fixed 212dp wide and as tall as the strip.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil2.dp2px(holder.jobsLayout.getContext(),212), ViewGroup.LayoutParams.MATCH_PARENT);
                    childView.setLayoutParams(layoutParams);
                    final JumpEntity jump = jobList.get(position).getJumps().get(i);
                    // A final copy of i so the click listener can see the card's index.
                    final int index = i;
                    final TextView title = (TextView) childView.findViewById(R.id.tv_job_name);
                    title.setText("# " + jump.title);
                    ImageView bg = (ImageView) childView.findViewById(R.id.iv_bg);
                    ImageLoaderHolder.getLoader().displayImage(bg, jump.image);
                    TextView desc = (TextView) childView.findViewById(R.id.tv_count);
                    desc.setText(jump.applyDesc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            JumpUtil.jump(childView.getContext(), jobList.get(position).getJumps().get(index));
                            // The event id is built like the exposure keys: if positionFir is 2000
                            // and positionSec is 1002, the first card (index 0) gives "20001002" +
                            // 1001 = "200010021001".
                            TrackEventUtil.statisticNewEventAction(jump.businessId, jump.businessType, String.valueOf(resourcePositionId.positionFir) + resourcePositionId.positionSec + (1000 + index + 1), 2, "");
                        }
                    });
                    holder.jobsLayout.addView(childView);
                    // Uses i + 1, the same index the click event uses as index + 1, so both refer
                    // to the same key.
                    recordResourceView(childView, i + 1, jump);
                }
            }
        } else if (baseHolder instanceof NearByItemViewHolder) {
            NearByItemViewHolder holder = (NearByItemViewHolder) baseHolder;
            final List<DistrictEntity> list = jobList.get(position).getNearbyList();
            // A null or empty district list hides the whole nearby block.
            if (!ListUtils.isEmpty(list)) {
                // Like resource cards, districts are rebuilt on every bind, so the old children
                // are removed first.
                holder.listLayout.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Set inside the loop so that a holder hidden by an earlier row with no
                    // districts is shown again once it is bound to a row that has some.
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    // Inflated with no parent, so the layout params set next are what size it:
                    // full width and 112dp tall.
                    final View childView = LayoutInflater.from(holder.rootLayout.getContext()).inflate(R.layout.district_item_layout, null);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil2.dp2px(childView.getContext(), 112));
                    childView.setLayoutParams(layoutParams);
                    final DistrictEntity addr = list.get(i);
                    ImageView logo = (ImageView) childView.findViewById(R.id.iv_company_logo);
                    TextView name = (TextView) childView.findViewById(R.id.tv_title);
                    View divider = childView.findViewById(R.id.divider);
                    TextView desc = (TextView) childView.findViewById(R.id.tv_desc);
                    LinearLayout imageLayout = (LinearLayout) childView.findViewById(R.id.ll_images);
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(logo, addr.getPic());
                    name.setText(addr.getName());
                    desc.setText(addr.getTotal() + "家名企招聘中");
                    // Only the last district hides its divider; with three districts, indices 0
                    // and 1 show one.
                    if (i == list.size() - 1) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    final String[] logos;
                    logos = addr.getLogos().split(",");
                    if (logos.length > 0) {
                        // Only logos with m from 0 to 4 are added, so seven comma-separated urls
                        // show the first five, each as a 22dp circle with a 5dp right margin.
                        for (int m = 0; m < logos.length; m++) {
                            if (m <= 4) {
                                ImageView image = new ImageView(imageLayout.getContext());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil2.dp2px(imageLayout.getContext(), 22), ScreenUtil2.dp2px(imageLayout.getContext(), 22));
                                params.setMargins(0, 0, ScreenUtil2.dp2px(imageLayout.getContext(), 5), 0);
                                image.setLayoutParams(params);
                                ImageLoaderHolder.getLoader().displayCircleImage(image, logos[m]);
                                imageLayout.addView(image);
                            }
                        }
                    }
                    holder.listLayout.addView(childView);
                    // 1-based index shared by the click event key and recordNearbyView, so both
                    // point at the same map entry.
                    final int index = i + 1;
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            NavigationBuilderImpl.newInstance("/jobs/famous_business_district")
                                    .withInt("companyAreaId", addr.getId())
                                    .withInt("tipIdentification", 1)
                                    .navigation();
                            // Business type 12 matches the type recordNearbyView stores for
                            // districts.
                            TrackEventUtil.statisticNewEventAction(addr.getId(), 12, String.valueOf(nearbyPositionId.positionFir) + nearbyPositionId.positionSec + (1000 + index), 2, "");
                        }
                    });
                    recordNearbyView(childView, i + 1, addr);
                }
            } else {
                holder.rootLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // Only normal job cards get 16dp of side padding.
        if (viewType == typeNormal) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.famous_company_recomend_item, parent, false);
            itemView.setPadding(ScreenUtil2.dp2px(parent.getContext(), 16), 0,
                    ScreenUtil2.dp2px(parent.getContext(), 16), 0);
            holder = new NormalItemViewHolder(itemView);
        } else if (viewType == typeNearBy) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_item_layout, parent, false);
            holder = new NearByItemViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.famous_resource_item, parent, false);
            holder = new ResourceItemViewHolder(itemView);
        }
        return holder;
    }

    /**
     * Stores or refreshes the exposure entry for one resource card. It does nothing for a null
     * jump or a null resourcePositionId.
     */
    private void recordResourceView(View v, long position, JumpEntity jump) {
        if (jump == null) {
            return;
        }
        if (resourcePositionId != null) {
            String key = String.valueOf(resourcePositionId.positionFir) + resourcePositionId.positionSec + (1000 + position);
            ViewAndDataEntity viewAndData;
            // Binding the same card index again updates the existing entry in place, so it points
            // at the newest view instead of adding a second entry.
            if (viewDataMap.containsKey(key)) {
                viewAndData = viewDataMap.get(key);
                viewAndData.mPositionIdEntity = resourcePositionId;
                viewAndData.mPositionThi = position;
                viewAndData.view = v;
                viewAndData.jumpEntity = jump;
            } else {
                viewAndData = new ViewAndDataEntity(resourcePositionId, position, v, jump);
            }
            viewDataMap.put(key, viewAndData);
        }
    }

    /**
     * Districts carry no jump, so a JumpEntity holding business type 12 and the district id is
     * built to sit in the exposure entry.
     */
    private void recordNearbyView(View v, long position, DistrictEntity distric) {
        if (distric == null) {
            return;
        }
        JumpEntity jump = new JumpEntity();
        jump.businessType = 12;
        jump.businessId = distric.getId();
        if (nearbyPositionId != null) {
            String key = String.valueOf(nearbyPositionId.positionFir) + nearbyPositionId.positionSec + (1000 + position);
            ViewAndDataEntity viewAndData;
            if (viewDataMap.containsKey(key)) {
                viewAndData = viewDataMap.get(key);
                viewAndData.mPositionIdEntity = nearbyPositionId;
                viewAndData.mPositionThi = position;
                viewAndData.view = v;
                viewAndData.jumpEntity = jump;
            } else {
                viewAndData = new ViewAndDataEntity(nearbyPositionId, position, v, jump);
            }
            viewDataMap.put(key, viewAndData);
        }
    }

    /**
     * Holds the views of one job card. Its onViewShow writes to the adapter's viewDataMap using
     * normalPositionId, so it has to be an inner class.
     */
    public class NormalItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout workItemLayout;
        public final ImageView logoView;
        public final TextView titleView;
        public final TagFlowLayout welfareTags;
        public final TextView locationView;
        public final TextView priceView;
        public final TextView priceUnitView;

        public NormalItemViewHolder(View view) {
            super(view);
            workItemLayout = view.findViewById(R.id.rl_work_item);
            logoView = (ImageView) view.findViewById(R.id.rc_logo);
            titleView = (TextView) view.findViewById(R.id.rc_title);
            locationView = (TextView) view.findViewById(R.id.rc_location);
            priceView = (TextView) view.findViewById(R.id.rc_tv_price);
            priceUnitView = (TextView) view.findViewById(R.id.rc_tv_price_unit);
            welfareTags = view.findViewById(R.id.tag_rc_welfare);
        }

        /**
         * Records a job card for exposure, with business type 1 and the part job id. It also sets
         * the key as the item view's tag, so the view can be matched back to its map entry.
         */
        public void onViewShow(AreaJobEntity districtInfoEntity, int position) {
            if (districtInfoEntity == null) {
                return;
            }
            JumpEntity jump = new JumpEntity();
            jump.businessId = districtInfoEntity.getPartJobId();
            jump.businessType = 1;
            if (normalPositionId != null) {
                String key = String.valueOf(normalPositionId.positionFir)
                        + normalPositionId.positionSec
                        + (1000 + position);
                ViewAndDataEntity viewAndData;
                if (viewDataMap.containsKey(key)) {
                    viewAndData = viewDataMap.get(key);
                    viewAndData.mPositionIdEntity = normalPositionId;
                    viewAndData.mPositionThi = position;
                    viewAndData.view = itemView;
                    viewAndData.jumpEntity = jump;
                } else {
                    viewAndData = new ViewAndDataEntity(normalPositionId, position, itemView, jump);
                }
                // The tag is replaced on every bind, so a recycled view always carries the key of
                // the row it shows now.
                itemView.setTag(key);
                viewDataMap.put(key, viewAndData);
            }
        }
    }

    public class ResourceItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout jobsLayout;

        public ResourceItemViewHolder(View view) {
            super(view);
            jobsLayout = (LinearLayout) view.findViewById(R.id.ll_resource);
        }
    }

    public class NearByItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout listLayout;
        public LinearLayout rootLayout;

        public NearByItemViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_nearby);
            listLayout = (LinearLayout) view.findViewById(R.id.ll_nearby_list);
        }
    }

    //NormalItemView动态添加tag
    //tag的内容不能超过展示的范围,否则设置为隐藏
    private List fitTagsToWidth(final TagFlowLayout viewS, String welfare) {
        // The tag layout is inflated only to borrow its text paint, so measured widths use the
        // same text settings the tags are drawn with.
        final TextView textView = (TextView) LayoutInflater.from(viewS.getContext()).inflate(
                R.layout.tv_welfare_tag, null).findViewById(R.id.tv_choose_item);
        TextPaint paint = textView.getPaint();

        // Room available for tags: the screen width minus 89dp for the rest of the row.
        int widthAule = ScreenUtil2.getScreenWidth(viewS.getContext()) - ScreenUtil2.dp2px(viewS.getContext(), 89);
        // Space kept free for an overflow marker such as "5+".
        float widthExtra = paint.measureText("5+");

        // Each tag costs its text width plus 25dp, taken from the running width. A tag is kept
        // while the room left after it still fits the marker. At exactly zero the tag is kept and
        // "N+" counts the tags after it. Below zero, "N+" counts this tag and the later ones; the
        // previous tag is removed first if even the room before this tag could not fit the marker.
        // For example, with tags A, B, C where only A fits, the result is ["A", "2+"].
        String[] strings = welfare.split(",");
        List realNeedTags = new ArrayList();

        List<String> listTags = Arrays.asList(strings);
        for (int j = 0; j < listTags.size(); j++) {
            float expectWidth = paint.measureText(listTags.get(j).toString())
                    + ScreenUtil2.dp2px(viewS.getContext(), 25);
            float widthBefore = widthAule;
            float widthAfter = widthBefore - expectWidth;
            // Cast to int, so each step truncates the running width toward zero.
            widthAule = (int) widthAfter;

            //widthAule-其他标签占有的内容空间-widthExtra;
            int rem = (int) (widthAfter - widthExtra);
            if (rem > 0) {
                realNeedTags.add(listTags.get(j).toString());
            } else if (rem == 0) {
                //剩下的空间刚好等于"5+"
                realNeedTags.add(listTags.get(j).toString());
                //如果刚好填充完,则不显示后面的提示
                if (j == listTags.size() - 1) {
                    break;
                }
                // Number of tags after j; with five tags and j = 2 this gives "2+".
                int restWidth = listTags.size() - j - 1;
                if (restWidth > 0) {
                    realNeedTags.add(String.valueOf(restWidth) + "+");
                }
                break;
            } else {
                if (widthBefore - widthExtra >= 0) {
                    // Counts tag j and all tags after it, since tag j itself did not fit.
                    int restWidth1 = listTags.size() - j;
                    if (restWidth1 > 0) {
                        realNeedTags.add(String.valueOf(restWidth1) + "+");
                    }
                } else {
                    //剩下的空间不够装下"5+",需要把上一个标签去掉
                    realNeedTags.remove(j - 1);
                    // Counts tag j and the tags after it.
                    int restWidth2 = listTags.size() - j;
                    if (restWidth2 > 0) {
                        realNeedTags.add(String.valueOf(restWidth2) + "+");
                    }
                }
                break;
            }
        }
        return realNeedTags;
    }

    private void bindWelfareTags(TagFlowLayout tagFlowLayout, String welfare, int position) {
        if (!TextUtils.isEmpty(welfare)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            List<String> tags;
            // A missing or empty cached list counts as a miss, so the tags are fitted again and
            // stored under this position.
            if (ListUtils.isEmpty(tagListCache.get(String.valueOf(position)))) {
                tags = fitTagsToWidth(tagFlowLayout, welfare);
                tagListCache.put("" + position, tags);
            } else {
                tags = tagListCache.get("" + position);
            }

            // A new TagAdapter is set on every bind. Each tag uses the same layout that was
            // measured in fitTagsToWidth, drawn with grey text and an outline-only background.
            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    View view = LayoutInflater.from(tagFlowLayout.getContext()).inflate(
                            R.layout.tv_welfare_tag, parent, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_choose_item);
                    int strokeColor = Color.parseColor("#CCCCCC");
                    int textColor = Color.parseColor("#6c6c6c");
                    tv.setTextColor(textColor);
                    tv.setBackground(ViewUtil.setBackGroundWithoutFill(ScreenUtil2.dp2px(tagFlowLayout.getContext(), 1) / 2,
                            ScreenUtil2.dp2px(tagFlowLayout.getContext(), 4), strokeColor));
                    tv.setText(getItem(position));
                    return view;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null map is ignored. Otherwise every later record goes into the caller's map; entries
     * already in the old map are not carried over.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        this.viewDataMap = map;
    }
}
