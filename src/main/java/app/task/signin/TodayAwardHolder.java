/*
 * Shows the today-award pager in the task header: a no-scroll ViewPager with 24-pixel page gaps
 * and an alpha page transform. Its pages come from a TodayAwardAdapter built on the fragment's
 * child fragment manager. The constructor and update both rebuild the adapter from the given
 * response and choose the start page from the size of its sign list. All pages share one tracking
 * position made from positionBase and 1040.
 */
package app.task.signin;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;

import com.obdatix.common.component.AlphaTransformer;
import com.obdatix.common.component.NoScrollViewPager;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TodayAwardAdapter;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.ui.ADSignTaskFragment;

/**
 * 今日任务头部的红包卡片
 */
public class TodayAwardHolder {
    ADSignTaskFragment fragment;
    TodayAwardAdapter pagerAdapter;
    TrackPositionIdEntity trackPosition;
    SignInResp signInResp;
    NoScrollViewPager pager;

    public TodayAwardHolder(View dailyHot, ADSignTaskFragment fragment, long positionBase, SignInResp resp) {
        this.signInResp = resp;
        this.fragment = fragment;
        trackPosition = new TrackPositionIdEntity(positionBase, 1040L);

        pager = dailyHot.findViewById(R.id.vp_top_today_award);
        pager.setPageMargin(24);
        pager.setPageTransformer(false, new AlphaTransformer(0.8f, 1.0f));
        // The adapter is built only while the fragment has a fragment manager; otherwise the
        // previous adapter, or null the first time, is set.
        if (null != fragment.getFragmentManager()) {
            pagerAdapter = new TodayAwardAdapter(fragment.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, resp, trackPosition);
        }
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(getCurrentPageIndex());

    }

    public void destroy() {

    }

    /**
     * A sign list of exactly two items opens on page 0; any other size opens on page 1.
     */
    private int getCurrentPageIndex() {
        return signInResp.getSignList().size() == 2 ? 0 : 1;
    }

    public void update(SignInResp resp) {
        signInResp = resp;
        if (null != fragment.getFragmentManager()) {
            pagerAdapter = new TodayAwardAdapter(fragment.getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, signInResp, trackPosition);
        }
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(getCurrentPageIndex());
    }
}
