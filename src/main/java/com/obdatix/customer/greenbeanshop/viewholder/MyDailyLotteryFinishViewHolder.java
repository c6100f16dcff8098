/*
 * A finished daily-lottery row. render shows the tag only when showTips is set, fills the title
 * and draw time, and stores the position and experienceId. onItemShow later sends an exposure
 * event with those values, but only after the caller has marked the row visible; the tracking
 * entity comes from the caller.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryEntity;

import app.util.TrackEventUtil;

/**
 * 已开奖抽奖
 */
public class MyDailyLotteryFinishViewHolder extends BaseMyDailyLotteryViewHolder<DailyLotteryEntity> {

    // item 是否可见
    public boolean visible = false;
    public TrackPositionIdEntity trackEntity;

    //item位置
    public int drawPosition;
    //抽奖id
    public long experienceId;

    public MyDailyLotteryFinishViewHolder(View itemView) {
        super(itemView);
    }

    //当前item可见时曝光
    public void onItemShow() {
        // Uses the values stored by the last render; if render returned early on a null item, they
        // still hold the earlier item's values.
        if (visible) {
            TrackEventUtil.statisticTaskEventActionP(trackEntity, drawPosition, experienceId);
        }
    }

    public void setIsVisiable(boolean visiable) {
        this.visible = visiable;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackEntity) {
        this.trackEntity = trackEntity;
    }

    @Override
    public void render(DailyLotteryEntity item, int position) {
        if (item == null) {
            return;
        }

        // When showTips is false the tag is set to GONE.
        if (item.showTips) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText("已开奖");
        } else {
            tagView.setVisibility(View.GONE);
        }
        // 标题
        if (!TextUtils.isEmpty(item.name)) {
            // An empty name leaves the title's current text unchanged; an empty draw time is
            // handled the same way below.
            titleView.setText(item.name);
        }

        // 开奖时间
        if (!TextUtils.isEmpty(item.drawTime)) {
            drawTimeView.setText(item.drawTime);
        }

        // Stored for onItemShow; a null item returns before this, so nothing changes.
        this.drawPosition = position;
        this.experienceId = item.experienceId;
    }
}
