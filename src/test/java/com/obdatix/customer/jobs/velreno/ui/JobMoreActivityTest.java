/*
 * Tests the star companies' "more" jobs page, built with Robolectric from an intent with no
 * extras. The first test holds back io work with a TestScheduler until setup is done, then checks
 * the first page request and the 距离 sort title. The filter tests open the 筛选 popup from the
 * fragment's filterLayout, pick options through withText, confirm, and read areaIds from the last
 * search request.
 */
package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class JobMoreActivityTest {

    @Test
    public void listsTheStarCompaniesJobsWithTheirSortRule() {
        // The requests wait until the pages have been laid out, as the network is slower than the
        // first frame on a phone.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        JobMoreActivity more;
        try {
            // As the "more" row of the star company list opens it.
            more = Robolectric.buildActivity(JobMoreActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), JobMoreActivity.class)).setup().get();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        io.triggerActions();
        MorePartJobFragment jobs = (MorePartJobFragment) more.fragments.get(0);
        // Three jobs and the 距离 title both have to appear before the page counts as loaded.
        TestApp.await(() -> jobs.jobList.size() == 3 && "距离".equals(jobs.sortTitle.getText().toString()));
        // The first load asks for page 1.
        assertEquals("1", TestApp.server.last("companyCenter/companyStar/searchPartJob").param("pageNum"));
        assertEquals("夜间包裹分拣", jobs.jobList.get(2).title);
    }

    /** 筛选: 西湖区 keeps its two jobs; 全城 is the whole city, every star job. */
    @Test
    public void theFilterPopupsAreaNarrowsTheJobsAndTheWholeCityListsThemAll() {
        JobMoreActivity more = Robolectric.buildActivity(JobMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobMoreActivity.class)).setup().get();
        MorePartJobFragment jobs = (MorePartJobFragment) more.fragments.get(0);
        // A non-null filterEntity means the filter options have loaded, so the popup can list the
        // areas.
        TestApp.await(() -> jobs.jobList.size() == 3 && jobs.filterEntity != null);
        choose(jobs, "西湖区");
        // 西湖区 is sent as area id 330106 and leaves two jobs.
        TestApp.await(() -> "330106".equals(TestApp.server.last("companyCenter/companyStar/searchPartJob").param("areaIds")) && jobs.jobList.size() == 2);
        choose(jobs, "全城");
        // 全城 is sent as 0 and brings back all three jobs.
        TestApp.await(() -> "0".equals(TestApp.server.last("companyCenter/companyStar/searchPartJob").param("areaIds")) && jobs.jobList.size() == 3);
    }

    /** 筛选 confirmed with nothing chosen searches again with no area. */
    @Test
    public void theFilterPopupConfirmedWithNothingChosenSearchesAgain() {
        JobMoreActivity more = Robolectric.buildActivity(JobMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobMoreActivity.class)).setup().get();
        MorePartJobFragment jobs = (MorePartJobFragment) more.fragments.get(0);
        TestApp.await(() -> jobs.jobList.size() == 3 && jobs.filterEntity != null);
        // The request count before the popup opens lets the later wait tell a new search apart
        // from the first load.
        int searches = TestApp.server.requests.size();
        jobs.filterLayout.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.await(popup::isShowing);
        popup.getContentView().findViewById(R.id.tv_job_filter_sure).performClick();
        TestApp.await(() -> !popup.isShowing() && TestApp.server.requests.size() > searches);
        // With nothing chosen, areaIds is sent as an empty string.
        assertEquals("", TestApp.server.last("companyCenter/companyStar/searchPartJob").param("areaIds"));
    }

    /** Opens 筛选, takes the area and 不限 for the clearing form, and confirms. */
    private static void choose(MorePartJobFragment jobs, String area) {
        // Each call opens a fresh popup and takes the latest one that Robolectric recorded.
        jobs.filterLayout.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Waits until the area option is drawn in the popup, not only until the popup shows.
        TestApp.await(() -> popup.isShowing() && withText(popup.getContentView(), area) != null);
        withText(popup.getContentView(), area).performClick();
        // 不限 is looked up only inside the clearing list, so the same text elsewhere in the popup
        // cannot be picked instead.
        withText(popup.getContentView().findViewById(R.id.rv_job_filter_clearing), "不限").performClick();
        popup.getContentView().findViewById(R.id.tv_job_filter_sure).performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one. It
     * checks each view before its children and the children in index order, and it returns null
     * when nothing matches. A view that is not a ViewGroup fails the loop condition at once, so
     * the search ends there.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
