/*
 * Shows a single bottom button row whose text and target come from one JumpEntity. Binding sets
 * the label from the entity title when it is non-empty, and wires a click that logs the tap,
 * navigates and reports a click event. Attaching the row reports an exposure event. Both events
 * use the fixed position 1 because the row holds exactly one item.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.adapter.AtHomeAdapter;

import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.tracking.ClickTracker;

/**
 * 首页底部跳过按钮
 */
public class BottomBtnAdapter extends DelegateAdapter.Adapter<BottomBtnAdapter.BottomButtonViewHolder> {
    public Activity activity;
    public JumpEntity jumpEntity;
    public LayoutInflater inflater;
    public TrackPositionIdEntity trackPosition;

    public BottomBtnAdapter(Activity activity, JumpEntity jumpEntity,TrackPositionIdEntity trackPosition) {
        this.activity = activity;
        this.jumpEntity = jumpEntity;
        this.trackPosition = trackPosition;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public int getItemCount()
    {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10;
    }

    @Override
    public void onBindViewHolder(final BottomButtonViewHolder holder,final int position) {
        // With a null entity the layout's default text stays and no click listener is set.
        if (jumpEntity != null) {
            if (!TextUtils.isEmpty(jumpEntity.title)) {
                holder.skipButton.setText(jumpEntity.title);
            }
            holder.skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on tap: the generic click tracker first, then navigation through the
                    // stored activity, then the click event.
                    ClickTracker.onClick(v);
                    JumpUtil.jump(activity, jumpEntity);
                    TrackEventUtil.statisticNewEventActionC(trackPosition, 1L, jumpEntity);
                }
            });
        }
    }

    @Override
    public BottomButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.common_bottom_btn,parent,false);
        return new BottomButtonViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(BottomBtnAdapter.BottomButtonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            // Each attach to the window, including after scrolling back into view, reports
            // exposure again.
            holder.onItemShow();
        }
    }

    public class BottomButtonViewHolder extends AtHomeAdapter.BaseViewHolder {
        //跳过按钮
        public IconFontTextView skipButton;

        public BottomButtonViewHolder(View itemView) {
            super(itemView);
            skipButton = (IconFontTextView) itemView.findViewById(R.id.tvBottomSkip);
            // Fake bold makes the paint draw the label bold without a bold typeface.
            skipButton.getPaint().setFakeBoldText(true);
        }
        public void onItemShow() {
            TrackEventUtil.statisticNewEventActionP(trackPosition, 1L, jumpEntity);
        }
    }




}
