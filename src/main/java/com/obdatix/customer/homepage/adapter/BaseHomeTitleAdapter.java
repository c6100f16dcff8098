/*
 * Renders a single header row for a vlayout list, showing a title and an action view that opens a
 * jump target. The title and target come from a HomeTitleItemBean when one is set, and otherwise
 * from a JumpResource. On each bind, the action view is tagged and registered in viewDataMap so
 * exposure can be tracked. Its click navigates and then reports a click event. The position from
 * setPostionThi feeds both the registration key and the click event, so callers set it and any
 * shared map before binding.
 */
package com.obdatix.customer.homepage.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.viewholder.HomeTitleViewHolder;

import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseHomeTitleAdapter extends DelegateAdapter.Adapter<HomeTitleViewHolder> {
    /**
     * Action position for tracking, defaulting to 202. The click listener reads it through the
     * outer instance at click time, so a change after binding alters the reported value but not
     * the key already registered.
     */
    public int position = 202;
    /**
     * Returned for every position. Only the three-argument constructor changes it.
     */
    public int itemViewType = 101;
    /**
     * Keyed by the string built in setViewTag. setComputerMap can swap it for a map shared with
     * other adapters, so that registrations from several sections land in one place.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap();

    public TrackPositionIdEntity trackPositionId;
    public HomeTitleItemBean titleItem;
    public JumpResource jumpResource;

    public Handler handler;

    public BaseHomeTitleAdapter(HomeTitleItemBean titleItem, TrackPositionIdEntity trackPositionId) {
        this.trackPositionId = trackPositionId;
        this.titleItem = titleItem;
    }

    public BaseHomeTitleAdapter(JumpResource titleItem, TrackPositionIdEntity trackPositionId) {
        this.trackPositionId = trackPositionId;
        this.jumpResource = titleItem;
    }

    public BaseHomeTitleAdapter(JumpResource titleItem, TrackPositionIdEntity trackPositionId, int itemViewType) {
        this.trackPositionId = trackPositionId;
        this.jumpResource = titleItem;
        this.itemViewType = itemViewType;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> map) {
        // A null map is ignored and the current map is kept, so viewDataMap stays non-null unless
        // the public field is assigned directly.
        if (map == null){
            return;
        }
        this.viewDataMap = map;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPostionThi(int position) {
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(HomeTitleViewHolder holder, int position) {
        // titleItem wins when both sources are set. When neither is set, the holder is left
        // untouched and keeps whatever a recycled binding put there.
        if (titleItem != null) {
            if (!StringUtil2.isEmpty(titleItem.getTitle())) {
                holder.titleView.setText(titleItem.getTitle());
            } else {
                // Clears text left by a recycled holder when the title is empty.
                holder.titleView.setText("");
            }
            setViewTag(holder.actionView, this.position, titleItem.getJumpResource());
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The listener reads titleItem at click time, so a later setData changes where
                    // a tap on an already bound row goes.
                    JumpUtil.jump(v.getContext(), titleItem.getJumpResource());
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, BaseHomeTitleAdapter.this.position, titleItem.getJumpResource());
                }
            });
        } else {
            // Same flow as the branch above, fed from the JumpResource and its nested jumpResource
            // target.
            if (jumpResource != null) {
                if (!StringUtil2.isEmpty(jumpResource.title)) {
                    holder.titleView.setText(jumpResource.title);
                } else {
                    holder.titleView.setText("");
                }
                // 更多上报
                setViewTag(holder.actionView, this.position, jumpResource.jumpResource);
                holder.actionView.setVisibility(View.VISIBLE);

                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        JumpUtil.jump(v.getContext(), jumpResource.jumpResource);
                        TrackEventUtil.statisticNewEventActionC(trackPositionId, BaseHomeTitleAdapter.this.position, jumpResource.jumpResource);
                    }
                });
            }
        }
    }

    @Override
    public HomeTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is not consulted; every row inflates the same title layout.
        return new HomeTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_title, parent, false));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so the position argument in the bind and type methods is always
        // 0.
        return 1;
    }

    public void setData(HomeTitleItemBean data) {
        this.titleItem = data;
    }

    // Tags the view and registers it for exposure tracking, keyed by its position ids
    private void setViewTag(View view, int postionTrd, JumpEntity data) {
        // Without trackPositionId, the view is neither tagged nor registered, but it is still
        // bound and clickable.
        if (trackPositionId != null) {
            long locationSec = trackPositionId.positionSec;
            // The key concatenates the ids with no separator. For example, positionFir 3,
            // positionSec 5 and position 202 give actionT 1202 and key "351202".
            long actionT = 1000 + postionTrd;
            String key = String.valueOf(trackPositionId.positionFir) + locationSec + actionT;
            view.setTag(key);
            // The entity records the raw position, not the offset actionT. Re-binding with the
            // same ids overwrites the earlier entry for this key.
            ViewAndDataEntity dataEntity = new ViewAndDataEntity(trackPositionId, postionTrd, view, data);
            viewDataMap.put(key, dataEntity);
        }
    }

    public void setData(JumpResource data) {
        this.jumpResource = data;
    }

}
