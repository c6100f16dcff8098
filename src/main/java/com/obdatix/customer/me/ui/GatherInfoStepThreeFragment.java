/*
 * Third gathering step: runs the inherited work-info screen unchanged, then adds its step title
 * and tracking position.
 */
package com.obdatix.customer.me.ui;

/**
 * 第三步
 */
public class GatherInfoStepThreeFragment extends GatherInfoReopenWorkInfoFragment {

    public static GatherInfoStepThreeFragment newInstance() {
        return new GatherInfoStepThreeFragment();
    }

    @Override
    public void initView() {
        super.initView();
        initStepTitle();
    }
}
