/*
 * The host passes its KVBean options and a tracking position id through setFilterData, and its
 * listener through setOnItemClickListener. Taps come in through the holder callback registered in
 * the constructor. That callback rewrites the selected flag on every option, redraws all rows, and
 * then notifies the host.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;

import java.util.List;

/**
 * Drop-down list of the sign-up list's filter options. A tap makes the tapped option the only
 * selected one and reports its position; the host dims its page with its own mask.
 */
public class SignFilterPopupWindow extends PopupWindow {
    public Context context;
    public CommonSimpleAdapter<KVBean> adapter;
    public List<KVBean> filterData;
    public TrackPositionIdEntity trackerPositionId;
    public OnItemClickListener onItemClickListener;

    public SignFilterPopupWindow(Context context, Window window) {
        super(context);
        this.context = context;
        // Inflating with a null root drops the layout's own root params; the window's width and
        // height set below size the content instead.
        View view = LayoutInflater.from(context).inflate(R.layout.jobs_popup_sign_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With focus and outside touches on, a tap outside the window or the back key dismisses
        // it; older Android versions let outside touches dismiss a PopupWindow only when it has a
        // background, so a transparent one is set next.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = view.findViewById(R.id.rv_sign_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonSimpleAdapter<>(FilterViewHolder.class, context);
        recyclerView.setAdapter(adapter);
        adapter.registerHolderCallBack(new FilterViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The KVBean objects are the host's own, because setFilterData keeps the list
                // reference, so the host sees the new flags. For example, three options and a tap
                // on position 1 give false, true, false.
                for (int i = 0; i < filterData.size(); i++) {
                    filterData.get(i).setSelected(i == position);
                }
                // Both the old and the new selected rows change, so every row is redrawn.
                adapter.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }

            @Override
            public TrackPositionIdEntity getTrackerPositionId() {
                // Gives the rows whatever setFilterData stored last, or null before its first
                // call.
                return trackerPositionId;
            }
        });
    }

    public void setFilterData(List<KVBean> filterData, TrackPositionIdEntity trackerPositionId) {
        // Must be called before a tap arrives, since the tap handler loops over this list.
        this.filterData = filterData;
        this.trackerPositionId = trackerPositionId;
        adapter.setDatas(filterData);
    }

    public CommonSimpleAdapter<KVBean> getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
