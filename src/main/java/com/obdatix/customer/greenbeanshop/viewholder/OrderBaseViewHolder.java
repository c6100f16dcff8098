/*
 * Supplies the part of an order list row that every order status shares: goods image, title, total
 * price and an info line that depends on the order type. render fills these from an OrderItemResp,
 * then hands the same data and position to renderByStatus. Each subclass implements renderByStatus
 * to draw its status label and actions. Subclasses inflate their own layouts while this class only
 * looks views up by id, so each of those layouts needs these four ids.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;

import app.lib.image.ImageLoaderHolder;
import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util3.ShopUtils;

public abstract class OrderBaseViewHolder extends RecyclerView.ViewHolder {
    public ImageView goodsLogo;
    public TextView goodsTitle;
    public TextView goodsInfo;
    public TextView goodsSum;

    public OrderBaseViewHolder(View itemView) {
        super(itemView);
        goodsLogo = itemView.findViewById(R.id.iv_goods_logo);
        goodsTitle = itemView.findViewById(R.id.goods_title);
        goodsInfo = itemView.findViewById(R.id.goods_info);
        goodsSum = itemView.findViewById(R.id.goods_sum);

    }

    public void render(OrderItemResp data, int position) {
        ImageLoaderHolder.getLoader().displayRoundCornersImage(goodsLogo,
                data.getGoodsInfo().getIndexImg(),
                ScreenUtil2.dp2px(itemView.getContext(), 4), 0);
        goodsTitle.setText(data.getGoodsInfo().getTitle());
        // The total combines points and order price through PriceUtils; OrderPayingViewHolder
        // passes the same string to prePay.
        goodsSum.setText(PriceUtils.getAllPrice(data.getScore(), data.getOrderPrice()));
        // order type 0 shows its spec, types 1 and 3 show nothing, others show the coupon period
        if (data.getOrderType() == 0) {
            goodsInfo.setText(ShopUtils.getSpecDes(data.getSpec(), data.getGoodsId(), data.getOrderId()));
        } else if (data.getOrderType() == 3
                || data.getOrderType() == 1) {
            goodsInfo.setText("");
        } else {
            if (data.getGoodsInfo() != null) {
                if (!TextUtils.isEmpty(data.getGoodsInfo().getCouponStartDate()) && !TextUtils.isEmpty(data.getGoodsInfo().getCouponEndDate())) {
                    // Both dates must be non-empty, and the string resource takes the start date
                    // and then the end date as its two format arguments.
                    goodsInfo.setText(itemView.getContext().getString(R.string.meldelio_coupon_info, data.getGoodsInfo().getCouponStartDate(), data.getGoodsInfo().getCouponEndDate()));
                } else {
                    goodsInfo.setText("");
                }
            }
        }
        // Called last, so subclasses see the shared views already holding this item's values.
        renderByStatus(data, position);
    }

    public abstract void renderByStatus(OrderItemResp data, int position);


}
