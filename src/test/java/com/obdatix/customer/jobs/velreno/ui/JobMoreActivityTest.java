package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
        TestApp.await(() -> jobs.jobList.size() == 3 && "距离".equals(jobs.sortTitle.getText().toString()));
        assertEquals("1", TestApp.server.last("companyCenter/companyStar/searchPartJob").param("pageNum"));
        assertEquals("夜间包裹分拣", jobs.jobList.get(2).title);
    }
}
