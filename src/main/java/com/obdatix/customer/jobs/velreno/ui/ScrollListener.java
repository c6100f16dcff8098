/*
 * Maps the scroll position of a NestedScrollView onto a tab of FamousWorkDetailMergeFragment by
 * comparing scrollY with its section bottoms, measured from the first section's top. When the
 * second tab is labelled 测评, it also records a statistic each time the evaluation layout comes on
 * screen.
 */
package com.obdatix.customer.jobs.velreno.ui;

import androidx.core.widget.NestedScrollView;

import com.obdatix.customer.jobs.job.ui.BaseWorkDetailFragment;

import app.util.ViewUtil;
import app.jobs.contract.BroadCastContract;

//监听滑动，根据滚动位置选中对应的 tab
public class ScrollListener extends BaseWorkDetailFragment<BroadCastContract.Presenter>.OnCustomScrollViewListener {
    private FamousWorkDetailMergeFragment fragment;

    public ScrollListener(FamousWorkDetailMergeFragment fragment) {
        // The base listener is an inner class, so it is bound to the given fragment as its outer
        // instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
        super.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        // Needs at least three sections; scrollY is reused below to hold the tab. Example with
        // four: past section 2's bottom gives tab 3, above section 1's bottom gives tab 1 or 0 by
        // section 0's bottom, otherwise tab 2.
        int size = fragment.sectionViews.size();
        if (scrollY >= (fragment.sectionViews.get(size - 2).getBottom() - fragment.sectionViews.get(0).getTop())) {
            scrollY = size - 1;
        }else if (scrollY < (fragment.sectionViews.get(size - 3).getBottom() - fragment.sectionViews.get(0).getTop())){
            size = size - 4;
            scrollY = (size >= 0 && scrollY >= (fragment.sectionViews.get(size).getBottom() - fragment.sectionViews.get(0).getTop())) ? size + 1 : 0;
        }else {
            scrollY = size - 2;
        }
        FamousWorkDetailMergeFragment.selectTabStatic(fragment, scrollY);

        if (FamousWorkDetailMergeFragment.getTabLayout(fragment).getTabAt(1).getText().equals("测评")) {
            if (ViewUtil.isInScreen(FamousWorkDetailMergeFragment.getEvaluationLayout(fragment), fragment.getContext())) {
                // The flag stays true while the layout is visible, so the statistic fires once per
                // appearance.
                if (!FamousWorkDetailMergeFragment.isCustomized2(fragment)){
                    FamousWorkDetailMergeFragment.setCustomized(fragment, true);
                    FamousWorkDetailMergeFragment.statisticClick(fragment, 1007L, 1001L);
                }
            } else {
                FamousWorkDetailMergeFragment.setCustomized(fragment, false);
            }
        }
    }
}
