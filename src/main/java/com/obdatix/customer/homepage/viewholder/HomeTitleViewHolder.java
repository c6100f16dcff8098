/*
 * Caches the title and right-hand action TextViews of a RecyclerView item in public fields, looked
 * up once when the holder is built.
 */
package com.obdatix.customer.homepage.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.homepage.R;

public class HomeTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView actionView;
    /**
     * The body is empty, so calling this has no effect in this class.
     */
    public void onItemShow() {
    }
    public HomeTitleViewHolder(View itemView) {
        super(itemView);
        this.titleView=itemView.findViewById(R.id.tv_title);
        this.actionView=itemView.findViewById(R.id.tv_right_top_action);
    }
}
