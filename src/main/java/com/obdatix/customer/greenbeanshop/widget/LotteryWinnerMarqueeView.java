/*
 * Fills the two item views of a marquee with lottery winners from the inherited dataList.
 * currentView shows the entry at itemIndex and nextView the entry after it, wrapping around the
 * list. Each view gets its text and a round avatar, or no avatar when the head image is empty, and
 * the next view is left hidden.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.component.BaseMarqueeView;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryWinnersBean;

import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class LotteryWinnerMarqueeView extends BaseMarqueeView {
    public LotteryWinnerMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.lottery_winner_marquee_view;
    }

    @Override
    public void bindCurrentItem() {
        // Swallows any exception, including the division by zero an empty list causes, which
        // leaves both views unchanged.
        try{
            List<LotteryWinnersBean> tmpList = new ArrayList<>();
            tmpList.addAll(dataList);
            ImageView ivCurrentAvatar = currentView.findViewById(R.id.iv_avatar);
            // Indexes are taken modulo the list size; with 3 winners and itemIndex 2, the current
            // view shows entry 2 and the next view shows entry 0.
            if (TextUtils.isEmpty(tmpList.get(itemIndex % dataList.size()).getHeadImg())) {
                ivCurrentAvatar.setVisibility(GONE);
            } else {
                ivCurrentAvatar.setVisibility(VISIBLE);
                ImageLoaderHolder.getLoader().displayCircleImage(ivCurrentAvatar, tmpList.get(itemIndex % dataList.size()).getHeadImg());
            }
            TextView tvCurrentText = currentView.findViewById(R.id.tv_desc);
            tvCurrentText.setText(tmpList.get(itemIndex % dataList.size()).getContent());

            ImageView ivNextAvatar = nextView.findViewById(R.id.iv_avatar);
            if (TextUtils.isEmpty(tmpList.get((itemIndex + 1) % dataList.size()).getHeadImg())) {
                ivNextAvatar.setVisibility(GONE);
            } else {
                ivNextAvatar.setVisibility(VISIBLE);
                ImageLoaderHolder.getLoader().displayCircleImage(ivNextAvatar, tmpList.get((itemIndex + 1) % dataList.size()).getHeadImg());
            }
            TextView tvNextText = nextView.findViewById(R.id.tv_desc);
            tvNextText.setText(tmpList.get((itemIndex + 1) % dataList.size()).getContent());
            nextView.setVisibility(GONE);
        }catch (Exception e){
        }
    }

    @Override
    public void updateItemViews() {
    }
}
