/*
 * Carries one flag saying whether a tab layout is shown; the only constructor requires that flag,
 * so no no-argument instance can be made.
 */
package com.obdatix.customer.jobs.job.entity;

public class RecommendTabLayoutEntity {
    public boolean isShowTabLayout;

    public RecommendTabLayoutEntity(boolean isShowTabLayout) {
        this.isShowTabLayout = isShowTabLayout;
    }

    public boolean isShowTabLayout() {
        return isShowTabLayout;
    }

    public void setShowTabLayout(boolean showTabLayout) {
        isShowTabLayout = showTabLayout;
    }
}
