/*
 * A pending daily-lottery row. It works like the finished row but also binds an image and a
 * description. render skips any empty field and stores the position and experienceId, which
 * onItemShow sends as an exposure event once the caller has marked the row visible.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryEntity;

import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;

/**
 * 待开奖抽奖
 */
public class MyDailyLotteryPendingViewHolder extends BaseMyDailyLotteryViewHolder<DailyLotteryEntity> {

    // 图片 和 描述
    public ImageView imageView;
    /**
     * Both views are looked up in this class's constructor, as they are not part of the base
     * holder.
     */
    public TextView descView;

    // item 是否可见
    public boolean visible = false;
    public TrackPositionIdEntity trackEntity;

    //item位置
    public int drawPosition;
    //抽奖id
    public long experienceId;

    public MyDailyLotteryPendingViewHolder(View itemView) {
        super(itemView);
        descView = itemView.findViewById(R.id.tvDailyLotteryDes);
        imageView = itemView.findViewById(R.id.ivDailyLotteryImage);
    }

    //当前item可见时曝光
    public void onItemShow() {
        // Sends the values from the last render that got a non-null item.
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

        if (item.showTips) {
            tagView.setVisibility(View.VISIBLE);
            // Shown only when showTips is set; otherwise the tag is set to GONE.
            tagView.setText("待开奖");
        } else {
            tagView.setVisibility(View.GONE);
        }

        // 图片
        if (!TextUtils.isEmpty(item.mainImg)) {
            // An empty mainImg loads nothing, so the view keeps whatever it showed before.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, item.mainImg);
        }

        // 标题
        if (!TextUtils.isEmpty(item.name)) {
            titleView.setText(item.name);
        }

        // 描述
        if (!TextUtils.isEmpty(item.describe)) {
            // An empty describe leaves the description's current text unchanged, the same as title
            // and draw time.
            descView.setText(item.describe);
        }

        // 开奖时间
        if (!TextUtils.isEmpty(item.drawTime)) {
            drawTimeView.setText(item.drawTime);
        }

        // Stored for onItemShow after all the views are bound.
        this.drawPosition = position;
        this.experienceId = item.experienceId;

    }
}
