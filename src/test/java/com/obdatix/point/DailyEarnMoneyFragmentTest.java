package com.obdatix.point;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyEarnMoneyFragmentTest {

    @Test
    public void showsTheSignInRedBagsFromTheServer() {
        // As the main page's daily earning tab adds it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DailyEarnMoneyFragment tab = new DailyEarnMoneyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.requireView().findViewById(R.id.rv_red_bag);
        TestApp.await(() -> list.getChildCount() == 3);

        // The seed's first bag is taken; the second is the current one, waiting for its ads.
        assertEquals("0.3元", text(list.getChildAt(0), R.id.tv_red_bag_amount));
        assertEquals("已领取", text(list.getChildAt(0), R.id.tv_red_bag_status));
        assertEquals("0.5元", text(list.getChildAt(1), R.id.tv_red_bag_amount));
        assertEquals("看视频领红包 0/2", text(list.getChildAt(1), R.id.tv_red_bag_status));
        assertEquals("待领取", text(list.getChildAt(2), R.id.tv_red_bag_status));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
