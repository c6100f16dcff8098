/*
 * Shows a single-row entrance block built from one JumpEntity inside a vlayout DelegateAdapter
 * page. The block has an asynchronously loaded image, a title and a subtitle. Tapping the image
 * navigates through JumpUtil and reports a click at position 1. Binding also records an exposure
 * entry for the same position in viewDataMap. That map starts empty and can be swapped through
 * setComputerMap for one shared with other adapters, and the swap must happen before binding for
 * the entry to land in the shared map.
 */
package com.obdatix.customer.homepage.adapter.newPeople;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BririVioAdapter extends DelegateAdapter.Adapter<BririVioAdapter.BririVioViewHolder> {

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for every later
     * inflation.
     */
    public LayoutInflater layoutInflater;
    public JumpEntity jumpEntity;
    /**
     * Exposure entries keyed by the string built in trackView; starts as an empty
     * ConcurrentHashMap and is replaced wholesale by setComputerMap.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    public Context context;
    public TrackPositionIdEntity trackPosition;
    public BririVioItemAdapter itemAdapter;

    public BririVioAdapter(Context context, JumpEntity jumpEntity, TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.jumpEntity = jumpEntity;
        this.trackPosition = trackPosition;
    }

    /**
     * The key concatenates the text of positionFir, positionSec and 1000 + position, so
     * positionFir 3, positionSec 2 and position 1 give "321001". The key is also set as the view's
     * tag, and a later bind with the same key overwrites the earlier entry. Nothing is recorded
     * when trackPosition is null.
     */
    private void trackView(View view, int position, JumpEntity jumpEntity) {
        if (trackPosition != null) {
            String positionId = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + (1000L + position);
            view.setTag(positionId);
            viewDataMap.put(positionId, new ViewAndDataEntity(trackPosition, (long) position, view, jumpEntity));
        }
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * A null map is ignored so the default map stays in place; otherwise later exposure entries go
     * into the caller's map.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> maps) {
        if (maps == null) {
            return;
        }
        this.viewDataMap = maps;
    }

    @Override
    public void onBindViewHolder(@NonNull BririVioViewHolder holder, int position) {
        if (jumpEntity != null) {
            // A failed load falls back to a fixed background drawable; a successful load sets the
            // bitmap directly.
            ImageLoaderHolder.getLoader().displayImage(holder.imageView, jumpEntity.image, new ImageLoadCallback() {
                @Override
                public void onLoadFailed(Exception e) {
                    holder.imageView.setBackgroundResource(R.drawable.new_person_green_shop_resource);
                    super.onLoadFailed(e);
                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    holder.imageView.setImageBitmap(resource);
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    JumpUtil.jump(holder.imageView.getContext(), jumpEntity);
                    TrackEventUtil.statisticNewEventActionC(trackPosition, 1, jumpEntity);
                }
            });
            // An empty title or subtitle leaves whatever text the view already holds.
            if (!TextUtils.isEmpty(jumpEntity.title)){
                holder.titleView.setText(jumpEntity.title);
            }
            if (!TextUtils.isEmpty(jumpEntity.subTitle)){
                holder.subtitleView.setText(jumpEntity.subTitle);
            }
            // The exposure entry uses the same fixed position 1 as the click report, so both refer
            // to this block's only item.
            trackView(holder.rootLayout, 1, jumpEntity);
        }

    }

    @NonNull
    @Override
    public BririVioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = layoutInflater.inflate(R.layout.home_new_person_green_shop_entrance, viewGroup, false);
        return new BririVioViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        // Fixed view type for the single row that getItemCount allows.
        return 6;
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    public class BririVioViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView;
        public ImageView imageView;
        public ConstraintLayout rootLayout;

        public BririVioViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            imageView = itemView.findViewById(R.id.iv_resource);
            rootLayout = itemView.findViewById(R.id.cl_root);
        }
    }

}
