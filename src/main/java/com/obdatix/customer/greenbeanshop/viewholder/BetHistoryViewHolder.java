/*
 * Binds one bid-history row from a BetHistoryBean and sets a click that records a tracking event
 * and opens the goods detail page by robActivityId. render fills the win time, the goods fields
 * and the remark. It then replaces the row's click listener, so a recycled holder always acts on
 * the item it last bound.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryBean;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

/**
 * 投标历史记录
 */
public class BetHistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;         //标题
    public TextView timeView;          //时间
    public TextView priceView;         //价格
    public TextView tipsView;          //提示
    public ImageView imageView;        //商品图片
    public TextView resultView;        //结果

    public BetHistoryViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        timeView = itemView.findViewById(R.id.time);
        priceView = itemView.findViewById(R.id.price);
        tipsView = itemView.findViewById(R.id.tips);
        imageView = itemView.findViewById(R.id.image);
        resultView = itemView.findViewById(R.id.result);
    }

    /**
     * 渲染Item样式
     *
     * @param item 投标历史数据
     */
    public void render(final BetHistoryBean item, TrackPositionIdEntity trackEntity, int p) {
        // trackEntity and p are captured by the click listener below, and p goes to the tracking
        // call as the row position.
        timeView.setText(item.getWinTime());
        // When goods is null, the title, price and image are cleared by this call.
        if (item.getGoods() != null) {
            titleView.setText(item.getGoods().getTitle());
            // The price value gets a yuan suffix; for example, a price of 25 shows "25元".
            priceView.setText(item.getGoods().getPrice() + "元");
            // The corner radius is 5dp, converted to pixels for this row's context.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, item.getGoods().getIndexImg(), ScreenUtil2.dp2px(itemView.getContext(), 5), 0);
        } else {
            titleView.setText("");
            priceView.setText("");
            // Clearing the drawable keeps a recycled holder from showing the previous row's
            // picture.
            imageView.setImageDrawable(null);
        }
        // The remark is set whether goods is present or not.
        tipsView.setText(item.getRemark());
        // A new listener replaces the earlier one on every render.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to ClickTracker before the tracking event and the
                // navigation.
                ClickTracker.onClick(v);
                //统计-商品点击埋点，p为item位置
                TrackEventUtil.statisticMallEventActionC(trackEntity, p, item.getRobActivityId());
                //跳转商品详情页面
                NavigationBuilderImpl.newInstance("/shop/precious/detail")
                        .withString("robActivityId", item.getRobActivityId() + "")
                        .navigation();
            }
        });
    }
}
