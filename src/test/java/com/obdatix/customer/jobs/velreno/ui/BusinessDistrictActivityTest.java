/*
 * Exercises the business district screen for area 401. It checks the company count, the job rows
 * and salary split, the job detail a row opens, the order under each sort tab, and the loading
 * dialog after a failed load. open installs a TestScheduler as RxJava's io scheduler only while
 * the screen is created, then triggers it, so requests queued during creation run once the pages
 * exist. The failure test swaps the stub server's route for the jobs path and restores it in
 * finally, because later tests share that server.
 */
package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity;
import com.obdatix.customer.jobs.velreno.entity.AreaJobEntity;
import com.qt.TestApp;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BusinessDistrictActivityTest {

    @Test
    public void showsTheDistrictWithItsJobs() {
        BusinessDistrictActivity district = open();
        TextView count = district.findViewById(R.id.tv_count);
        // Its two jobs are of one company.
        TestApp.await(() -> "1家名企招聘中".equals(count.getText().toString()));
        assertEquals("湖滨商圈", ((TextView) district.findViewById(R.id.tv_location_name)).getText().toString());
        // The id parameter carries the companyAreaId 401 from the extras, sent as a string.
        assertEquals("401", TestApp.server.last("companyCenter/CompanyBussinessArea/nearByJobs/bussinessArea").param("id"));
        // Two jobs of the district, the resource row, and on the last page the other districts.
        FamousJobsFragment nearest = (FamousJobsFragment) district.fragments.get(0);
        assertEquals(4, nearest.jobs.size());
        // A job row shows its salary's amount and unit apart.
        nearest.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        nearest.recyclerView.layout(0, 0, 1080, 5000);
        View row = nearest.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("门店咖啡师助理", ((TextView) row.findViewById(R.id.rc_title)).getText().toString());
        assertEquals("22元", ((TextView) row.findViewById(R.id.rc_tv_price)).getText().toString());
        assertEquals("/时", ((TextView) row.findViewById(R.id.rc_tv_price_unit)).getText().toString());

        // A tap on the row opens that job's detail, a famous brand's job.
        row.performClick();
        // Screens.next returns the activity that the row click started, typed as the detail
        // container.
        WorkDetailContainerNewActivity detail = Screens.next(WorkDetailContainerNewActivity.class);
        // The detail screen fills its fragment after its own request, so the test waits until that
        // fragment is the famous-brand kind and its view shows the title.
        TestApp.await(() -> detail.currentFragment instanceof FamousWorkDetailMergeFragment && detail.currentFragment.getView() != null
                && Screens.texts(detail.currentFragment.getView()).contains("门店咖啡师助理"));
        // The detail request asks for partJobId 8101, the job of the tapped first row.
        assertEquals("8101", TestApp.server.last("jobCenter/userApp/partJob/v2/detail").param("partJobId"));
        List<String> shown = Screens.texts(detail.currentFragment.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("门店咖啡师助理", "22元", "人民路88号", "星河咖啡")));
    }

    @Test
    public void eachSortTabHasItsOrder() {
        // The user's place (sent once the privacy terms are agreed to), 0.4 km from the coffee
        // shop and 5 km from the pop-up store.
        SPUtil.setAgreePrivacy(RuntimeEnvironment.getApplication(), true);
        SPUtil.setLatitude(RuntimeEnvironment.getApplication(), "30.25");
        SPUtil.setLongitude(RuntimeEnvironment.getApplication(), "120.17");
        BusinessDistrictActivity district = open();
        // Each entry pairs a tab label with the titles expected for the first two rows. Only the
        // nearest order puts the coffee shop first, and the salary and newest orders both lead
        // with the pop-up store.
        String[][] orders = {{"离我最近", "[门店咖啡师助理, 商场快闪店导购]"}, {"薪资最高", "[商场快闪店导购, 门店咖啡师助理]"}, {"最新发布", "[商场快闪店导购, 门店咖啡师助理]"}};
        for (int i = 0; i < orders.length; i++) {
            // Clicking the tab's own view goes through the real click path, so the pager moves to
            // that page.
            district.tabs.getTabAt(i).view.performClick();
            assertEquals(orders[i][0], district.tabs.getTabAt(i).getText().toString());
            // The page is taken at the pager's current item, which also proves that the click
            // moved the pager.
            FamousJobsFragment page = (FamousJobsFragment) district.fragments.get(district.jobListPager.getCurrentItem());
            // Each page loads its own list, so the test waits for all four rows before it reads
            // the order.
            TestApp.await(() -> page.jobs.size() == 4);
            // Only the first two rows are jobs. The assertion message names the tab whose order
            // differs.
            assertEquals(orders[i][0], orders[i][1], page.jobs.subList(0, 2).stream().map(AreaJobEntity::getTitleSimple).collect(Collectors.toList()).toString());
        }
        // After every tab, the nearest page's rows still render the distance together with the
        // address.
        List<String> nearest = Screens.texts(((FamousJobsFragment) district.fragments.get(0)).recyclerView);
        assertTrue(nearest.toString(), nearest.contains("距我0.4km | 人民路88号"));
    }

    @Test
    public void aFailedLoadHidesTheLoadingDialog() {
        String path = "companyCenter/CompanyBussinessArea/nearByJobs/bussinessArea";
        // The current route is kept so the finally block can put it back.
        StubServer.Route jobs = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5000, "系统繁忙");
        });
        try {
            BusinessDistrictActivity district = open();
            FamousJobsFragment nearest = (FamousJobsFragment) district.fragments.get(0);
            // The request must have been made before a hidden dialog means the failure was
            // handled, so the test waits for both conditions.
            TestApp.await(() -> TestApp.server.last(path) != null && !nearest.isLoadingDialogShowing());
        } finally {
            TestApp.server.route(path, jobs);
        }
    }

    private static BusinessDistrictActivity open() {
        Bundle extras = new Bundle();
        extras.putInt("companyAreaId", 401);
        extras.putInt("tipIdentification", 1);
        // The requests wait until the pages have been laid out, as the network is slower than the
        // first frame on a phone.
        TestScheduler io = new TestScheduler();
        // Every io scheduler lookup now returns the TestScheduler, so io work subscribed during
        // creation queues and does not run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        BusinessDistrictActivity district;
        try {
            district = Screens.open("/jobs/famous_business_district", extras, BusinessDistrictActivity.class);
        } finally {
            // Resetting in finally keeps a failed open from leaving the test scheduler in place.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Runs the queued requests now that the pages exist.
        io.triggerActions();
        return district;
    }
}
