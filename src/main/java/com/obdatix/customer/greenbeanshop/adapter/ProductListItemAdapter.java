/*
 * Binds a list of goods into product cards showing a title, a price taken from either the sale or
 * the regular score and price, a rounded image and up to two comma-separated tags, and opens the
 * goods detail route on tap. Each bind stores a 1-based position and a fresh tracking JumpEntity
 * on the holder. For positions 1 to 6 it also stores a ViewAndDataEntity in computerMap, a map the
 * owner can replace through setComputerMap to share it. Exposure events fire from
 * onViewAttachedToWindow only while fragmentVisible is set, and outRvScrollable decides whether
 * the first six positions are left out. Clicks report a click event with the same position and
 * entity.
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

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ProductListItemAdapter";
    public List<BaseGoodEntity> products;
    /**
     * Keyed by the string built in bindTrackerData; an entry is updated in place when its key
     * repeats, so each tracked slot keeps one entry.
     */
    public Map<String, ViewAndDataEntity> computerMap;
    /**
     * bindTrackerData reads its fields directly, so it must be set before any of the first six
     * items bind.
     */
    public TrackPositionIdEntity trackPositionIdEntity;
    public boolean fragmentVisible = false;

    public boolean outRvScrollable = true;//是否是外层RV滚动

    public ProductListItemAdapter(List<BaseGoodEntity> products) {
        computerMap = new ConcurrentHashMap<>();
        this.products = products;
    }

    /**
     * Rebuilds the chip row from scratch; clearing first matters because recycled holders still
     * carry chips from a previous good. Only the first two tags become chips: for "a,b,c" the row
     * shows "a" and "b", with the second placed 5dp after the first.
     */
    private void addTagViews(String[] tags, LinearLayout tipsView) {
        Context context = tipsView.getContext();
        tipsView.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            if (i < 2) {
                TextView tipsTv = new TextView(context);
                tipsTv.setTextColor(Color.parseColor("#6C6C6C"));
                tipsTv.setBackgroundResource(R.drawable.meldelio_ten_bean_tips);
                tipsTv.setTextSize(12);
                tipsTv.setIncludeFontPadding(false);
                tipsTv.setText(tags[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tipsTv.setPadding(ScreenUtil2.dp2px(context, 8), ScreenUtil2.dp2px(context, 5),
                        ScreenUtil2.dp2px(context, 8), ScreenUtil2.dp2px(context, 5));
                if (i == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = ScreenUtil2.dp2px(context, 5);
                }
                tipsTv.setLayoutParams(layoutParams);
                tipsView.addView(tipsTv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(products) ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        BaseGoodEntity good = products.get(position);
        if (good != null) {
            productViewHolder.titleView.setText(good.getTitle());
            // The regular score and price are shown only when there is neither a sale price nor a
            // sale score. Any sale score other than zero, for example 50 with a null sale price,
            // selects the sale pair.
            if (good.getSalePrice() == null && good.getSaleScore() == 0) {
                productViewHolder.priceView.setText(PriceUtils.getAllPrice(good.getScore(), good.getPrice()));
            } else {
                productViewHolder.priceView.setText(PriceUtils.getAllPrice(good.getSaleScore(), good.getSalePrice()));
            }

            ImageLoaderHolder.getLoader().displayRoundCornersImage(productViewHolder.imageView, good.getIndexImg(), ScreenUtil2.dp2px(productViewHolder.imageView.getContext(), 4), 0);

            // An empty or null tag hides the row instead of building chips.
            String[] tags = TextUtils.isEmpty(good.getTag()) ? new String[0] : good.getTag().split(",");
            if (!TextUtils.isEmpty(good.getTag()) && tags.length > 0) {
                addTagViews(tags, productViewHolder.tipsView);
                productViewHolder.tipsView.setVisibility(View.VISIBLE);
            } else {
                productViewHolder.tipsView.setVisibility(View.GONE);
            }

            // When tapped, the listener reads position and jumpEntity from the holder, so it
            // reports what the latest bind stored rather than values captured at this point.
            productViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                            .withInt("goodsId", good.getId()).navigation();
                    TrackEventUtil.statisticNewEventActionC(trackPositionIdEntity, productViewHolder.position, productViewHolder.jumpEntity);
                }
            });

            // Passed 1-based, so the first item is position 1; this keeps tracking positions
            // aligned with the checks against 6.
            productViewHolder.bindTrackerData(good, position + 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meldelio_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The exposure uses the position and entity left on this holder by its latest bind.
        if (holder != null && holder instanceof ProductViewHolder) {
            if (fragmentVisible) {
                ((ProductViewHolder) holder).onItemShow();
            }
        }
    }

    public void setFragmentVisiable(boolean visible) {
        fragmentVisible = visible;
    }

    public void setOutRvScrollable(boolean scrollable) {
        outRvScrollable = scrollable;
    }

    /**
     * Only swaps the reference; callers must notify the adapter themselves for the list to redraw.
     */
    public void setProducts(List<BaseGoodEntity> products) {
        this.products = products;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public LinearLayout rootView;
        public LinearLayout tipsView;
        public JumpEntity jumpEntity = new JumpEntity();
        public int position;//Item的position

        public ProductViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_product);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_bean_price);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tipsView = (LinearLayout) itemView.findViewById(R.id.ll_tips);
        }

        /**
         * Replaces jumpEntity on each bind so the click listener and the exposure read this good's
         * id, not the previous good's.
         */
        public void bindTrackerData(BaseGoodEntity goodEntity, int position) {
            jumpEntity = new JumpEntity();
            jumpEntity.businessType = 11;
            jumpEntity.businessId = goodEntity.getId();
            this.position = position;
            if (this.position <= 6) {//埋点前6个
                // The parts are joined as text, not added: with positionFir 1403, positionSec 1001
                // and position 3, the key is "140310011003".
                String key = String.valueOf(trackPositionIdEntity.positionFir)
                        + trackPositionIdEntity.positionSec + (this.position + 1000L);
                itemView.setTag(key);
                ViewAndDataEntity dataEntity;
                // Reusing the existing entry keeps any holder of that object pointing at current
                // data; the put afterwards stores a newly created entry.
                if (computerMap.containsKey(key)) {
                    dataEntity = computerMap.get(key);
                    dataEntity.mPositionIdEntity = trackPositionIdEntity;
                    dataEntity.mPositionThi = this.position;
                    dataEntity.view = itemView;
                    dataEntity.jumpEntity = jumpEntity;
                } else {
                    dataEntity = new ViewAndDataEntity(trackPositionIdEntity, this.position, itemView, jumpEntity);
                }
                computerMap.put(key, dataEntity);
            }
        }

        public void onItemShow() {
            // While the outer list scrolls, positions 1 to 6 send no exposure here; those are the
            // positions recorded in computerMap. Otherwise every position, including the first
            // six, reports one.
            if (outRvScrollable) {//外层滚动
                if (this.position <= 6) {
                    return;
                }
            }
            TrackEventUtil.statisticNewEventActionP(trackPositionIdEntity, this.position, jumpEntity);
        }
    }

    /**
     * A null map is ignored and the current one is kept.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if (computerMap == null) {
            return;
        }
        this.computerMap = computerMap;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }
}
