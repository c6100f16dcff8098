/*
 * Holds the title TextView of a header row, found once in the constructor so binding code can set
 * its text through the public field.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;

public class FamousListTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public FamousListTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText = this.itemView.findViewById(R.id.tv_title);
    }
}
