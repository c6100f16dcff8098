/*
 * Shows company photos as rounded thumbnails. Tapping one opens a previewer at that position over
 * the full list of large URLs. The constructor copies the given list and builds a parallel URL
 * list in the same order. A null or empty input leaves both lists empty.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanyImage;

import app.lib.image.ImageLoaderHolder;
import app.image.viewer.ImageViewBuilder;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class FamousPhotosAdapter extends RecyclerView.Adapter<FamousPhotosAdapter.PhotosViewHolder> {
    /**
     * Both lists are filled only in the constructor and share the same order, so an index in one
     * matches the other.
     */
    public List<CompanyImage> companyImages = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();

    public FamousPhotosAdapter(List<CompanyImage> companyImages) {
        if (!ListUtils.isEmpty(companyImages)) {
            this.companyImages.addAll(companyImages);
            for (CompanyImage image : companyImages) {
                imageUrls.add(image.getImageMax());
            }
        }
    }

    @Override
    public int getItemCount() {
        return companyImages.size();
    }

    @Override
    public void onBindViewHolder(PhotosViewHolder holder, final int position) {
        // The large image URL is also used for the thumbnail, with a corner radius of 6.
        ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.photoView, companyImages.get(position).getImageMax(), 6, 0);
        // position is the one captured at bind time. It indexes imageUrls, which starts the
        // preview at the tapped photo.
        holder.photoView.setOnClickListener(v -> {
            ImageViewBuilder.ImagePreviewBuilder.with(holder.itemView.getContext()).images(imageUrls).index(position).show(holder.photoView);
        });
    }

    @Override
    public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photos, parent, false));
    }

    public class PhotosViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;

        public PhotosViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo);
        }
    }
}
