/*
 * Feeds marquee lines to a RecyclerView. The base adapter holds the string dataSet, and each row's
 * root view is itself the TextView that shows one string.
 */
package com.obdatix.point.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.point.R;

/**
 * 签到引导弹窗的跑马灯：每行一条用户签到播报
 */
public class SignInPopMarqueeAdapter extends RecyclerViewBaseAdapter<SignInPopMarqueeAdapter.MarqueeHolder, String> {

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarqueeHolder holder, int position) {
        // Keeps the base adapter's own binding for the row, then sets the text.
        super.onBindViewHolder(holder, position);
        holder.textView.setText(dataSet.get(position));
    }

    @NonNull
    @Override
    public MarqueeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MarqueeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.point_item_sign_marquee, viewGroup, false));
    }

    public static class MarqueeHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public MarqueeHolder(@NonNull View itemView) {
            super(itemView);
            // Casts the inflated root, so point_item_sign_marquee must have a TextView at its
            // root; otherwise construction throws ClassCastException.
            textView = (TextView) itemView;
        }
    }
}
