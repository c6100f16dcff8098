/*
 * Shows the goods a voucher can be spent on. Row 0 is a header describing the voucher, and each
 * later row is one product from goods, one index behind its adapter position. Product rows show
 * name, price, image and up to two tags, and they open the goods detail page on click. Both
 * binding and clicks are reported to tracking with trackPositionIdEntity. setCouponBean and
 * setTrackPositionIdEntity should be called before the list is bound, since binding reads both
 * fields.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.image.ImageLoaderHolder;
import app.util3.ShopUtils;
import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import router.navigation.NavigationBuilderImpl;

import java.util.Date;
import java.util.List;

public class CouponProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "CouponProductListAdapter";
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_PRODUCT = 2;
    /**
     * Goods shown from row 1 onward. The list is kept by reference, so changes to the caller's
     * list appear after a notify call.
     */
    public List<BaseGoodEntity> goods;
    public CouponBean couponBean;
    public TrackPositionIdEntity trackPositionIdEntity;

    public CouponProductListAdapter(List<BaseGoodEntity> goods) {
        this.goods = goods;
    }

    /**
     * 商品标签，最多展示两个
     *
     * @param tags 标签列表
     */
    private void addTagViews(String[] tags, LinearLayout container) {
        Context context = container.getContext();
        // Clears tags left over from whatever product this recycled row showed before.
        container.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            // Tags after the second are skipped, so "A,B,C" yields views for A and B only.
            if (2 > i) {
                TextView tag = new TextView(context);
                tag.setTextColor(Color.parseColor("#6C6C6C"));
                tag.setBackgroundResource(R.drawable.meldelio_ten_bean_tips);
                tag.setTextSize(12);
                tag.setIncludeFontPadding(false);
                tag.setText(tags[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tag.setPadding(ScreenUtil2.dp2px(context, 8), ScreenUtil2.dp2px(context, 5), ScreenUtil2.dp2px(context, 8), ScreenUtil2.dp2px(context, 5));
                // The first tag sits flush left, and the second is spaced 5dp from it.
                if (0 == i) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = ScreenUtil2.dp2px(context, 5);
                }
                tag.setLayoutParams(layoutParams);
                container.addView(tag);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so three goods give four rows. When ListUtils reports the
        // list empty, the count is 0 and the header is hidden too.
        return ListUtils.isEmpty(goods) ? 0 : goods.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PRODUCT) {
            ProductViewHolder vh = (ProductViewHolder) holder;
            // Adapter position 1 maps to goods index 0, because the header takes position 0.
            final BaseGoodEntity good = goods.get(getGoodsPosition(position));
            if (null != good) {
                vh.productName.setText(good.getTitle());
                // Regular score and price are shown only when there is no sale price and the sale
                // score is 0. Otherwise the sale pair is used, even if only one of its two values
                // is set.
                if (good.getSalePrice() == null && good.getSaleScore() == 0) {
                    vh.priceText.setText(PriceUtils.getAllPrice(good.getScore(), good.getPrice()));
                } else {
                    vh.priceText.setText(PriceUtils.getAllPrice(good.getSaleScore(), good.getSalePrice()));
                }
                ImageLoaderHolder.getLoader().displayRoundCornersImage(vh.productImage,
                        good.getIndexImg(), ScreenUtil2.dp2px(vh.productImage.getContext(), 4), 0);

                // Splitting "," gives an empty array, because split drops trailing empty strings,
                // so the tags row is hidden in that case too.
                String[] tags = TextUtils.isEmpty(good.getTag()) ? new String[0] : good.getTag().split(",");
                if (!TextUtils.isEmpty(good.getTag()) && tags.length > 0) {
                    addTagViews(tags, vh.tipsLayout);
                    vh.tipsLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.tipsLayout.setVisibility(View.GONE);
                }

                // The listener reads vh.position and vh.jumpEntity at click time. bindTrackerData
                // fills both later in this same bind.
                vh.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                                .withInt("goodsId", good.getId())
                                .navigation();
                        TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, vh.position, vh.jumpEntity);
                    }
                });
                // The tracking position counts goods from 1, which equals the adapter position, so
                // goods index 0 reports 1.
                vh.bindTrackerData(good, getGoodsPosition(position) + 1);
            }
        } else if (getItemViewType(position) == TYPE_TITLE) {
            ((CouponTitleViewHolder) holder).render(couponBean);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_TITLE gets a product holder, which matches the two values
        // getItemViewType returns.
        if (viewType == TYPE_TITLE) {
            return new CouponTitleViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.meldelio_item_coupon_title, parent, false));
        } else {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.meldelio_product_item, parent, false));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (null != holder && holder instanceof ProductListItemAdapter.ProductViewHolder) {
            ((ProductListItemAdapter.ProductViewHolder) holder).onItemShow();
        }
    }

    public void setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    public class CouponTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView tipsText;

        public CouponTitleViewHolder(View item) {
            super(item);
            titleText = item.findViewById(R.id.coupon_title);
            tipsText = item.findViewById(R.id.coupon_tips);
        }

        public void render(CouponBean bean) {
            // A null bean changes nothing, so the header keeps the layout's text until
            // setCouponBean supplies a voucher and the row is rebound.
            if (bean != null) {
                titleText.setText("以下商品可用" + ShopUtils.getFormatPrice(bean.getTicketMoney()) + "元代金券");
                Date beginTime = new Date(bean.getBeginTime());
                // %tF formats each Date as ISO year-month-day. Begin and end times are taken as
                // epoch milliseconds by the Date constructor.
                StringBuffer stringBuffer = new StringBuffer()
                        .append("使用时间：")
                        .append(String.format("%tF", beginTime))
                        .append(" 至 ")
                        .append(String.format("%tF", new Date(bean.getEndTime())));
                tipsText.setText(stringBuffer);
            }
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public TextView priceText;
        public LinearLayout rootLayout;
        public LinearLayout tipsLayout;
        /**
         * Tracking target for this row. It is overwritten on every bind.
         */
        public JumpEntity jumpEntity;
        /**
         * Goods position counted from 1. bindTrackerData sets it and the click listener reads it.
         */
        public int position;

        public ProductViewHolder(View view) {
            super(view);
            jumpEntity = new JumpEntity();
            productImage = view.findViewById(R.id.iv_product);
            productName = view.findViewById(R.id.tv_product_name);
            priceText = view.findViewById(R.id.tv_bean_price);
            rootLayout = view.findViewById(R.id.ll_root);
            tipsLayout = view.findViewById(R.id.ll_tips);
        }

        /**
         * Sets the tracking target to this good's id with business type 11. A tracking event is
         * sent every time the row is bound, not just once.
         */
        public void bindTrackerData(BaseGoodEntity good, int position) {
            this.jumpEntity.businessType = 11;
            this.jumpEntity.businessId = good.getId();
            this.position = position;
            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, this.position, jumpEntity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a product.
        return position == 0 ? TYPE_TITLE : TYPE_PRODUCT;
    }

    private int getGoodsPosition(int position) {
        return position - 1;
    }
}
