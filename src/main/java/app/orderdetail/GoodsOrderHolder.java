/*
 * Fills the goods summary of an order detail: title, image, freight, original and paid totals, and
 * an optional coupon-discount row. It then shows one block chosen by order type. Type 0 shows the
 * receiver's name, phone and address, plus the spec description. Types 1 and 3 hide every optional
 * row. Any other type shows the coupon validity dates when a start date exists. Price text comes
 * from PriceUtils.getAllPrice, which combines the score with a money amount, and from
 * ShopUtils.getFormatPrice.
 */
package app.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

import app.util.PriceUtils;
import app.util3.ShopUtils;

public class GoodsOrderHolder extends OrderDetailHolder {
    public TextView sumText;
    public TextView receiverInfoText;
    public TextView receiverLocationText;
    public TextView goodsTitleText;
    public TextView goodsInfoText;
    public TextView postageText;
    public ImageView goodsLogoView;
    public View locationLayout;
    public TextView originalPriceText;
    public TextView couponText;
    public View couponLayout;
    public TextView dateText;
    public View dateLayout;

    public GoodsOrderHolder(View itemView) {
        super(itemView);
        sumText = itemView.findViewById(R.id.sum);
        receiverInfoText = itemView.findViewById(R.id.tv_receiver_info);
        receiverLocationText = itemView.findViewById(R.id.tv_receiver_location);
        goodsTitleText = itemView.findViewById(R.id.tv_goods_title);
        goodsInfoText = itemView.findViewById(R.id.tv_goods_info);
        postageText = itemView.findViewById(R.id.postage);
        goodsLogoView = itemView.findViewById(R.id.iv_goods_logo);
        locationLayout = itemView.findViewById(R.id.fl_location);
        originalPriceText = itemView.findViewById(R.id.original_price);
        couponText = itemView.findViewById(R.id.tv_coupon);
        couponLayout = itemView.findViewById(R.id.coupon_layout);
        dateText = itemView.findViewById(R.id.date_tv);
        dateLayout = itemView.findViewById(R.id.date_layout);
    }

    /**
     * Shows a priced freight only when freight is mandatory and its price is nonzero. For example,
     * 6.5 becomes "6.5元" and 12.0 becomes "12元". Every other case shows the free-shipping text.
     */
    private String formatFreight(OrderDetailResp resp) {
        if (resp.getIsFreight() == OrderDetailResp.MUST_FREIGHT && resp.getFreightPrice() != 0) {
            return ShopUtils.getFormatPrice(resp.getFreightPrice()) + "元";
        } else {
            return "包邮";
        }
    }

    /**
     * Combines the score with the undiscounted price. The paid total below uses the same formatter
     * with the order price instead.
     */
    private String calcOriginalTotal(OrderDetailResp resp) {
        return PriceUtils.getAllPrice(resp.getScore(), resp.getOriginalPrice());
    }

    private String calcOrderTotal(OrderDetailResp resp) {
        double money = resp.getOrderPrice();
        return PriceUtils.getAllPrice(resp.getScore(), money);
    }

    @Override
    public void render(OrderDetailResp resp) {

        if (resp.getGoodsInfo() != null) {
            goodsTitleText.setText(resp.getGoodsInfo().getTitle());
            // Glide ties the image request to the target view's lifecycle.
            Glide.with(goodsLogoView).load(resp.getGoodsInfo().getIndexImg()).into(goodsLogoView);
            postageText.setText(formatFreight(resp));
        }

        // When both score and order price are zero, both fields show a literal "0元" without
        // calling PriceUtils. This applies even if the original price is nonzero.
        if (resp.getScore() == 0 && resp.getOrderPrice() == 0) {
            originalPriceText.setText("0元");
            sumText.setText("0元");
        } else {
            originalPriceText.setText(calcOriginalTotal(resp));
            sumText.setText(calcOrderTotal(resp));
        }

        // The discount row appears only when a ticket was used and the reduction is nonzero. A
        // reduction of 5.0, for example, shows as "-5元".
        if (resp.isUserTicket() && resp.getReducedPrice() != 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText("-" + ShopUtils.getFormatPrice(resp.getReducedPrice()) + "元");

        } else {
            couponLayout.setVisibility(View.GONE);
        }

        // This branch does not change dateLayout, so that row keeps its XML or previous
        // visibility.
        if (resp.getOrderType() == 0) {
            locationLayout.setVisibility(View.VISIBLE);
            receiverInfoText.setText(resp.getConsignee() + "   " + resp.getMobile());
            receiverLocationText.setText(resp.getAddress());

            // getSpecDes returns "" for an empty spec, a spec without "[", or JSON that fails to
            // parse. Any of these hides the spec row.
            if (TextUtils.isEmpty(ShopUtils.getSpecDes(resp.getSpec(), resp.getGoodsId(), resp.getOrderId()))) {
                goodsInfoText.setVisibility(View.GONE);
            } else {
                goodsInfoText.setVisibility(View.VISIBLE);
                goodsInfoText.setText(ShopUtils.getSpecDes(resp.getSpec(), resp.getGoodsId(), resp.getOrderId()));
            }

        } else if (resp.getOrderType() == 3 || resp.getOrderType() == 1) {
            // Types 3 and 1 carry no address, spec or validity dates.
            goodsInfoText.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
        } else {
            goodsInfoText.setVisibility(View.GONE);
            // Both dates are passed into a string resource. The row is shown only when a start
            // date is present; the end date is not checked.
            if (resp.getGoodsInfo() != null && !TextUtils.isEmpty(resp.getGoodsInfo().getCouponStartDate())) {
                dateLayout.setVisibility(View.VISIBLE);
                dateText.setText(itemView.getContext().getString(R.string.meldelio_coupon_info_detail, resp.getGoodsInfo().getCouponStartDate(), resp.getGoodsInfo().getCouponEndDate()));
            } else {
                dateLayout.setVisibility(View.GONE);
            }
            locationLayout.setVisibility(View.GONE);
        }

    }
}
