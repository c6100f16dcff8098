/*
 * Shows at most one new-comer raise-ticket card in a RecyclerView and records it for exposure
 * tracking. getItemCount decides whether the card exists. It uses the adapter's tickets list
 * first, and falls back to the first ticket detail of orienteerInfo when the user is marked new.
 * TicketViewHolder.bind follows the same precedence to fill the texts and pick the click action.
 * onBindViewHolder then stores the item view in viewDataMap under a key built from
 * trackPositionId, and setComputerMap can swap that map for one shared with other adapters.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.event.ReceiveNewComerTicketEvent;

import app.util.DateUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBusHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewComerTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "NewComerTicketAdapter";
    /**
     * Every row uses this type, since the adapter has only one kind of card.
     */
    public static final int TICKET_VIEW_TYPE = 8;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Only the first element is displayed, and a non-empty list takes precedence over
     * orienteerInfo.
     */
    public List<NewPeopleRedPackageEntity.TicketDetail> tickets;
    public OrienteerInfoVO orienteerInfo;
    public TrackPositionIdEntity trackPositionId;

    /**
     * Exposure entries are keyed by the view id string, so rebinding the same row overwrites its
     * entry.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    public NewComerTicketAdapter(Context context, List<NewPeopleRedPackageEntity.TicketDetail> tickets, OrienteerInfoVO orienteerInfo, TrackPositionIdEntity trackPositionId) {
        this.context = context;
        this.tickets = tickets;
        this.orienteerInfo = orienteerInfo;
        this.trackPositionId = trackPositionId;
    }

    @Override
    public int getItemViewType(int position) {
        return TICKET_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // Returns 1 when tickets is non-empty, or when it is empty or null but orienteerInfo is
        // non-null with a non-empty ticketDetails and newUser set; otherwise 0, which hides the
        // card. These are the same conditions under which bind has data to show.
        boolean isReturn = false;
        if (ListUtils.isEmpty(tickets)) {
            isReturn = true;
            if (orienteerInfo != null && !ListUtils.isEmpty(orienteerInfo.ticketDetails) && orienteerInfo.newUser) {
                isReturn = false;
            }
        }
        return isReturn ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.home_new_comer_ticket_item, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            ticketViewHolder.bind(position);
            // Position is 0 here because the count never exceeds 1, so the tracking position is
            // 201 and the key suffix is 1201.
            saveViewData(ticketViewHolder.itemView, position + 200 + 1, new JumpEntity());
        }
    }

    /**
     * 存储View以及数据实体，用于曝光埋点
     */
    private void saveViewData(View view, int position, JumpEntity jumpData) {
        if (trackPositionId != null) {
            // The parts are joined as text, not added: positionFir 3, positionSec 5 and position
            // 201 give "35" followed by "1201", that is "351201".
            String viewId = String.valueOf(trackPositionId.positionFir) + trackPositionId.positionSec + (1000L + position);
            // The same key is set as the view's tag so a visible view can be matched back to its
            // map entry.
            view.setTag(viewId);
            viewDataMap.put(viewId, new ViewAndDataEntity(trackPositionId, position, view, jumpData));
        }
    }

    /**
     * 替换存储曝光View数据的集合，为null时忽略
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null map is ignored and the adapter keeps writing to its current map; entries already
        // stored in the old map are not moved.
        if (computerMap == null) {
            return;
        }
        viewDataMap = computerMap;
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public TextView multipleTv;
        public TextView moneyTv;
        public TextView dateTv;
        public TextView statusTv;
        public FrameLayout rootLayout;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            multipleTv = itemView.findViewById(R.id.m_jobs_new_comer_ticket_multiple_tv);
            moneyTv = itemView.findViewById(R.id.m_jobs_new_comer_ticket_money_tv);
            dateTv = itemView.findViewById(R.id.m_jobs_new_comer_ticket_date_tv);
            statusTv = itemView.findViewById(R.id.m_jobs_new_comer_ticket_status_tv);
            rootLayout = itemView.findViewById(R.id.fl_root);
        }

        /**
         * Texts are set only when their source values are present, so a recycled holder keeps
         * earlier text in any field left unset.
         */
        public void bind(int position) {
            if (!(ListUtils.isEmpty(tickets))) {
                NewPeopleRedPackageEntity.TicketDetail ticket = tickets.get(0);
                if (ticket != null) {
                    // With a single row the position is 0, so the card gets the rounded-top
                    // background.
                    if (position == 0) {
                        rootLayout.setBackgroundResource(R.drawable.white_top_left_right_round_12_shape);
                    } else {
                        rootLayout.setBackgroundColor(Color.WHITE);
                    }

                    if (ticket.increase > 0) {
                        // The float sum is computed before the label is appended: increase 50
                        // gives 1.0 + 0.5, shown as 1.5 followed by the label.
                        multipleTv.setText(1.0f + ticket.increase * 0.01f + "倍加薪券");
                    }
                    // A positive moneyLimit takes precedence over the money string; if neither is
                    // present the amount text is left as it is.
                    if (ticket.moneyLimit > 0) {
                        moneyTv.setText("最高可加薪" + ticket.moneyLimit + "元");
                    } else if (!TextUtils.isEmpty(ticket.money)) {
                        moneyTv.setText("最高可加薪" + ticket.money + "元");
                    }
                    if (!TextUtils.isEmpty(ticket.ticketEndTime)) {
                        // The end time is parsed with DATE_FORMAT and shown in DISPLAY_FORMAT; a
                        // string that does not parse leaves the date text unchanged.
                        Date date = DateUtil.getDateByString(ticket.ticketEndTime, DateUtil.DATE_FORMAT);
                        if (date != null) {
                            dateTv.setText("有效期至: " + (DateUtil.DISPLAY_FORMAT.format(date)));
                        }
                    }
                    statusTv.setText("去使用");
                    // Logged-out users are sent to the login route; logged-in users go to the
                    // normal task page.
                    itemView.setOnClickListener(view -> {
                        if (LoginUtil.isLogout(context)) {
                            NavigationBuilderImpl.newInstance("/login/login").navigation(context);
                        } else {
                            NavigationBuilderImpl.newInstance("/smallTask/normal_task").navigation(context);
                        }
                    });
                }
            } else {
                // Fallback branch, reached only when tickets is empty or null; it applies the same
                // test as getItemCount.
                if (orienteerInfo != null && !ListUtils.isEmpty(orienteerInfo.ticketDetails) && orienteerInfo.newUser) {
                    TicketDetailBean ticketDetailBean = orienteerInfo.ticketDetails.get(0);
                    if (ticketDetailBean != null) {

                        if (position == 0) {
                            rootLayout.setBackgroundResource(R.drawable.white_top_left_right_round_12_shape);
                        } else {
                            rootLayout.setBackgroundColor(Color.WHITE);
                        }

                        if (ticketDetailBean.increase > 0) {
                            multipleTv.setText(1.0f + ticketDetailBean.increase * 0.01f + "倍加薪券");
                        }
                        // Only moneyLimit is used in this branch, and a zero or negative value
                        // leaves the amount text unchanged.
                        if (ticketDetailBean.moneyLimit > 0) {
                            moneyTv.setText("最高可加薪" + ticketDetailBean.moneyLimit + "元");
                        }

                        if (!TextUtils.isEmpty(ticketDetailBean.ticketEndTime)) {
                            Date date = DateUtil.getDateByString(ticketDetailBean.ticketEndTime, DateUtil.DATE_FORMAT);
                            if (date != null) {
                                dateTv.setText("有效期至: " + (DateUtil.DISPLAY_FORMAT.format(date)));
                            }
                        }

                        // This card offers claiming rather than using, so its click posts an event
                        // instead of navigating to a task page.
                        statusTv.setText("立即领取");

                        itemView.setOnClickListener(view -> {
                            if (LoginUtil.isLogout(context)) {
                                NavigationBuilderImpl.newInstance("/login/login").navigation(context);
                            } else {
                                // For logged-in users, ReceiveNewComerTicketEvent is posted on the
                                // shared event bus, and any subscriber to that event handles the
                                // tap.
                                EventBusHolder.getEventBus().post(new ReceiveNewComerTicketEvent());
                            }
                        });
                    }
                }
            }
        }
    }
}
