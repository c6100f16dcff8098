/*
 * Shows a prompt to fill in a resume; a tap opens the login route when the user is logged out, and
 * otherwise the first resume step. The bound string is never read and the trace data is fixed, so
 * every bind registers the same click and trace on the same view.
 */
package com.obdatix.customer.homepage.viewholder.firstpage;

import android.content.Context;
import android.view.ViewGroup;

import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.customer.homepage.R;

import app.util.LoginUtil;
import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 简历填写引导
 */
public class FpJobResumeHolder extends DataEngineMuliteHolder<String> {


    public TraceData traceData;

    public FpJobResumeHolder(@NotNull Context context, @Nullable ViewGroup itemRoot) {
        super(context, itemRoot, R.layout.home_fp_holder_job_resume);
        traceData = new TraceData(1010L, 1003L, 1L);
    }

    @Override
    public void onViewClick(int id) {
        super.onViewClick(id);
        // The login state is checked on every tap, so a user who logs in later goes straight to
        // the resume step.
        if(LoginUtil.isLogout(getContext())){
            NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
            return;
        }
        NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(getContext());
    }

    @Override
    public void onBindViewHolder(@NotNull String item, int itemPosition) {
        setOnClick(R.id.clCon);
        registerPartHolderView(R.id.clCon, traceData);
    }
}
