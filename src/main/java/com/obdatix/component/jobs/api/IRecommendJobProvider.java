/*
 * Defines the contract for a recommended-jobs service: it reacts to page visibility, sets up
 * dialogs, responds to job-list scrolling and records tracking positions.
 */
package com.obdatix.component.jobs.api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Extending ARouter's IProvider lets the router find and create implementations by route path.
 */
public interface IRecommendJobProvider extends IProvider {
    void onPageVisibleChanged(boolean visible);

    void initDialog(Context context, FragmentManager fragmentManager);

    boolean onJobListStartScroll();

    void setTrackPosition(long id, long requestId);
}
