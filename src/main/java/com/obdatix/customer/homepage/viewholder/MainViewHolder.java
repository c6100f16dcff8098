/*
 * Counts holder instances in static fields: createdCount grows by one on each construction, while
 * liveCount grows on construction and shrinks in finalize, both liveCount updates taken under the
 * class lock.
 */
package com.obdatix.customer.homepage.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MainViewHolder extends RecyclerView.ViewHolder {
    public static volatile int liveCount = 0;
    public static int createdCount = 0;

    public MainViewHolder(View v) {
        super(v);
        createdCount++;
        synchronized (MainViewHolder.class) {
            liveCount++;
        }
    }

    @Override
    public void finalize() throws Throwable {
        synchronized (MainViewHolder.class) {
            liveCount--;
        }
        super.finalize();
    }

}
