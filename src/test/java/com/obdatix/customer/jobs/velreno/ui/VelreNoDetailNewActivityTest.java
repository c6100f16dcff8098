package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.component.BottomRecyclerView;
import com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VelreNoDetailNewActivityTest {

    /** A famous brand's page shows the brand, its video and photos, and its company's jobs in the bottom sheet. */
    @Test
    public void showsTheBrandAndItsJobs() {
        VelreNoDetailNewActivity page = openTheBrand();
        TextView name = page.findViewById(R.id.tv_job_title);
        TestApp.await(() -> "星河咖啡".equals(name.getText().toString()));
        assertEquals("701", TestApp.server.last("companyCenter/famousBrand/getPartJob").param("companyFamousBrandId"));
        // The video cover first, then the two photos.
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.ll_company_image)).getChildCount());
        assertEquals("在招兼职 2", ((TextView) page.findViewById(R.id.tv_job_count)).getText().toString());
        RecyclerView jobs = page.findViewById(R.id.rv_job_list);
        TestApp.await(() -> Screens.texts(jobs).contains("门店咖啡师助理"));
        assertTrue(Screens.texts(jobs).contains("商场快闪店导购"));

        // A job row (its click target holds it) opens that job.
        View row = jobs.getChildAt(0).findViewById(R.id.rl_work_item);
        assertTrue(row.getHeight() > 0);
        String title = ((TextView) row.findViewById(R.id.rc_title)).getText().toString();
        row.performClick();
        WorkDetailContainerNewActivity detail = Screens.next(WorkDetailContainerNewActivity.class);
        assertEquals("门店咖啡师助理".equals(title) ? "8101" : "8102", detail.getIntent().getExtras().get("partJobId").toString());
    }

    /** A job paid by agreement, its pay given without a unit, shows that pay in the jobs sheet. */
    @Test
    public void aJobPaidByAgreementShowsItsPay() {
        String path = "companyCenter/famousBrand/getPartJob";
        StubServer.Route brandJobs = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            JsonObject answer = ((JsonObject) brandJobs.handle(request)).deepCopy();
            answer.getAsJsonArray("results").get(0).getAsJsonObject().addProperty("salary", "面议");
            return answer;
        });
        try {
            VelreNoDetailNewActivity page = openTheBrand();
            RecyclerView jobs = page.findViewById(R.id.rv_job_list);
            TestApp.await(() -> Screens.texts(jobs).contains("商场快闪店导购"));
            assertTrue(Screens.texts(jobs).containsAll(List.of("门店咖啡师助理", "面议")));
        } finally {
            TestApp.server.route(path, brandJobs);
        }
    }

    /** A photo tile after the video cover opens the viewer on that photo. */
    @Test
    public void aPhotoTileOpensThatPhoto() {
        VelreNoDetailNewActivity page = openTheBrand();
        LinearLayout tiles = page.findViewById(R.id.ll_company_image);
        TestApp.await(() -> tiles.getChildCount() == 3);
        tiles.getChildAt(1).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> images = viewer.getStringArrayListExtra("qts_ui_images");
        assertTrue(images.get(viewer.getIntExtra("qts_ui_index", -1)).endsWith("brand-701-1.png"));
    }

    /** A later page that comes back empty leaves the jobs already listed in the sheet. */
    @Test
    public void anEmptyLaterPageKeepsTheJobsSheet() {
        String path = "companyCenter/famousBrand/getPartJob";
        StubServer.Route brandJobs = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            JsonObject answer = ((JsonObject) brandJobs.handle(request)).deepCopy();
            // A third job was taken down before the second page was asked for.
            answer.addProperty("totalCount", 3);
            return answer;
        });
        try {
            VelreNoDetailNewActivity page = openTheBrand();
            BottomRecyclerView jobs = page.findViewById(R.id.rv_job_list);
            View sheet = page.findViewById(R.id.fl_bottom);
            TestApp.await(() -> Screens.texts(jobs).contains("门店咖啡师助理") && jobs.isLoadMore());
            page.onLoadMore();
            // The second page's answer either ends the loading or takes the sheet away.
            TestApp.await(() -> !jobs.isLoadMore() || sheet.getVisibility() != View.VISIBLE);
            assertEquals(View.VISIBLE, sheet.getVisibility());
            assertTrue(Screens.texts(jobs).contains("门店咖啡师助理"));
        } finally {
            TestApp.server.route(path, brandJobs);
        }
    }

    /** The jobs sheet follows the finger over several moves, each move by its own travel. */
    @Test
    public void theJobsSheetFollowsTheFingerUp() {
        VelreNoDetailNewActivity page = openTheBrand();
        View sheet = page.findViewById(R.id.fl_bottom);
        RecyclerView jobs = page.findViewById(R.id.rv_job_list);
        TestApp.await(() -> Screens.texts(jobs).contains("门店咖啡师助理") && margin(sheet) < 0 && sheet.isShown());
        int collapsed = margin(sheet);
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        float x = at[0] + sheet.getWidth() / 2f;
        float y = at[1] + 20;
        View decor = page.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The list lets the sheet have the gesture on the first move, the sheet takes it on the
        // second; the next two lift the sheet 40 px each.
        for (int step = 1; step <= 4; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 10 * step, MotionEvent.ACTION_MOVE, x, y - 40 * step, 0));
        }
        assertEquals(collapsed + 80, margin(sheet));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y - 160, 0));
    }

    /** A failed load of the brand's jobs takes the loading dialog away. */
    @Test
    public void aFailedLoadHidesTheLoadingDialog() {
        String path = "companyCenter/famousBrand/getPartJob";
        StubServer.Route brandJobs = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5000, "系统繁忙");
        });
        try {
            VelreNoDetailNewActivity page = openTheBrand();
            assertTrue(page.loadingDialog != null);
            TestApp.await(() -> TestApp.server.last(path) != null && !page.loadingDialog.isShowing());
        } finally {
            TestApp.server.route(path, brandJobs);
        }
    }

    /** Opens brand 701's page through its route. */
    private static VelreNoDetailNewActivity openTheBrand() {
        Bundle extras = new Bundle();
        extras.putString("velreNoId", "701");
        return Screens.open("/jobs/famous_company_detail_new", extras, VelreNoDetailNewActivity.class);
    }

    private static int margin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }
}
