/*
 * Holds one brand banner row and fills it in render. When the bean has a color string, a
 * background image is shown with a diagonal gradient built from that color. Without one, the
 * background is hidden but still takes up its space. In both cases the logo is then loaded into
 * the banner image through the shared image loader.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.FamousInfoListBean;

import lib.image.loader.ImageLoader2;
import app.lib.image.ImageLoaderHolder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FamousBranchBannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Inflated with attachToRoot false, as RecyclerView requires; parent only supplies layout
     * params and may be null.
     */
    public FamousBranchBannerViewHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_brand_head_image, parent, false));
    }

    public final void render(@NotNull FamousInfoListBean famousInfoListBean) {
        // A null bean throws here, which enforces the @NotNull contract.
        Intrinsics.checkParameterIsNotNull(famousInfoListBean, "famousInfoListBean");
        // The color must be in a form Color.parseColor accepts, such as #RRGGBB; a null or empty
        // string takes the else branch.
        if (!TextUtils.isEmpty(famousInfoListBean.famousJobColor)) {
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ImageView bannerBg = (ImageView) itemView.findViewById(R.id.banner_iv_bg);
            if (bannerBg != null) {
                bannerBg.setVisibility(View.VISIBLE);
            }

            // The view is looked up again and asserted non-null, so a layout without banner_iv_bg
            // throws here, unlike the null-tolerant lookup above.
            View itemView1 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
            ImageView bannerBg1 = (ImageView) itemView1.findViewById(R.id.banner_iv_bg);
            // Example: #FF0000 parses to 0xFFFF0000; masking with 0xffffff gives 0x00FF0000, and
            // OR with 0x4c000000 gives 0x4CFF0000, the same red at 76/255 alpha.
            Intrinsics.checkExpressionValueIsNotNull(bannerBg1, "itemView.banner_iv_bg");
            // gradient from the solid color to the same color at 0x4c alpha
            bannerBg1.setBackground(new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                    new int[]{
                            Color.parseColor(famousInfoListBean.famousJobColor),
                            (Color.parseColor(famousInfoListBean.famousJobColor) & 0xffffff) | 0x4c000000
                    })
            );

        } else {
            View itemView = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            ImageView bannerBg = (ImageView) itemView.findViewById(R.id.banner_iv_bg);
            if (bannerBg != null) {
                // INVISIBLE rather than GONE keeps the background's space, so the banner layout
                // does not shift.
                bannerBg.setVisibility(View.INVISIBLE);
            }
        }

        // The logo is loaded after either branch, and vagueLogo is passed to the loader unchanged.
        ImageLoader2 loader = ImageLoaderHolder.getLoader();
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        loader.displayImage((ImageView) itemView.findViewById(R.id.banner_iv), famousInfoListBean.vagueLogo);
    }
}
