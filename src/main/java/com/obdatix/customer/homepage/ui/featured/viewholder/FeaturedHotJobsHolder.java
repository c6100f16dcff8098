/*
 * Binds a list of jump entries into a horizontal, fixed-size RecyclerView whose cells are
 * FeaturedHotJobItemHolder items, fed through one CommonSimpleAdapter created with the holder.
 * Both attachWindow and onPageResume forward to the adapter's onPageResume, so the cells are
 * refreshed whenever the row comes on screen or the page resumes. onBindViewHolder hands data to
 * that adapter only when a different list object arrives.
 */
package com.obdatix.customer.homepage.ui.featured.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeaturedHotJobsHolder extends DataEngineSimpleHolder<List<JumpEntity>> {
    public CommonSimpleAdapter<JumpEntity> adapter;
    public RecyclerView recyclerView;
    public List<JumpEntity> datas;

    public FeaturedHotJobsHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_item_hot_jobs_layout);
        adapter = new CommonSimpleAdapter<>(FeaturedHotJobItemHolder.class, context);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        // If the layout has no recyclerView view, the adapter is still created and still receives
        // data, but it is never attached to anything shown.
        if (null != recyclerView) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * 当前位于屏幕时回调，进行可见的曝光
     */
    @Override
    public void attachWindow() {
        if (null != adapter) {
            adapter.onPageResume();
        }
    }

    /**
     * onResume()的回调
     */
    @Override
    public void onPageResume() {
        super.onPageResume();
        if (null != adapter) {
            adapter.onPageResume();
        }
    }

    @Override
    public void onBindViewHolder(@Nullable List<JumpEntity> data, int position) {
        // This is a reference comparison, so binding the same list object again is skipped even if
        // its contents changed. A null list is remembered, but the adapter keeps its previous
        // data.
        if (this.datas != data) {
            this.datas = data;
            if (null != data) {
                adapter.setDatas(data);
            }
        }
    }
}
