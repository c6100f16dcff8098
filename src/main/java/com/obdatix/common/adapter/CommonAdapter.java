/*
 * vlayout delegate adapter that supplies a fixed number of rows, each inflated from one shared
 * item layout holding an empty LinearLayout container. The count and layout helper are fixed at
 * construction. Callers put content into a row with CommonViewHolder.addView, which inflates a
 * chosen layout into the container, and then reach its views through the holder's findViewById.
 * Binding itself changes no views.
 */
package com.obdatix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.common.R;
import com.obdatix.common.component.QtsViewPager;

public class CommonAdapter extends DelegateAdapter.Adapter<CommonAdapter.CommonViewHolder> {
    public Context context;
    public LayoutHelper layoutHelper;
    public RecyclerView.LayoutParams layoutParams;
    public int itemCount = 0;
    public int bindCounter = 1;//填充布局的数量

    public QtsViewPager viewPager;

    public CommonAdapter(Context c, LayoutHelper helper, int count) {
        // The default row params fill the parent's width and wrap the content height.
        this(c, helper, count, new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public CommonAdapter(Context c, LayoutHelper helper, int count, VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = c;
        this.layoutHelper = helper;
        this.layoutParams = layoutParams;
        this.itemCount = count;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // This only decrements bindCounter, so after n binds it holds 1 - n.
        bindCounter--;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no context no view can be inflated, so null is returned.
        if (context == null) {
            return null;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_exchange_common_view, parent, false);
        return new CommonViewHolder(itemView);
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        /**
         * item布局
         */
        public View rootView;
        /**
         * 填充内容的布局
         */
        public LinearLayout container;
        public LinearLayout.LayoutParams containerParams;

        public CommonViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public void addView(Context context, int resourceId) {
            // Clearing first makes each call replace the previous content instead of stacking onto
            // it.
            container.removeAllViews();
            // Inflated without a parent, so containerParams make the view fill the container.
            View view = View.inflate(context, resourceId, null);
            container.addView(view, containerParams);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int id) {
            // A missing id throws IllegalStateException instead of returning null. Because the
            // cast is unchecked, asking for the wrong view type fails with ClassCastException at
            // the caller.
            if (rootView.findViewById(id) == null) {
                throw new IllegalStateException("dev:找不着这个id，检查下有没有调用addView()，添加的对不对!!");
            } else {
                return (T) rootView.findViewById(id);
            }
        }
    }
}
