/*
 * Binds a WorkEntity into a job row with a title, an address line and a salary. When a tracking
 * position was given, each bind logs an exposure event, and a tap on the row root goes to one of
 * three places depending on the object type. Binding stores the entity and index in fields that
 * onViewClick reads later, so a click always acts on the last bound item. A click before any bind
 * finds workEntity null and does nothing.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.quanovan.qtracker.entity.EventEntity;

import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KeynoteJobItemWithAddrHolder extends ItemViewHolder<WorkEntity> {
    public int position;
    public WorkEntity workEntity;
    public TrackPositionIdEntity trackPositionId;

    public KeynoteJobItemWithAddrHolder(@NotNull Context context, @Nullable ViewGroup viewGroup, TrackPositionIdEntity trackPositionIdEntity) {
        super(context, viewGroup, R.layout.holder_job_item_with_address);
        // May be null; in that case no exposure event is sent and no click event builder is made.
        this.trackPositionId = trackPositionIdEntity;
    }

    @Override
    public void onBindViewHolder(@NotNull WorkEntity job, int index) {
        // The index is stored before the null check, so a null job still updates it while
        // workEntity keeps the previous item.
        this.position = index;
        if (job == null) {
            return;
        }
        this.workEntity = job;
        // An empty title leaves the view unchanged, so a reused row keeps its earlier title.
        if (!StringUtil2.isEmpty(job.getTitle())) {
            setText(R.id.tvItemTitle, job.getTitle());
        }
        // jobLineType 1 hides the address line; any other value builds it.
        if (job.jobLineType == 1) {
            setGone(R.id.tvItemAddress, true);
        } else {
            setGone(R.id.tvItemAddress, false);
            StringBuilder sb = new StringBuilder();
            if (StringUtil2.isEmpty(job.getAddressDetail())) {
                sb.append("不限工作地点");
            } else {
                // With distance 1.2km and address A the line reads 距我1.2km |A. An empty address
                // skips the distance entirely and shows only the unrestricted-location text.
                if (!TextUtils.isEmpty(job.getDistance())) {
                    sb.append("距我");
                    sb.append(job.getDistance());
                    sb.append(" |");
                }
                sb.append(job.getAddressDetail());
            }
            setText(R.id.tvItemAddress, sb);
        }
        // The money view may be absent from the layout, so it is null-checked.
        TextView textView = (TextView) getView(R.id.tvItemMoney);
        if (textView != null) {
            // Education jobs hide the salary; all other jobs show it through setMoneyUnitText.
            if (job.isEducationType()) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                StringUtil2.setMoneyUnitText(textView, job.getSalary(), 12);
            }
        }
        TrackPositionIdEntity trackPositionIdEntity = this.trackPositionId;
        if (trackPositionIdEntity != null) {
            // The exposure rank is 1-based: index 0 reports 1.
            TrackEventUtil.statisticPartimeJobNewEventActionP(trackPositionIdEntity, index + 1, job.getPartJobId(), job.getDistance(), job.sourceTag);
        }
        // Registers the root for clicks, which are handled in onViewClick.
        setOnClick(R.id.clRoot);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.clRoot) {
            if (this.workEntity == null) {
                return;
            }
            // The third position is the index plus 1001, so index 0 gives 1001 and index 4 gives
            // 1005.
            EventEntity.EventBuider threePositionId = this.trackPositionId == null ? null : new EventEntity.EventBuider().setThreePositionId(this.trackPositionId.positionFir, this.trackPositionId.positionSec, (long) (this.position + 1001))
                    .setBusinessType(1).setEventType(2).setDistance(this.workEntity.getDistance()).setBusinessId(this.workEntity.getPartJobId());
            // objectType 2 jumps to the entity's resource location and shows a parameter-error
            // toast when it is null. The event is then switched to business type 0, with the
            // distance and content id taken from that location.
            if (this.workEntity.getObjectType() == 2) {
                JumpEntity resourceLocation = this.workEntity.getResourceLocation();
                if (resourceLocation == null) {
                    ToastUtil2.showCustomizeToast(getContext(), "参数错误");
                    return;
                }
                JumpUtil.jump(getContext(), resourceLocation);
                if (threePositionId != null) {
                    threePositionId.setDistance((resourceLocation.distance));
                    threePositionId.setBusinessType(0);
                    threePositionId.setContentId(resourceLocation.contentId);
                    TrackEventUtil.addEvent(threePositionId.builder(true));
                }
            } else if (this.workEntity.getObjectType() == 5) {
                Bundle bundle = new Bundle();
                bundle.putString("classificationId", "10139");
                bundle.putString("classificationName", "线上兼职");
                NavigationBuilderImpl.newInstance("/job/job_archive").withBundle(bundle).navigation(getContext());
                TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1010L, 1004L), 1L);
            } else {
                // Any other type opens the work detail page by partJobId with an empty
                // applySourceType, then sends the click event built above.
                NavigationBuilderImpl withLong = NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", this.workEntity.getPartJobId());
                withLong.withString("applySourceType", "");
                withLong.navigation(getContext());
                if (threePositionId != null) {
                    TrackEventUtil.addEvent(threePositionId.builder(true));
                }
            }
        }
    }
}
