/*
 * Renders the single new-user daily task card of a vlayout DelegateAdapter block from a
 * TodayTaskEntity. When status is 4, binding shows a cumulative reward summary. Otherwise it shows
 * a task panel whose button styling, click action and tracking code depend on statuses 0 to 3.
 * Each shown view is stored in viewDataMap under a key derived from trackPositionId plus a code.
 * The same codes are passed to reportStatistic on click, so exposure and click reports line up.
 * Button taps are handed to the OnRedPackageClickListener, which must be set before the user can
 * tap.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RedPacketNewAdapter extends DelegateAdapter.Adapter<RedPacketNewAdapter.RedPacketViewHolder> {

    public LayoutInflater inflater;
    public Activity activity;

    /**
     * Current task data; it stays null until a non-null entity is supplied, and while it is null
     * the card is left unbound.
     */
    public TodayTaskEntity todayTask;

    public OnRedPackageClickListener clickListener;

    //存储每个曝光View对应的数据
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    //（打点需要）事件埋点实体类
    public TrackPositionIdEntity trackPositionId;

    /**
     * Sends an event with the given code as its second argument and every other argument fixed;
     * the codes match those given to bindViewTag.
     */
    private void reportStatistic(int days) {
        TrackEventUtil.statisticNewEventAction(trackPositionId, days, 0L, 2, 0L, 0, false);
    }

    public RedPacketNewAdapter(Activity activity, TodayTaskEntity todayTask, TrackPositionIdEntity trackPositionId) {
        this.activity = activity;
        // A null argument is ignored, leaving todayTask null so onBindViewHolder renders nothing.
        updateRedPackageData(todayTask);
        this.trackPositionId = trackPositionId;
    }

    /**
     * 曝光埋点，记录View及其对应的数据
     */
    private void bindViewTag(View view, int days){
        if (trackPositionId != null) {
            // Codes become key suffixes: days 3 with status 0 gives code 203 and suffix 1203, the
            // reward summary's 501 gives 1501, and the guide's 11 gives 1011. The 200/300/400
            // offsets keep the statuses' keys distinct only while days is below 100.
            String viewId = String.valueOf(trackPositionId.positionFir) + trackPositionId.positionSec + (1000L + days);
            // The key is also set as the view's tag so a visible view can be matched to its map
            // entry.
            view.setTag(viewId);
            viewDataMap.put(viewId, new ViewAndDataEntity(trackPositionId, days, view, new JumpEntity()));
        }
    }

    @Override
    public void onBindViewHolder(RedPacketViewHolder holder, int position) {
        // Nothing is bound unless both todayTask and its sign exist; sign.task is then read
        // without a check, so it must be non-null whenever status is not 4.
        if (todayTask != null && todayTask.sign != null) {
            // Status 4 hides the task panel and shows only the total amount, tracked with code
            // 501.
            if (todayTask.status == 4) {
                holder.bgContentLayout.setVisibility(View.GONE);
                holder.rewardLayout.setVisibility(View.VISIBLE);
                String allMoneyStr = "累计获得 " + todayTask.totalMoney + "元";
                holder.allRewardTv.setText(allMoneyStr);
                bindViewTag(holder.rewardLayout, 501);
            } else {
                // completeTv is stored under the plain days code only for statuses other than
                // 0, 2 and 3. For those the switch stores it under its offset code alone.
                if (todayTask.status != 0 && todayTask.status != 2 && todayTask.status != 3) {
                    bindViewTag(holder.completeTv, todayTask.days);
                }

                // The click listener uses this captured sign but reads status and days from the
                // todayTask field at tap time, so replacing the data without a rebind pairs the
                // old sign with the new status.
                NewPeopleRedPackageEntity.Sign sign = todayTask.sign;
                holder.taskNameTv.setText(sign.task.title);
                holder.taskRewardTv.setText(sign.task.taskDesc);

                holder.bgContentLayout.setVisibility(View.VISIBLE);
                holder.rewardLayout.setVisibility(View.GONE);
                holder.titleBgImage.setVisibility(View.VISIBLE);

                holder.taskDateDescTv.setText(todayTask.prompt);
                // Statuses 0 and 1 get the dark-text task button, and 2 and 3 the white-text
                // remind styles. Any other status keeps the previous styling and stores no offset
                // entry.
                switch (todayTask.status) {
                    case 0:
                        holder.taskCompleteTv.setVisibility(View.GONE);
                        holder.completeTv.setBackgroundResource(R.drawable.go_to_new_person_task_btn_shape);
                        holder.completeTv.setTextColor(ContextCompat.getColor(activity, R.color.c_111E38));
                        bindViewTag(holder.completeTv, todayTask.days + 200);
                        break;
                    case 1:
                        holder.taskCompleteTv.setVisibility(View.VISIBLE);
                        holder.completeTv.setBackgroundResource(R.drawable.go_to_new_person_task_btn_shape);
                        holder.completeTv.setTextColor(ContextCompat.getColor(activity, R.color.c_111E38));
                        bindViewTag(holder.completeTv, todayTask.days);
                        break;
                    case 2:
                        holder.taskCompleteTv.setVisibility(View.GONE);
                        holder.completeTv.setBackgroundResource(R.drawable.remind_btn_able_shape);
                        holder.completeTv.setTextColor(Color.WHITE);
                        bindViewTag(holder.completeTv, todayTask.days + 300);
                        break;
                    case 3:
                        holder.taskCompleteTv.setVisibility(View.GONE);
                        holder.completeTv.setBackgroundResource(R.drawable.remind_btn_unable_bg);
                        holder.completeTv.setTextColor(Color.WHITE);
                        bindViewTag(holder.completeTv, todayTask.days + 400);
                        break;
                    default:
                        break;
                }

                // For statuses 0 and 1 this sets the same visibility as the first switch; other
                // statuses keep what was set above or by an earlier bind.
                switch (todayTask.status) {
                    case 0:
                        holder.taskCompleteTv.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.taskCompleteTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // The button label comes from the task data, not from the status.
                holder.completeTv.setText(todayTask.sign.task.btn);

                holder.completeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Status 0 reports days+200 and calls onUnCompleteClick, 1 reports days
                        // and calls onCompleteClick, and 2 reports days+300 and calls
                        // onOpenRemindClick. Status 3 and any other only log the click. The
                        // position passed on is the bound one, 0 for this single row.
                        switch (todayTask.status) {
                            case 0:
                                reportStatistic(todayTask.days + 200);
                                clickListener.onUnCompleteClick(sign, position);
                                break;
                            case 1:
                                reportStatistic(todayTask.days);
                                clickListener.onCompleteClick(sign, position);
                                break;
                            case 2:
                                reportStatistic(todayTask.days + 300);
                                clickListener.onOpenRemindClick(sign, position);
                                break;
                            default:
                                break;
                        }
                    }
                });

                // The guide link is stored with code 11 on every bind of the task panel; its click
                // handler is set once in the holder constructor.
                bindViewTag(holder.guideTv, 11);
            }
        }
    }

    @Override
    public RedPacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.home_new_people_red_packet_new, parent, false);
        return new RedPacketViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 1 for this block's single row.
        return 1;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public class RedPacketViewHolder extends RecyclerView.ViewHolder {
        public TextView guideTv;
        public TextView completeTv;
        public TextView taskNameTv;
        public TextView taskCompleteTv;
        public TextView taskDateDescTv;
        public TextView taskRewardTv;
        public LinearLayout bgContentLayout;
        public LinearLayout rewardLayout;
        public TextView allRewardTv;
        public ImageView titleBgImage;


        public RedPacketViewHolder(View itemView) {
            super(itemView);
            guideTv = itemView.findViewById(R.id.tv_guide);
            taskNameTv = itemView.findViewById(R.id.tv_task_name);
            taskRewardTv = itemView.findViewById(R.id.tv_task_reward);
            completeTv = itemView.findViewById(R.id.tv_complete);
            taskCompleteTv = itemView.findViewById(R.id.tv_task_complete);
            taskDateDescTv = itemView.findViewById(R.id.tv_task_date_desc);
            bgContentLayout = itemView.findViewById(R.id.ll_bg_content);

            rewardLayout = itemView.findViewById(R.id.cl_task_reward);
            allRewardTv = itemView.findViewById(R.id.tv_all_reward);
            titleBgImage = itemView.findViewById(R.id.iv_title_bg);
            // Set once per holder, independent of the task data: it opens the web page route with
            // the address under the "prdUrl" key, then reports code 11.
            guideTv.setOnClickListener((v) -> {
                Bundle bundle = new Bundle();
                String url = "https://m.jobs.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989";
                bundle.putString("prdUrl", url);
                NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(v.getContext());
                reportStatistic(11);
            });
        }
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null map is ignored so the current one stays in use; later bindings write into the
        // supplied map.
        if (computerMap == null) {
            return;
        }
        viewDataMap = computerMap;
    }

    /**
     * Receives button taps by status, together with the sign and adapter position captured at bind
     * time.
     */
    public interface OnRedPackageClickListener {
        void onOpenRemindClick(NewPeopleRedPackageEntity.Sign sign, int position);

        void onUnCompleteClick(NewPeopleRedPackageEntity.Sign sign, int position);

        void onCompleteClick(NewPeopleRedPackageEntity.Sign sign, int position);
    }

    public void setOnRedPackageClickListener(OnRedPackageClickListener listener) {
        clickListener = listener;
    }

    public void updateRedPackageData(TodayTaskEntity today) {
        // Null is ignored and the previous data is kept; nothing here notifies the adapter, so the
        // caller must trigger a rebind for the change to show.
        if (today != null) {
            todayTask = today;
        }
    }
}
