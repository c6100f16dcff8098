/*
 * Binds a list of flash-sale goods into RecyclerView rows and opens a goods detail route when a
 * row is tapped. Each row shows the title, image, sale and original prices, a stock progress bar
 * and a buy button. The constructor supplies the list and a sale status. setDatas later swaps the
 * list and sets the price mode, and every bind reads both fields again. Sale status 0 draws the
 * in-progress style with sold-out handling, and any other value draws the upcoming style. In price
 * mode 3, an empty sale price string is shown as a question mark, and for upcoming sales the stock
 * count is masked too.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;

import app.util.ListUtils;
import app.util.PriceUtils;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.List;

public class PanicBuyingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind, and by row click listeners at click time, so replacing it through
     * setDatas changes what later clicks look up.
     */
    public List<FlashSaleList> flashSaleList;
    /**
     * The value 0 selects the in-progress layout in onBindViewHolder, and every other value
     * selects the upcoming layout.
     */
    public int saleStatus;
    /**
     * Stays 0 until setDatas is called, and only the value 3 changes what is drawn.
     */
    public int priceMode;

    public PanicBuyingAdapter(List<FlashSaleList> list, int saleStatus) {
        this.flashSaleList = list;
        this.saleStatus = saleStatus;
    }


    @Override
    public int getItemCount() {
        // When ListUtils judges the list empty, no rows are shown and no bind happens.
        return ListUtils.isEmpty(flashSaleList) ? 0 : flashSaleList.size();
    }

    /**
     * Each bind rereads the item at position from flashSaleList. The progress bar shows stock as a
     * truncated percentage of allotted stock: stock 3 of 10 gives 30, and 7 of 9 gives 77.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PanicBuyingViewHolder) holder).viewTvGoodTitle().setText(flashSaleList.get(position).getTitle());
        ((PanicBuyingViewHolder) holder).viewProgressGoods().setProgress((int) (((double) flashSaleList.get(position).getStock() / flashSaleList.get(position).getAllotStock()) * 100));
        // The combined sale price string is built from the sale score and sale price, and an empty
        // result in mode 3 is replaced by a question mark rather than left blank.
        if (priceMode == 3 && PriceUtils.getAllPrice(flashSaleList.get(position).getSaleScore(), flashSaleList.get(position).getSalePrice()).isEmpty()) {
            ((PanicBuyingViewHolder) holder).viewTvDiscountPrice().setText("?");
        } else {
            ((PanicBuyingViewHolder) holder).viewTvDiscountPrice().setText(PriceUtils.getAllPrice(flashSaleList.get(position).getSaleScore(), flashSaleList.get(position).getSalePrice()));
        }
        ((PanicBuyingViewHolder) holder).viewTvOriginalPrice().setText(PriceUtils.getAllPrice(flashSaleList.get(position).getScore(), flashSaleList.get(position).getPrice()));
        // The original price above is drawn struck through by the holder's paint flags. The image
        // loader fills the goods image from the item's index image value.
        ImageLoaderHolder.getLoader().displayImage(((PanicBuyingViewHolder) holder).viewImageGood(), flashSaleList.get(position).getIndexImg());

        // In-progress sale: at zero stock the button gets the sold-out label and is disabled,
        // otherwise it is enabled with the buy label. Either way the stock text shows the
        // remaining count.
        if (saleStatus == 0) {
            if (flashSaleList.get(position).getStock() == 0) {
                ((PanicBuyingViewHolder) holder).viewBtnBuyNow().setText("已售罄");
                ((PanicBuyingViewHolder) holder).viewBtnBuyNow().setEnabled(false);
            } else {
                ((PanicBuyingViewHolder) holder).viewBtnBuyNow().setText("马上抢");
                ((PanicBuyingViewHolder) holder).viewBtnBuyNow().setEnabled(true);
            }
            ((PanicBuyingViewHolder) holder).viewTvStock().setText("仅剩" + flashSaleList.get(position).getStock() + "件");

        } else {
            ((PanicBuyingViewHolder) holder).viewProgressGoods().setVisibility(View.GONE);
            ((PanicBuyingViewHolder) holder).viewBtnBuyNow().setText("即将开抢");
            // Upcoming sale: the progress bar is hidden, the button gets the not-yet-started
            // label, and the stock is shown as a limited quantity. The same mode-3 empty-price
            // check masks that count with a question mark.
            if (priceMode == 3 && PriceUtils.getAllPrice(flashSaleList.get(position).getSaleScore(), flashSaleList.get(position).getSalePrice()).isEmpty()) {
                ((PanicBuyingViewHolder) holder).viewTvStock().setText("限量?件");
            } else {
                ((PanicBuyingViewHolder) holder).viewTvStock().setText("限量" + flashSaleList.get(position).getStock() + "件");
            }
            // The stock text gets fresh wrap-content params aligned to the start edge, which
            // replace whatever params the inflated layout gave it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.START;

            ((PanicBuyingViewHolder) holder).viewTvStock().setLayoutParams(lp);
        }

        ((PanicBuyingViewHolder) holder).viewLlItemRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the tracker before navigating. The goodsId passed to
                // the detail route comes from the item at the position captured at bind time.
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                        .withInt("goodsId", flashSaleList.get(position).getId())
                        .navigation();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A single view type is used, so viewType is ignored. Rows are inflated unattached because
        // RecyclerView attaches them itself.
        return new PanicBuyingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_panic_buying_item, parent, false));
    }


    /**
     * Looks up each row view once at creation and exposes it through package-private getters used
     * only by onBindViewHolder.
     */
    public class PanicBuyingViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOriginalPrice;
        public TextView tvDiscountPrice;
        public TextView tvGoodTitle;
        public TextView tvStock;
        public ImageView imageGood;
        public TextView btnBuyNow;
        public ProgressBar progressGoods;
        public LinearLayout llItemRoot;

        public PanicBuyingViewHolder(View itemView) {
            super(itemView);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            // setFlags replaces all paint flags, so the original price keeps strike-through and
            // anti-aliasing for the life of the holder.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvDiscountPrice = itemView.findViewById(R.id.tv_discount_price);
            tvGoodTitle = itemView.findViewById(R.id.tv_good_title);
            tvStock = itemView.findViewById(R.id.tv_stock);
            imageGood = itemView.findViewById(R.id.image_good);
            btnBuyNow = itemView.findViewById(R.id.btn_buy_now);
            progressGoods = itemView.findViewById(R.id.progress_goods);
            llItemRoot = itemView.findViewById(R.id.ll_item_root);
        }

        TextView viewTvGoodTitle() {
            return tvGoodTitle;
        }

        ProgressBar viewProgressGoods() {
            return progressGoods;
        }

        TextView viewTvDiscountPrice() {
            return tvDiscountPrice;
        }

        TextView viewTvOriginalPrice() {
            return tvOriginalPrice;
        }

        ImageView viewImageGood() {
            return imageGood;
        }

        TextView viewBtnBuyNow() {
            return btnBuyNow;
        }

        TextView viewTvStock() {
            return tvStock;
        }

        LinearLayout viewLlItemRoot() {
            return llItemRoot;
        }
    }

    /**
     * Replaces the list and price mode without notifying RecyclerView, so rows redraw only when
     * the caller triggers a refresh.
     */
    public void setDatas(List<FlashSaleList> saleList, int priceMode) {
        this.flashSaleList = saleList;
        this.priceMode = priceMode;
    }
}
