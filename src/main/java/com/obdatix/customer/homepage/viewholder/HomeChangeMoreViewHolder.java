/*
 * Caches the two LinearLayout rows of a RecyclerView item in public fields, looked up once in the
 * constructor so callers can reach them without repeating findViewById.
 */
package com.obdatix.customer.homepage.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.homepage.R;

public class HomeChangeMoreViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout moreLayout;
    public LinearLayout changeLayout;
    public HomeChangeMoreViewHolder(View itemView) {
        super(itemView);
        moreLayout=itemView.findViewById(R.id.ll_more);
        changeLayout=itemView.findViewById(R.id.ll_change);

    }
}
