/*
 * Binds a list of JumpEntity entries into a RecyclerView, one item_twenty_money row per entry.
 * Each row takes one of two forms: an entry whose jumpKey is USER_STATIC_IMAGE shows only its
 * image, and every other entry shows the normal layout with price, cover, title and subtitle. In
 * both forms a tap goes first to ClickTracker and then, with the entry, to JumpUtil.jump. The
 * adapter stores the list reference it was given, so getItemCount and binding always follow that
 * list's current contents.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.util.ImageUrlUtil;
import app.util.StringUtil2;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.List;

public class TwentyMoneyAdapter extends RecyclerView.Adapter<TwentyMoneyAdapter.TwentyMoneyHolder>{

    /**
     * Read by position in onBindViewHolder and sized in getItemCount. It must be non-null whenever
     * the RecyclerView queries the adapter, because size is called on it directly.
     */
    public List<JumpEntity> jumps;

    public TwentyMoneyAdapter(List<JumpEntity> jumps) {
        this.jumps = jumps;
    }

    @NonNull
    @Override
    public TwentyMoneyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_twenty_money, parent, false);
        return new TwentyMoneyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final TwentyMoneyHolder holder, int position) {
        final JumpEntity jump = jumps.get(position);
        // The click listeners below capture this context together with the entry for this
        // position.
        final Context context = holder.getNormalLayout().getContext();
        // Static image entries show only the image instead of the normal item layout
        if ("USER_STATIC_IMAGE".equals(jump.jumpKey)) {
            // Every visibility is set in both branches because a recycled holder may last have
            // shown the other form.
            holder.getNormalLayout().setVisibility(View.GONE);
            holder.getTimeIcon().setVisibility(View.VISIBLE);
            holder.getDivider().setVisibility(View.GONE);
            if (!StringUtil2.isEmpty(jump.image)) {
                ImageLoaderHolder.getLoader().displayImage(holder.getTimeIcon(), jump.image);
            } else {
                // With no image, a static entry shows nothing at all, since the normal layout was
                // already hidden above.
                holder.getTimeIcon().setVisibility(View.GONE);
            }
            // A new listener replaces the previous one on each bind, so the jump always uses the
            // entry currently bound to this row.
            holder.getTimeIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    JumpUtil.jump(context, jump);
                }
            });
        } else {
            holder.getNormalLayout().setVisibility(View.VISIBLE);
            holder.getTimeIcon().setVisibility(View.GONE);
            holder.getDivider().setVisibility(View.VISIBLE);
            // Price text comes from salaryDesc.
            holder.getPriceView().setText(StringUtil2.getNoNullString(jump.salaryDesc));
            if (!StringUtil2.isEmpty(jump.image)) {
                ImageLoaderHolder.getLoader().displayImage(holder.getCoverImage(),
                        ImageUrlUtil.dealImgUrlDivideFive(jump.image));
            } else {
                // Clearing the drawable stops a recycled row from keeping the cover of an earlier
                // entry.
                holder.getCoverImage().setImageDrawable(null);
            }
            holder.getTitleView().setText(StringUtil2.getNonNUllString(jump.title));
            holder.getSubtitleView().setText(StringUtil2.getNonNUllString(jump.subTitle));
            holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    JumpUtil.jump(context, jump);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return jumps.size();
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    public class TwentyMoneyHolder extends RecyclerView.ViewHolder{

        public ImageView coverImage;
        public ImageView timeIcon;
        public View divider;
        public TextView titleView;
        public TextView subtitleView;
        public TextView priceView;
        public LinearLayout rootLayout;
        public LinearLayout normalLayout;
        public TwentyMoneyHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_twenty_money_price);
            coverImage = itemView.findViewById(R.id.siv_twenty_money);
            timeIcon = itemView.findViewById(R.id.siv_twenty_money_time);
            divider = itemView.findViewById(R.id.view_line);
            titleView = itemView.findViewById(R.id.tv_twenty_money_title);
            subtitleView = itemView.findViewById(R.id.tv_twenty_money_subtitle);
            rootLayout = itemView.findViewById(R.id.lay_twenty_money_root);
            normalLayout = itemView.findViewById(R.id.lay_twenty_money_normal);
        }

        public LinearLayout getNormalLayout() {
            return normalLayout;
        }

        public ImageView getTimeIcon() {
            return timeIcon;
        }

        public View getDivider() {
            return divider;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public ImageView getCoverImage() {
            return coverImage;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public LinearLayout getRootLayout() {
            return rootLayout;
        }
    }


}
