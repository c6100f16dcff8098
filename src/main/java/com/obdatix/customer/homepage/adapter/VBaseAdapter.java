/*
 * Base class for sections that render as one row holding a title, a top-right action, optional
 * more/change extras behind a ViewStub, and a nested horizontal list. Subclasses supply content
 * through bindHolder and onRefresh, while this class inflates the container, always reports one
 * item and picks which hook runs. The holder's helpers toggle visibility and set the nested list's
 * margins.
 */
package com.obdatix.customer.homepage.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.obdatix.common.component.HorizontalRecyclerView;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.homepage.R;

/**
 * One-row container whose content is a nested RecyclerView. bindHolder handles the first bind of
 * each holder and onRefresh handles later binds of the same holder.
 */
public abstract class VBaseAdapter extends DelegateAdapter.Adapter<VBaseAdapter.VBaseViewHolder> {

    /**
     * Set after the first bind. A different holder still goes through bindHolder setup; the same
     * holder only goes through onRefresh.
     */
    public boolean initialized = false;

    /**
     * The holder that last received full setup, compared by identity.
     */
    private VBaseViewHolder boundHolder;

    @Override
    public VBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_vparent, parent, false));
    }

    @Override
    public void onBindViewHolder(VBaseViewHolder holder, int position) {
        // For example, a first bind of holder A runs bindHolder, a rebind of A runs onRefresh, and
        // a later bind of holder B clears decorations and runs bindHolder again.
        if (!initialized || holder != boundHolder) {
            initialized = true;
            boundHolder = holder;
            // Clear any decorations left on the recycled container before the first bind
            while (holder.recyclerView.getItemDecorationCount() > 0 && holder.recyclerView.getItemDecorationAt(0) != null) {
                holder.recyclerView.removeItemDecoration(holder.recyclerView.getItemDecorationAt(0));
            }
            bindHolder(holder);
        } else {
            onRefresh(holder);
        }
    }

    /**
     * Called after old decorations are removed. It must leave the holder fully set up for this
     * adapter.
     */
    public abstract void bindHolder(VBaseViewHolder holder);

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Called on rebinds of the same holder. It must update content without re-adding decorations.
     */
    public abstract void onRefresh(VBaseViewHolder holder);

    /**
     * 视图 Item实际是一个RecyclerView 命名为 VParent
     */
    public static class VBaseViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public HorizontalRecyclerView recyclerView;
        public ViewStub viewStub;
        public LinearLayout moreLayout, changeLayout;
        public IconFontTextView rightTopAction;

        public VBaseViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.rv_container);
            // Turned off so the nested list does not take part in the outer list's nested
            // scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            // The extras stay uninflated until initExtraViews makes the stub visible.
            viewStub = itemView.findViewById(R.id.view_stub);
            rightTopAction = itemView.findViewById(R.id.tv_right_top_action);
        }

        public void setTitleVisible(boolean visible) {
            if (visible) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        public void setRightTopVisible(boolean visible) {
            if (visible) {
                rightTopAction.setVisibility(View.VISIBLE);
            } else {
                rightTopAction.setVisibility(View.GONE);
            }
        }

        private void setMoreChangeVisible(boolean visible) {
            // This is a no-op until initExtraViews has found both layouts.
            if (changeLayout != null && moreLayout != null) {
                if (visible) {
                    moreLayout.setVisibility(View.VISIBLE);
                    changeLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                    changeLayout.setVisibility(View.GONE);
                }
            }
        }

        public void initExtraViews() {
            // Making the stub visible inflates it, so the lookups below succeed only after this
            // line. The top-right action is then hidden.
            viewStub.setVisibility(View.VISIBLE);
            moreLayout = itemView.findViewById(R.id.ll_more);
            changeLayout = itemView.findViewById(R.id.ll_change);
            rightTopAction.setVisibility(View.GONE);
        }

        public void setActionsVisible(boolean visible) {
            // The top-right action is always toggled, but the extras only once they are inflated.
            setRightTopVisible(visible);
            setMoreChangeVisible(visible);
        }

        public void onItemShow() {
            // Forces the nested list to rebind its items.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        public void removeContainerMargin() {
            setParentMargin(new Rect(0, 0, 0, 0));
        }

        public void setParentMargin(Rect rect) {
            // The nested list's parent must be a ConstraintLayout, or this cast fails.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.leftMargin = rect.left;
            layoutParams.rightMargin = rect.right;
            layoutParams.topMargin = rect.top;
            layoutParams.bottomMargin = rect.bottom;
            // Setting the params again applies the new margins and requests a layout.
            recyclerView.setLayoutParams(layoutParams);
        }
    }
}
