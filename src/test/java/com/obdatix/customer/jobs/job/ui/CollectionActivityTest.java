package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void showsACardForEachCollectedJob() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        assertEquals("展会引导员", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("150元/天", ((TextView) list.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void aLongPressAsksBeforeDeletingTheCollection() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.job_item).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("提示", "您确定要删除该条收藏吗？", "取消", "确定"), Screens.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.commit_text).performClick();
        TestApp.await(() -> TestApp.server.last("evaluateCenter/partJobFavorite/delete") != null && !dialog.isShowing());
    }

    @Test
    public void eachAccountSeesItsOwnCollection() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putString("practiceId", "701");
        InternDetailActivity detail = Screens.open("/jobs/interdetail", extras, InternDetailActivity.class);
        TestApp.await(() -> ((TextView) detail.findViewById(R.id.intern_name)).getText().length() > 0);
        detail.findViewById(R.id.work_detail_collect_rl).performClick();
        TestApp.await(() -> detail.presenter.hasFavorite());
        assertEquals(List.of("新媒体运营实习生"), titles());
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        assertEquals(List.of("展会引导员", "图书馆整理员"), titles());
    }

    /** The title of each card of the collection page. */
    private static List<String> titles() {
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvTitle) != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The last row is the list's footer.
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
