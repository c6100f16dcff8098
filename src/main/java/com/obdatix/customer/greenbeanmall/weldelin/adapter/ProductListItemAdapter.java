/*
 * Adapter for a list of products. Each row shows a title, a price, a cover image with rounded
 * corners, and a link to the product's detail page. On each bind the holder rebuilds its tracking
 * data: a JumpEntity with business type 11 and the product id, plus the row's 1-based position.
 * When a track position is set, it records the row in viewDataMap, and also registers it with the
 * scroll trace helper if one is set. Clicks report the same tracking data through TrackEventUtil.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.dataengine.bean.HashTraceData;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ScrollTraceHelper;
import com.obdatix.customer.greenbeanmall.R;

import app.util.PriceUtils;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ProductListItemAdapter";
    public List<BaseGoodEntity> products;
    public ScrollTraceHelper traceHelper;
    public TrackPositionIdEntity trackPosition;
    /**
     * The map is keyed by the string built in bindTrackerData, so binding the same row again
     * overwrites its entry. setComputerMap can replace it with a map supplied by the caller.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();//计算浏览量的map

    public ProductListItemAdapter(List<BaseGoodEntity> products) {
        this.products = products;
    }


    @Override
    public int getItemCount() {
        // A null or empty product list gives zero rows.
        return ListUtils.isEmpty(products) ? 0 : products.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bean_product_item, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        BaseGoodEntity product = products.get(position);
        // 标题
        viewHolder.titleText.setText(product.getTitle());
        // 价格
        if (product.getSalePrice() != null || product.getSaleScore() != 0) {
            // The sale pair is shown when there is a sale price or a non-zero sale score;
            // otherwise the regular score and price are shown.
            viewHolder.priceText.setText(PriceUtils.getAllPrice(product.getSaleScore(), product.getSalePrice()));
        } else {
            viewHolder.priceText.setText(PriceUtils.getAllPrice(product.getScore(), product.getPrice()));
        }
        // 商品封面
        ImageLoaderHolder.getLoader().displayRoundCornersImage(
                viewHolder.image,
                product.getIndexImg(),
                ScreenUtil2.dp2px(viewHolder.image.getContext(), 4), 0);
        // 商品跳转点击
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                        .withInt("goodsId", product.getId())
                        .navigation();
                // The position and jumpEntity are read from the holder when the click happens, so
                // they reflect the most recent bindTrackerData call on that holder.
                TrackEventUtil.statisticNewEventActionC(trackPosition, viewHolder.position, viewHolder.jumpEntity);
            }
        });
        if (holder != null && holder instanceof ProductViewHolder) {
            // The 1-based position is passed, so the first product is tracked as position 1.
            viewHolder.bindTrackerData(product, position + 1);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder instanceof ProductViewHolder) {
            String message = "-->" + holder.getLayoutPosition();
        }
    }



    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView priceText;
        public ImageView image;
        public LinearLayout rootLayout;
        /**
         * Replaced by a new JumpEntity on each bind, so it carries the product last
         * bound to this holder.
         */
        public JumpEntity jumpEntity = new JumpEntity();
        public int position;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            titleText = itemView.findViewById(R.id.tv_product_name);
            priceText = itemView.findViewById(R.id.tv_bean_price);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }

        /**
         * A null product returns before any field changes, so the holder keeps the tracking data
         * from its previous bind.
         */
        public void bindTrackerData(BaseGoodEntity data, int position) {
            if (data == null) return;
            jumpEntity = new JumpEntity();
            jumpEntity.businessType = 11;
            jumpEntity.businessId = data.getId();
            this.position = position;
            if (trackPosition != null) {
                // The key joins positionFir, positionSec and 1000 + position as text. With
                // positions 1480 and 1006, product 3 gives "1480" + "1006" + "1003" =
                // "148010061003".
                String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000L + position);
                ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackPosition, position, itemView, jumpEntity);
                viewDataMap.put(key, viewAndDataEntity);
                if (traceHelper != null) {
                    HashTraceData traceHashData = new HashTraceData(trackPosition.positionFir, trackPosition.positionSec, position, jumpEntity);
                    traceHelper.add(itemView, traceHashData);
                }
            }
        }
    }


    /**
     * A null map is ignored and the current map is kept. Otherwise every later bind writes into
     * the caller's map.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if (computerMap == null) return;
        this.viewDataMap = computerMap;
    }


    /**
     * Only the reference is replaced; nothing is notified here. RecommendGoodsViewHolder.bindData
     * calls setAdapter afterwards, which rebinds the whole list.
     */
    public void setProducts(List<BaseGoodEntity> products) {
        this.products = products;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPosition) {
        this.trackPosition = trackPosition;
    }

    public void setTraceHelper(ScrollTraceHelper traceHelper) {
        this.traceHelper = traceHelper;
    }
}
