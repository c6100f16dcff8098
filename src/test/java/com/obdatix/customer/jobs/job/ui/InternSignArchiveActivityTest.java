/*
 * Checks the delivered tab of the internship application archive for two users, each identified by
 * the token stored before the screen opens. One test reads an existing list. The other applies
 * through the detail screen and waits out its countdown. It then opens the archive once per token
 * to show that each user sees only their own rows. The delivered helper switches the stored token
 * and gathers every row's texts after the empty header.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InternSignArchiveActivityTest {

    @Test
    public void theDeliveredTabListsTheDeliveredApplicationsOnly() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        InternSignArchiveActivity activity = Screens.open("/jobs/intern/sign/archive", null, InternSignArchiveActivity.class);
        ListView list = (ListView) activity.fragments.get(0).getView().findViewById(R.id.base_list);
        // The list's first row is an empty header.
        TestApp.await(() -> list.getChildCount() == 2);
        assertEquals("数据分析实习生", ((TextView) list.getChildAt(1).findViewById(R.id.bm_name)).getText().toString());
        // Screens.texts yields the row's words in view order: status, title, then company and town
        // joined by spaced bars.
        assertEquals(List.of("被查看", "数据分析实习生", "云端客服中心   |   杭州"), Screens.texts(list.getChildAt(1)));
    }

    @Test
    public void anInternshipAppliedToIsListedForItsApplicantOnly() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13600000003");
        Bundle extras = new Bundle();
        extras.putString("practiceId", "9101");
        InternDetailActivity detail = Screens.open("/jobs/interdetail", extras, InternDetailActivity.class);
        TestApp.await(() -> ((TextView) detail.findViewById(R.id.intern_name)).getText().length() > 0);
        detail.signButton.performClick();
        TestApp.await(() -> detail.countDownTimer != null);
        // Moving the main looper just past two seconds lets the countdown finish so the resume is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TestApp.await(() -> "已投递".contentEquals(detail.signButton.getText()));

        // Listed as delivered with its company and town, without the other student's applications.
        assertEquals(Arrays.asList("待查看", "品牌运营实习生", "星河咖啡   |   杭州"), delivered("token-13600000003"));
        // The other student's list holds their own only.
        assertEquals(Arrays.asList("被查看", "数据分析实习生", "云端客服中心   |   杭州"), delivered("token-13900139000"));
    }

    /** The words of each row of the delivered tab, for the user of that token. */
    private static List<String> delivered(String token) {
        // The token is replaced before opening, so this archive loads for that user.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), token);
        InternSignArchiveActivity activity = Screens.open("/jobs/intern/sign/archive", null, InternSignArchiveActivity.class);
        ListView list = (ListView) activity.fragments.get(0).getView().findViewById(R.id.base_list);
        // More than one child means at least one row beyond the header, which the loop skips by
        // starting at 1.
        TestApp.await(() -> list.getChildCount() > 1);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows below the screen edge are not collected.
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.addAll(Screens.texts(list.getChildAt(i)));
        }
        return rows;
    }
}
