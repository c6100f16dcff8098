package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectJobListActivityTest {

    @Test
    public void showsTheHighPayIconList() {
        Bundle extras = new Bundle();
        extras.putString("path", CollectJobListActivity.TYPE_HOT_ICON);
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", extras, CollectJobListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.await(() -> list.getChildCount() > 0);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        assertTrue(sent, sent.contains("1041") && sent.contains("\"iconType\":\"1\""));
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theDailyPayListShowsItsFilterBarsWordsOnly() {
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", new Bundle(), CollectJobListActivity.class);
        DiaryPayJobFragment list = (DiaryPayJobFragment) activity.getSupportFragmentManager().findFragmentByTag("DiaryPayJobFragment");
        TestApp.await(() -> list != null && list.realFilterView.mFilterData != null);
        assertEquals(List.of("类别", "排序", "区域"), Screens.texts(list.realFilterView));
        list.realFilterView.llFilter.performClick();
        List<String> shown = Screens.texts(list.realFilterView);
        assertTrue(shown.toString(), shown.containsAll(List.of("女", "男", "不限", "取消", "确定")));
    }

    @Test
    public void aTapOnTheHeadersFilterBarCollapsesItAndOpensThePanel() {
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", new Bundle(), CollectJobListActivity.class);
        DiaryPayJobFragment list = (DiaryPayJobFragment) activity.getSupportFragmentManager().findFragmentByTag("DiaryPayJobFragment");
        TestApp.await(() -> list != null && list.realFilterView.mFilterData != null);
        assertEquals(List.of("类别", "排序", "区域"), Screens.texts(list.fakeFilterView));
        list.fakeFilterView.llSort.performClick();
        // The header collapses over some frames; the panel opens once it has.
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return list.realFilterView.isShowing();
        });
        List<String> shown = Screens.texts(list.realFilterView);
        assertTrue(shown.toString(), shown.containsAll(List.of("类别", "排序", "区域")) && list.realFilterView.llContentView.isShown());
    }
}
