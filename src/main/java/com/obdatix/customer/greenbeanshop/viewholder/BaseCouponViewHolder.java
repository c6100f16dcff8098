/*
 * Binds a coupon row's price, scope and validity text for the coupon holders that extend it; the
 * subclasses shown call render first and then set their own views.
 */
package com.obdatix.customer.greenbeanshop.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;

import app.util3.ShopUtils;

/**
 * 优惠券 - 基础样式
 */
public abstract class BaseCouponViewHolder extends RecyclerView.ViewHolder {
    public TextView priceView; //价格
    public TextView goodsClassView; //适用类目
    public TextView dateView; //有效时间
    public SpannableStringBuilder priceBuilder;

    public BaseCouponViewHolder(View itemView) {
        super(itemView);
        priceView = itemView.findViewById(R.id.price);
        goodsClassView = itemView.findViewById(R.id.goods_class);
        dateView = itemView.findViewById(R.id.date);
        // One builder per holder, reused by every render.
        priceBuilder = new SpannableStringBuilder();
    }

    /**
     * 渲染item数据
     *
     * @param item 优惠券item数据
     */
    public void render(CouponBean item) {
        // Clearing first keeps the previous item's text from piling up when the holder is
        // recycled.
        priceBuilder.clear();
        SpannableString priceSpan = new SpannableString(ShopUtils.getFormatPrice(item.getTicketMoney()));
        RelativeSizeSpan span = new RelativeSizeSpan(1.4f);
        // Only the formatted amount is drawn 1.4 times larger; the suffix appended after it stays
        // normal size, because SPAN_EXCLUSIVE_EXCLUSIVE does not grow to cover text added at the
        // end.
        priceSpan.setSpan(span, 0, priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceBuilder.append(priceSpan);
        priceBuilder.append("元代金券");
        priceView.setText(priceBuilder);
        // A scope of 1 shows the specific-goods text; any other value shows the all-goods text.
        if (item.getTicketScope() == 1) {
            goodsClassView.setText("指定商品可用");
        } else {
            goodsClassView.setText("全部商品可用");
        }
        dateView.setText(item.getValidTime());
    }
}
