/*
 * vlayout delegate that adds one full row to the page, laid out by a SingleLayoutHelper. The row
 * holds a horizontal RecyclerView of newcomer welfare goods. Binding the row attaches a new
 * NewComerWelfareItemAdapter for the current welfareList. setAdapterData only swaps the list
 * reference, so the change shows on the next bind of the row.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.decoration.HorizontalItemDecoration;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ListUtils;
import app.util.ScreenUtil2;

import java.util.List;

public class NewcomerWelfareAdapter extends DelegateAdapter.Adapter<NewcomerWelfareAdapter.NewcomerWelfareVH> {
    public List<BaseGoodEntity> welfareList;
    public static final String TAG = "NewcomerWelfareAdapter";

    public NewcomerWelfareAdapter(List<BaseGoodEntity> list) {
        this.welfareList = list;
    }

    public RecyclerView outRecyclerView;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item helper lays the one row out across the delegate's area.
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();

        return singleLayoutHelper;
    }

    /**
     * No notify call is made here; a later bind picks up the new list.
     */
    public void setAdapterData(List<BaseGoodEntity> list) {
        this.welfareList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull NewcomerWelfareVH holder, int position) {
        if (holder instanceof NewcomerWelfareVH) {
            // A new inner adapter is built on every bind, so the goods rows are rebuilt from the
            // current list.
            holder.setData(welfareList);
        }
    }

    @Override
    public int getItemCount() {
        // The delegate always contributes exactly one row, whatever the list size.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @NonNull
    @Override
    public NewcomerWelfareVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewcomerWelfareVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.meldelio_newcomer_welfare_item, parent, false));
    }


    public void setOutRecyclerview(RecyclerView recyclerView) {
        this.outRecyclerView = recyclerView;
    }

    public class NewcomerWelfareVH extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public NewcomerWelfareVH(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_newcomer_welfare);
            // This clears child attach-state listeners only; the window attach listener added next
            // is registered on the inner list itself.
            recyclerView.clearOnChildAttachStateChangeListeners();
            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != recyclerView && recyclerView.getAdapter() != null) {
                        // Each time the inner list is attached to the window again, all its items
                        // are rebound.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The decoration uses the item count of welfareList when the holder is created, with
            // 10dp spacing. Later list changes do not update it, and a null list gets no
            // decoration.
            if (welfareList != null&&recyclerView.getContext()!=null) {
                HorizontalItemDecoration horizontalItemDecoration = new HorizontalItemDecoration(welfareList.size(), ScreenUtil2.dp2px(recyclerView.getContext(), 10));
                recyclerView.addItemDecoration(horizontalItemDecoration);
            }
        }


        public void setData(List<BaseGoodEntity> list) {
            // A null or empty list leaves any previously set inner adapter in place.
            if (!ListUtils.isEmpty(list)) {
                NewComerWelfareItemAdapter newComerWelfareItemAdapter = new NewComerWelfareItemAdapter(list);
                recyclerView.setAdapter(newComerWelfareItemAdapter);
            }
        }
    }


}
