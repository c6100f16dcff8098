/*
 * Shows a list whose first position is a header and whose later positions each show one lottery
 * entry. The header shows a winners marquee and three entry buttons. Each lottery row fills its
 * texts and image from one item, and its action label depends on the item's status. Every header
 * button and row click runs the same sequence: record the tap, send a logged-out user to login or
 * else navigate, then record a track event. Views are also put into viewDataMap for tracking, but
 * only once setTrackPositionIdEntity has supplied a position. Otherwise that registration is
 * skipped silently. The last bound marquee is kept so that stopMarquee can stop it.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeItemEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryWinnersBean;
import com.obdatix.customer.greenbeanshop.widget.LotteryWinnerMarqueeView;

import app.route.AppRouter;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ServerConfig;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 每日抽奖列表
 */
public class DailyLotteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, which getItemCount counts as zero rows; adapter position p shows items.get(p -
     * 1).
     */
    public List<LotteryHomeItemEntity> items;
    /**
     * headerType is returned only for position 0 and itemType for every other position.
     */
    public final int headerType = 1, itemType = 2;
    /**
     * Winners shown in the header marquee; when ListUtils.isEmpty reports it empty, the marquee
     * and divider are hidden instead.
     */
    public List<LotteryWinnersBean> headerData;
    /**
     * Null until the header is first bound; afterwards it is the marquee from the most recent
     * header bind.
     */
    public LotteryWinnerMarqueeView marqueeView;

    /**
     * While null, registerTrackView registers nothing, but click events are still sent with the
     * null value.
     */
    public TrackPositionIdEntity trackPositionId;
    /**
     * Empty JumpEntity shared by the three header buttons for clicks and tracking; rows build
     * their own.
     */
    public JumpEntity jumpEntity = new JumpEntity();
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    /**
     * Lets a caller share one map across adapters so all registrations land together; a null map
     * keeps the current one.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        if (map == null) {
            return;
        }
        this.viewDataMap = map;
    }

    public DailyLotteryAdapter(List<LotteryHomeItemEntity> items) {
        this.items = items;
    }

    /**
     * Only stores the list, with no notify, so the header shows it on its next bind.
     */
    public void setHeaderData(List<LotteryWinnersBean> headerData) {
        this.headerData = headerData;
    }

    /**
     * Position 0 is the header even when items is null or empty.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            return itemType;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header; for example 3 items give 4 positions, and null items give
        // only the header.
        return items != null ? items.size() + 1 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == headerType) {
            return new TopHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.daily_lottery_header_item, viewGroup, false));
        } else {
            return new LotteryItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.daily_lottery_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof TopHeaderViewHolder) {
            TopHeaderViewHolder headerViewHolder = (TopHeaderViewHolder) viewHolder;

            if (ListUtils.isEmpty(headerData)) {
                headerViewHolder.marqueeView.setVisibility(View.GONE);
                headerViewHolder.dividerView.setVisibility(View.GONE);
                headerViewHolder.marqueeView.playDataClear();
                // Recorded in both branches so stopMarquee reaches whichever marquee is currently
                // on screen.
                marqueeView = headerViewHolder.marqueeView;
            } else {
                headerViewHolder.marqueeView.setVisibility(View.VISIBLE);
                headerViewHolder.dividerView.setVisibility(View.VISIBLE);
                headerViewHolder.marqueeView.playData(headerData);
                marqueeView = headerViewHolder.marqueeView;
            }

            // Listeners are set again on every bind; the header buttons use track positions 1, 2
            // and 3 for both click events and registration.
            headerViewHolder.freeCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // interceptLogout has already opened login when it returns true, so the page
                    // route is skipped but the event below still fires.
                    if (!interceptLogout(view.getContext())) {
                        NavigationBuilderImpl.newInstance("/dailyLottery/taskcrad").navigation();
                    }
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, 1, jumpEntity);
                }
            });
            headerViewHolder.myLotteryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (!interceptLogout(view.getContext())) {
                        NavigationBuilderImpl.newInstance("/shop/dailyLottery/mine").navigation();
                    }
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, 2, jumpEntity);
                }
            });
            headerViewHolder.evaluationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (!interceptLogout(view.getContext())) {
                        try {
                            // If the context is not an Activity the cast throws, the empty catch
                            // leaves the tap without navigation, and the track event still fires.
                            AppRouter.WebRoutes.routeToBaseWebActivity((Activity) view.getContext(), ServerConfig.evaluationUrl+ "?from=dailyLottery");
                        } catch (ClassCastException e) {

                        }
                    }
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, 3, jumpEntity);
                }
            });

            //注册自定义打点
            registerTrackView(headerViewHolder.freeCardLayout, 1, jumpEntity);
            // With the 1000 offset in registerTrackView these positions give key suffixes 1001,
            // 1002 and 1003.
            registerTrackView(headerViewHolder.myLotteryLayout, 2, jumpEntity);
            registerTrackView(headerViewHolder.evaluationLayout, 3, jumpEntity);

        } else if (viewHolder instanceof LotteryItemViewHolder) {
            // position is at least 1 here because position 0 always binds the header.
            final LotteryHomeItemEntity item = items.get(position - 1);
            LotteryItemViewHolder itemViewHolder = (LotteryItemViewHolder) viewHolder;
            // Shadows the shared field so each row carries its own experienceId with business type
            // 17.
            final JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.businessId = item.experienceId;
            jumpEntity.businessType = 17;
            itemViewHolder.nameView.setText(item.name);
            itemViewHolder.descView.setText(item.describe);
            ImageLoaderHolder.getLoader().displayImage(itemViewHolder.logoView, item.mainImg);
            itemViewHolder.timeView.setText(item.drawTime);
            // A finished entry gets a disabled button labelled as already joined; the row itself
            // stays clickable because its listener is on itemView.
            if (item.status == LotteryHomeItemEntity.STATUS_FINISH) {
                itemViewHolder.gotoView.setEnabled(false);
                itemViewHolder.gotoView.setText("已参与抽奖");
            } else {
                itemViewHolder.gotoView.setEnabled(true);
                itemViewHolder.gotoView.setText("0元抽奖");
            }

            // The detail page receives experienceId as a string plus a flag marking that it was
            // opened from this list.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (!interceptLogout(view.getContext())) {
                        NavigationBuilderImpl.newInstance("/dailyLottery/detail")
                                .withString("experienceId", String.valueOf(item.experienceId))
                                .withBoolean("isFromLotteryHome", true)
                                .navigation();
                    }
                    // Row track positions are position + 200, so the first row (position = 1) is
                    // 201, apart from the header's 1 to 3.
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, position + 200, jumpEntity);
                }
            });

            //注册自定义打点
            registerTrackView(itemViewHolder.itemView, position + 200, jumpEntity);
        }
    }

    /**
     * Returns true after starting the login route when LoginUtil reports the user logged out;
     * callers then skip their own navigation.
     */
    private boolean interceptLogout(Context context) {
        if (LoginUtil.isLogout(context)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be set before binding for views to be registered; click listeners read the field at tap
     * time.
     */
    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionId = trackPositionIdEntity;
    }

    /**
     * The key joins positionFir, positionSec and 1000 + pos as strings; for example 1400, 1003 and
     * pos 201 give "140010031201". A view rebound at the same position reuses its key and replaces
     * the earlier entry.
     */
    private void registerTrackView(View view, int pos, JumpEntity jumpEntity) {
        if (trackPositionId != null) {
            String key = String.valueOf(trackPositionId.positionFir) + String.valueOf(trackPositionId.positionSec) + String.valueOf(1000 + pos);
            view.setTag(key);
            ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackPositionId, pos, view, jumpEntity);
            viewDataMap.put(key, viewAndDataEntity);
        }
    }

    /**
     * Finds the marquee, the divider and the three entry layouts once for the header.
     */
    public class TopHeaderViewHolder extends RecyclerView.ViewHolder {

        public LotteryWinnerMarqueeView marqueeView;
        public View dividerView;
        public LinearLayout freeCardLayout, myLotteryLayout, evaluationLayout;

        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            marqueeView = itemView.findViewById(R.id.mq_winner);
            dividerView = itemView.findViewById(R.id.v_divider);
            freeCardLayout = itemView.findViewById(R.id.ll_free_get_card);
            myLotteryLayout = itemView.findViewById(R.id.ll_my_lottery);
            evaluationLayout = itemView.findViewById(R.id.ll_evaluation);
        }
    }

    /**
     * Finds the image and the four text views of one lottery row.
     */
    public class LotteryItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView timeView, nameView, descView, gotoView;

        public LotteryItemViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_lottery_logo);
            timeView = itemView.findViewById(R.id.tv_lottery_time);
            nameView = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_desc);
            gotoView = itemView.findViewById(R.id.tv_goto_lottery);
        }
    }

    /**
     * Does nothing if no header has been bound yet.
     */
    public void stopMarquee() {
        if (marqueeView != null) {
            marqueeView.stopLooper();
        }
    }

}
