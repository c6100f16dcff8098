/*
 * Pages one TodayAwardFragment per entry in the sign-in response's sign list. Each page gets the
 * whole response, the tracking position and its own index.
 */
package com.obdatix.customer.task.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.ui.TodayAwardFragment;

public class TodayAwardAdapter extends FragmentStatePagerAdapter {
    private SignInResp signInResp;
    private TrackPositionIdEntity trackPosition;
    public TodayAwardAdapter(@NonNull FragmentManager fm, int behavior,SignInResp signInResp,TrackPositionIdEntity trackPosition) {
        super(fm, behavior);
        this.signInResp = signInResp;
        this.trackPosition = trackPosition;
    }


    @Override
    public int getCount() {
        // signInResp must be non-null. A null sign list gives no pages.
        return signInResp.getSignList() != null ? signInResp.getSignList().size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The state adapter can drop pages and ask for them again, so each page is built fresh
        // from the shared response.
        return TodayAwardFragment.newInstance(signInResp,trackPosition,position);
    }
}
