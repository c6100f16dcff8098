/*
 * Lists lottery prizes, each row showing the prize image, its name, a claim deadline and a claim
 * button. The adapter holds the caller's list by reference. A tap on the button is recorded
 * through ClickTracker, and the row position is then passed to confirmListener. That listener is
 * set separately and may be null.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryRewardInfoEntity;

import app.meldelio.popup.LotteryAwardListWindow;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.List;

/**
 * 青豆商城-抽奖模块-奖品列表适配器
 *
 */

public class AwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<LotteryRewardInfoEntity> awards; //奖品列表
    public LotteryAwardListWindow.AwardConfirmListener confirmListener;  //确认领奖的事件监听

    public AwardAdapter(List<LotteryRewardInfoEntity> awards) {
        this.awards = awards;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return awards == null ? 0 : awards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,   final int position) {
        LotteryRewardInfoEntity award = awards.get(position);
        // The cast holds because onCreateViewHolder only ever creates AwardViewHolder.
        AwardViewHolder viewHolder = (AwardViewHolder) holder;
        ImageLoaderHolder.getLoader( ).displayImage( viewHolder.logoImage, award.getMainImg( ) );  //加载奖品logo
        viewHolder.nameText.setText(award.getName());                                             //显示奖品名字
        viewHolder.timeLimitText.setText("领奖截止时间：" + award.getReceiveDeadline());                                           //显示领取奖品的截止时间
        // The position handed to the listener is the one captured at bind time, so the caller
        // relies on rows being rebound whenever the list changes.
        viewHolder.receiveText.setOnClickListener(new View.OnClickListener() {     //领取奖品按钮的点击事件
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The field is read at click time, so a listener set after binding still receives
                // clicks.
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the inflated row itself while still
        // using the parent's layout params.
        return new AwardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lottery_award_list_item,parent,false));
    }

    /**
     *点击领取奖品的事件监听设置
     */
    public void setConfirmListener(LotteryAwardListWindow.AwardConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     *奖品列表的ViewHolder
     */
    public class AwardViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoImage;            //奖品logo
        public TextView nameText;              //奖品名字
        public TextView timeLimitText;         //领取奖品的时间限制
        public TextView receiveText;           //领取奖品按钮

        public AwardViewHolder(View view) {
            super(view);

            logoImage = view.findViewById(R.id.iv_award_logo);
            nameText = view.findViewById(R.id.tv_award_name);
            timeLimitText = view.findViewById(R.id.tv_award_time_limit);
            receiveText = view.findViewById(R.id.tv_receive_award);

        }
    }
}
