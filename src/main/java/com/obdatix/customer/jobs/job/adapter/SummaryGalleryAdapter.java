/*
 * Shows company images as rounded thumbnails. The first thumbnail gets extra start margin and,
 * when there are more than three images, a count. Rows come from RVBaseAdapter's items list, and
 * the item view forwards taps to its listener. Tapping the image itself opens a preview of every
 * large image, starting at the tapped one.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.viewer.ImageViewBuilder;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanyImage;

import java.util.ArrayList;
import java.util.List;

public class SummaryGalleryAdapter extends RVBaseAdapter<CompanyImage, SummaryGalleryAdapter.GalleryViewHolder> {

    @Override
    public int getItemCount() {
        // items is RVBaseAdapter's list, filled through updateDataSet.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        // The super call installs the item-view tap handler. render then adds a separate handler
        // on the image.
        super.onBindViewHolder(holder, position);

        holder.render(items, position);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_summary_gallery, parent, false);

        return new GalleryViewHolder(view);
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView imageCountView;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            imageCountView = itemView.findViewById(R.id.image_count);
        }

        /**
         * images is the adapter's live items list, which is read again when the image is tapped,
         * while position is fixed at bind time.
         */
        public void render(final List<CompanyImage> images, final int position) {
            // A null image or an empty thumbnail URL skips loading and clears the view.
            if (!(images.get(position) == null || TextUtils.isEmpty(images.get(position).getImageMin()))) {
                ImageLoaderHolder.getLoader().
                        displayRoundCornersImage(imageView, images.get(position).getImageMin(), ScreenUtil2.dp2px(itemView.getContext(), 4), 0);
            } else {
                imageView.setImageDrawable(null);
            }
            // The cast requires the image's parent in the item layout to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // The margin is set for every position, so a reused holder from row 0 loses its 10dp
            // margin.
            params.setMarginStart(ScreenUtil2.dp2px(imageView.getContext(), position == 0 ? 10 : 0));
            // Five images show "5" on the first thumbnail. Three or fewer hide it, and INVISIBLE
            // keeps its space.
            if (images.size() > 3 && position == 0) {
                imageCountView.setText("" + images.size());
                imageCountView.setVisibility(View.VISIBLE);
            } else {
                imageCountView.setVisibility(View.INVISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    List<String> urls = new ArrayList<>();
                    for (CompanyImage image : images) {
                        // A null entry adds a null URL so the list stays aligned with positions
                        // and index(position) points at the tapped image.
                        urls.add(image == null ? null : image.getImageMax());
                    }

                    ImageViewBuilder.ImagePreviewBuilder.with(v.getContext())
                            .isShowSave(false)
                            .images(urls)
                            .index(position)
                            .show(imageView);

                }
            });
        }
    }
}
