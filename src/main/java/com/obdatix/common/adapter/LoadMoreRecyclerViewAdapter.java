/*
 * Wraps another RecyclerView adapter and appends one footer row. The footer shows a loading
 * spinner with default text, an end message between two divider lines, or nothing. Earlier
 * positions, view types other than 255, and attach events for holders that are not footers pass
 * through to the wrapped adapter. The footer's look comes from footerVisible and footerText, which
 * showFooter and showFooterEnd set before rebinding the last row.
 */
package com.obdatix.common.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obdatix.common.R;

/**
 * LoadMore Recycler Adapter
 */
public class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * The wrapped adapter's own view types must differ from 255, or its rows would be created as
     * footers.
     */
    public final int FOOTER_VIEW_TYPE = 255;

    /**
     * Starts true, so the footer shows in loading mode from the first layout.
     */
    public boolean footerVisible = true;
    /**
     * These footer child views are overwritten on each footer inflation and bind, so they point at
     * the latest bound footer.
     */
    public View lineLeft;
    public View lineRight;
    public ProgressBar loadingProgress;
    public TextView loadingText;
    public LayoutInflater inflater;
    /**
     * An empty or null value means loading mode, and any text means end mode.
     */
    public String footerText;

    /**
     * Wraps the given adapter and appends a loading footer item.
     */
    public LoadMoreRecyclerViewAdapter( RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder){
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams){
            return  true;
        }
        return false;
    }

    public void applyFullSpan(RecyclerView.ViewHolder holder, int position) {
        // Only the footer is stretched across all spans; item rows keep a single span.
        boolean isFull = getItemViewType(position) == FOOTER_VIEW_TYPE;
        if (isFull){
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 wrapped items give 11 rows with the footer at position 10. An empty wrapped
        // adapter still shows the footer at position 0.
        return wrappedAdapter.getItemCount()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == getItemCount() - 1) {
            return FOOTER_VIEW_TYPE;
        }
        // Item positions match the wrapped adapter's one to one because the footer comes last.
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position == getItemCount() - 1) {
            if(holder instanceof LoadMoreViewHolder2) {
                LoadMoreViewHolder2 lvh = (LoadMoreViewHolder2) holder;
                loadingProgress = (ProgressBar) lvh.itemView.findViewById(R.id.loading_progress);
                loadingText = (TextView) lvh.itemView.findViewById(R.id.loading_text);
                lineLeft = lvh.itemView.findViewById(R.id.line_left);
                lineRight = lvh.itemView.findViewById(R.id.line_right);
                // A visible footer gets full width and wrapped height. A hidden footer is set GONE
                // with a 0 x 0 size so it takes no space.
                if (footerVisible) {
                    lvh.itemView.setVisibility(View.VISIBLE);
                    // The spinner shows only in loading mode; the end state hides it.
                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(TextUtils.isEmpty(footerText) ? View.VISIBLE : View.GONE);
                    }
                    if (loadingText != null) {
                        // End mode shows the divider lines around the given text; loading mode
                        // hides them and shows the default loading text.
                        if(!TextUtils.isEmpty(footerText)) {
                            setViewVisible(lineLeft, true);
                            loadingText.setText(footerText);
                            setViewVisible(lineRight, true);
                        }else {
                            setViewVisible(lineLeft,false);
                            loadingText.setText("正在努力加载中...");
                            setViewVisible(lineRight,false);
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lvh.itemView.setLayoutParams(layoutParams);
                } else {
                    lvh.itemView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0,0);
                    lvh.itemView.setLayoutParams(layoutParams);
                }
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType != FOOTER_VIEW_TYPE) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        // Created once from the first footer's parent context and reused after that.
        if(inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View footerView = inflater.inflate(R.layout.swipe_refresh_loading_view, parent, false);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading_progress);
        loadingText = (TextView)footerView.findViewById(R.id.loading_text);
        lineLeft = footerView.findViewById(R.id.line_left);
        lineRight = footerView.findViewById(R.id.line_right);
        return new LoadMoreViewHolder2(footerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (isStaggeredItem(holder)){
            // getLayoutPosition gives the position shown now, so only the row at the footer
            // position is made full-span.
            this.applyFullSpan(holder,holder.getLayoutPosition());
        }

        // Footer holders do not belong to the wrapped adapter, so their attach events are not
        // forwarded.
        if(null != wrappedAdapter && !(holder instanceof LoadMoreViewHolder2)){
            wrappedAdapter.onViewAttachedToWindow(holder);
        }

    }

    /**
     * Marker type that lets the bind and attach logic tell the footer holder apart from the
     * wrapped adapter's holders.
     */
    public class LoadMoreViewHolder2 extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder2(View itemView) {
            super(itemView);
        }

    }

    /**
     *   显示footer
     *
     */
    public void showFooter(boolean visible){
        footerVisible = visible;
        // Clearing the text returns the footer to loading mode, or hides it when visible is false.
        // Only the footer row is rebound.
        footerText = "";
        String message = "notifyItemChanged :" + (getItemCount() - 1);
        notifyItemChanged(getItemCount() - 1);
    }

    public void showFooterEnd(String text) {
        footerVisible = true;
        // Any non-empty text switches to end mode; an empty string leaves the footer in loading
        // mode.
        footerText = text;
        // The shown spinner is hidden at once; the rebind below hides it in the footer it binds.
        if(loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
        notifyItemChanged(getItemCount() - 1);
    }

    private void setViewVisible(View view, boolean visible) {
        // Views that findViewById did not find are null and are skipped.
        if(view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

}
