/*
 * Binds recommendation messages into RecyclerView rows that show time, title, content and an
 * optional rounded cover image. Tapping a row reports the click to the tracker and then passes the
 * row's message to MessageJumpHelper with the row's context, so the jump target is chosen there
 * and not by a listener given to the adapter. There is a single row type, so every holder is a
 * TtRecommendViewHolder.
 */
package com.obdatix.customer.message.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tracking.ClickTracker;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.MessageBean;

import app.common.router.jump.message.helper.MessageJumpHelper;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

/**
 * @Description: 消息中心-推荐消息适配器
 */
public class TtRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; when it is null, getItemCount reports zero rows, so nothing is bound.
     */
    private List<MessageBean> messages;

    public TtRecommendAdapter(List<MessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TtRecommendViewHolder viewHolder = (TtRecommendViewHolder) holder;
        final MessageBean message = messages.get(position);
        viewHolder.timeView.setText(message.getFinishTime());
        viewHolder.titleView.setText(message.getTitle());
        viewHolder.subtitleView.setText(message.getContent());
        // the cover image is only shown when the message has one
        if (!TextUtils.isEmpty(message.getCoverUrl())) {
            // The load starts before the view is made visible; the else branch hides the view so
            // that a recycled row does not keep an earlier message's cover.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(
                    viewHolder.coverImage, message.getCoverUrl());
            viewHolder.coverImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.coverImage.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Uses the row's own context, so the jump starts from whatever screen hosts the
                // list.
                MessageJumpHelper.jump(viewHolder.itemView.getContext(), message);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TtRecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_recommend, parent, false));
    }

    /**
     * Finds its views once per inflated row; the ids must exist in item_tt_recommend, otherwise
     * findViewById returns null and the fields stay null.
     */
    public class TtRecommendViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView coverImage;

        public TtRecommendViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_message_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_message_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_message_subtitle);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_message_img);
        }
    }
}
