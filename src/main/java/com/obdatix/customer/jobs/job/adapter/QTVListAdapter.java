/*
 * Shows JumpEntity items as cover-image cards and adds a footer row that holds one button. Each
 * item render also records a ViewAndDataEntity in viewDataMap under a key built from the track
 * position entity and the item position. That key is also set as the row view's tag.
 * setTrackPositionIdEntity therefore has to be called before items render. The footer data comes
 * from setFooterData, and its button reports taps through the inherited onItemClickListener.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QTVListAdapter extends BaseFooterAbleAdapter<JumpEntity> {
    /**
     * Zero means not yet computed. The first item render converts 8 dp using that view's context
     * and keeps the result.
     */
    private int cornerRadius;
    private TrackPositionIdEntity trackEntity;
    private JumpEntity footerData;
    //QTV 埋点参数
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    @Override
    public BaseFooterAbleAdapter<JumpEntity>.RenderAbleViewHolder createFooterViewHolder(ViewGroup parent) {
        return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gone_qtv, parent, false));
    }

    @Override
    public BaseFooterAbleAdapter<JumpEntity>.RenderAbleViewHolder createItemViewHolder(ViewGroup parent) {
        return new QTVViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qtv, parent, false));
    }


    @Override
    public JumpEntity getFooterData() {
        return footerData;
    }

    /**
     * A null map is ignored and the current one is kept. Otherwise later renders write into the
     * caller's map instead.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> viewData) {
        if (viewData == null) {
            return;
        }
        viewDataMap = viewData;
    }

    public void setFooterData(JumpEntity goneQTV) {
        this.footerData = goneQTV;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity entity) {
        this.trackEntity = entity;
    }

    public class QTVViewHolder extends BaseFooterAbleAdapter<JumpEntity>.RenderAbleViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView contentView;
        
        public QTVViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
        }

        @Override
        public void render(final JumpEntity entity, final int pos) {
            
            if (cornerRadius == 0) {
                cornerRadius = ScreenUtil2.dp2px(coverImage.getContext(), 8);
            }
            ImageLoaderHolder.getLoader().displayRoundCornersImage(coverImage, entity.image, cornerRadius, 0);
            titleView.setText(entity.title);
            contentView.setText(entity.subTitle);

            //埋点参数
            String viewTag = String.valueOf(trackEntity.positionFir) + trackEntity.positionSec + String.valueOf(1201L + pos);
            // With positionFir 3, positionSec 5 and pos 2, the key is "351203". Rendering the same
            // position again overwrites the entry under that key.
            itemView.setTag(viewTag);
            // The entity gets 201 plus the position, which is separate from the 1201-based key.
            ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(trackEntity, 201 + pos, itemView, entity);
            viewDataMap.put(viewTag, viewAndDataEntity);

        }
    }
    public class FooterViewHolder extends BaseFooterAbleAdapter<JumpEntity>.RenderAbleViewHolder {
        Button actionButton;
        public FooterViewHolder(View convertView) {
            super(convertView);
            actionButton = convertView.findViewById(R.id.button);

        }

        @Override
        public void render(final JumpEntity entity, final int pos) {
            // The listener is replaced on each render, so it passes the footer data and position
            // from the latest render. With no onItemClickListener set, a tap does nothing beyond
            // the click tracking.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(entity, pos);
                    }
                }
            });
        }
    }

}
