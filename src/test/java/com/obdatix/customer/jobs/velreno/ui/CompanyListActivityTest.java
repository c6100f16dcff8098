/*
 * Covers the star company list screen. Each test waits for the banner resource request and for a
 * filled delegate adapter. The first test checks the four sections, opens company 301 from the
 * nested company list and opens the more page from the last row. The other two tests replace one
 * stub server route, first to trim the part-time jobs to two and then to fail the banner, and
 * restore the original route in finally.
 */
package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyListActivityTest {

    @Test
    public void listsTheStarCompaniesAndOpensOne() {
        CompanyListActivity list = Screens.open("/jobs/famousecompany/list", null, CompanyListActivity.class);
        TestApp.await(() -> TestApp.server.last("resourceCenter/userApp/resource/business/companyStar/resource") != null
                && list.delegateAdapter.getItemCount() > 0);
        // The company list request is made as well as the banner request.
        assertNotNull(TestApp.server.last("companyCenter/companyStar/getList"));
        // The star companies, the part-time jobs, the internships and the "more" footer.
        assertEquals(4, list.adapters.size());

        // The first row of the outer list holds a nested RecyclerView of companies.
        RecyclerView companies = list.recyclerView.getChildAt(0).findViewById(R.id.rv_famous_factory);
        TestApp.await(() -> companies.getChildCount() == 2);
        TextView first = companies.getChildAt(0).findViewById(R.id.tv_job_title);
        assertEquals("星河咖啡", first.getText().toString());

        companies.getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the target class and its
        // extra are read from the intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra(CompanyDetailActivity.EXTRA_COMPANY_ID));

        // The last row, 更多, shows and opens the more page.
        int last = list.delegateAdapter.getItemCount() - 1;
        // The footer may lie below the visible area, so the list scrolls to it and waits until its
        // holder is bound.
        list.recyclerView.scrollToPosition(last);
        TestApp.await(() -> list.recyclerView.findViewHolderForAdapterPosition(last) != null);
        View more = list.recyclerView.findViewHolderForAdapterPosition(last).itemView;
        // A positive height shows that the footer was really laid out and is not a zero-sized row.
        assertTrue(more.getHeight() > 0);
        assertEquals(List.of("更多"), Screens.texts(more));
        more.performClick();
        assertEquals(JobMoreActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoPartTimeJobsBesideTheBannerBothShow() {
        // The company list may bring only two part-time jobs with its banner.
        String path = "companyCenter/companyStar/getList";
        StubServer.Route companies = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            // The original route builds the normal answer, and this handler then edits it.
            JsonObject answer = (JsonObject) companies.handle(request);
            // Removing index 2 leaves two part-time jobs, provided the stub's list holds at least
            // three.
            answer.getAsJsonObject("pagePartJobs").getAsJsonArray("results").remove(2);
            return answer;
        });
        try {
            CompanyListActivity list = Screens.open("/jobs/famousecompany/list", null, CompanyListActivity.class);
            TestApp.await(() -> TestApp.server.last("resourceCenter/userApp/resource/business/companyStar/resource") != null
                    && list.delegateAdapter.getItemCount() > 0);
            // Every row binds, down to the "more" footer, and both jobs show.
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.delegateAdapter.getItemCount(); i++) {
                // The loop index is copied into an effectively final variable so the lambda can
                // use it.
                int row = i;
                // Rows off screen have no holder, so each position is scrolled into view in turn
                // and bound before its texts are read.
                list.recyclerView.scrollToPosition(row);
                TestApp.await(() -> list.recyclerView.findViewHolderForAdapterPosition(row) != null);
                shown.addAll(Screens.texts(list.recyclerView.findViewHolderForAdapterPosition(row).itemView));
            }
            // containsAll ignores the order and any other texts. The message prints everything
            // that was collected.
            assertTrue(shown.toString(), shown.containsAll(List.of("门店咖啡师助理", "商场快闪店导购", "更多")));
        } finally {
            TestApp.server.route(path, companies);
        }
    }

    @Test
    public void theCompaniesShowWhenTheBannerFails() {
        String path = "resourceCenter/userApp/resource/business/companyStar/resource";
        StubServer.Route banner = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5000, "系统繁忙");
        });
        try {
            CompanyListActivity list = Screens.open("/jobs/famousecompany/list", null, CompanyListActivity.class);
            TestApp.await(() -> TestApp.server.last(path) != null && list.delegateAdapter.getItemCount() > 0);
            // All four sections are still built when the banner request fails.
            assertEquals(4, list.adapters.size());
        } finally {
            TestApp.server.route(path, banner);
        }
    }
}
