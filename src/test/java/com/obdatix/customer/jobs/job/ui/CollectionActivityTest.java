package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void showsACardForEachCollectedJob() {
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        assertEquals("展会引导员", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("150元/天", ((TextView) list.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void aLongPressAsksBeforeDeletingTheCollection() {
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.job_item).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("提示", "您确定要删除该条收藏吗？", "取消", "确定"), Screens.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.commit_text).performClick();
        TestApp.await(() -> TestApp.server.last("evaluateCenter/partJobFavorite/delete") != null && !dialog.isShowing());
    }
}
