/*
 * Entry card for a fixed job category: the bound String is never read, bind only wires the click
 * on clCon and registers its trace, and a click opens the job archive route with a fixed
 * classification id and name.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.customer.homepage.R;

import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * function:线上兼职入口holder
 **/
public class FpJobOnLineHolder extends DataEngineMuliteHolder<String> {
    public TraceData trace;

    public FpJobOnLineHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.home_fp_holder_job_online);
        // The trace ids are fixed here and never change, so every bind registers the same values.
        trace = new TraceData(1010L, 1004L, 1L);
    }

    @Override
    public void onBindViewHolder(@NotNull String entity, int position) {
        setOnClick(R.id.clCon);
        registerPartHolderView(R.id.clCon, trace);
    }

    @Override
    public void onViewClick(int id) {
        // No id check is made, so any click reported to this holder opens the archive.
        super.onViewClick(id);
        Bundle bundle = new Bundle();
        bundle.putString("classificationId", "10139");
        bundle.putString("classificationName", "线上兼职");
        NavigationBuilderImpl.newInstance("/job/job_archive").withBundle(bundle).navigation(getContext());
    }
}
