/*
 * Footer row for a paged list that shows a progress bar with a loading message while more items
 * can load, or hides the bar and shows an end-of-list message.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;

/**
 * des  footer holder
 */

public class FooterItemViewHolder extends RecyclerView.ViewHolder {
    public TextView loadMoreText;
    public ProgressBar progressBar;

    public FooterItemViewHolder(Context context, ViewGroup parent) {
        // Inflates with attachToRoot false so that the RecyclerView, not this constructor, adds
        // the row to the parent.
        this(LayoutInflater.from(context).inflate(R.layout.item_loadmore_footer, parent, false));
    }

    public FooterItemViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressbar);
        loadMoreText = (TextView) itemView.findViewById(R.id.footer_text);
    }

    /**
     * Pass true while more items remain and false at the end. Each branch sets both views, so
     * repeated calls on a reused footer always leave a consistent state.
     */
    public void setLoadMoreState(boolean isRemaing) {
        if (isRemaing) {
            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setText("正在加载...");
        } else {
            progressBar.setVisibility(View.GONE);
            loadMoreText.setText("已经到底了");
        }
    }
}
