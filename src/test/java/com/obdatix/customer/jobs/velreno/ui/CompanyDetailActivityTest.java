package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {

    @Test
    public void showsTheCompanyAndCountsItsJobs() {
        Bundle extras = new Bundle();
        extras.putString(CompanyDetailActivity.EXTRA_COMPANY_ID, "301");
        // The request waits until the screen has been laid out (its job lists exist then), as the
        // network is slower than the first frame on a phone.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        CompanyDetailActivity page;
        try {
            page = Screens.open("/jobs/famous_company_detail", extras, CompanyDetailActivity.class);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        io.triggerActions();
        TextView name = page.findViewById(R.id.tv_company_detail_name);
        TestApp.await(() -> "星河咖啡".equals(name.getText().toString()));
        assertEquals("301", TestApp.server.last("companyCenter/companyStar/getInfo").param("id"));
        // Two part-time jobs and one internship of this company.
        assertEquals("3个热招岗位", ((TextView) page.findViewById(R.id.tv_company_detail_job)).getText().toString());
        PartJobListFragment jobs = (PartJobListFragment) page.fragments.get(0);
        assertEquals("门店咖啡师助理", jobs.jobResults.get(0).title);

        // The row holds its title, and a tap on it opens the job.
        TestApp.await(() -> jobs.recyclerView.getChildCount() > 0);
        View row = jobs.recyclerView.getChildAt(0).findViewById(R.id.layRoot);
        assertTrue(row.getHeight() > 0 && row.findViewById(R.id.tv_job_famous_title) != null);
        row.performClick();
        WorkDetailContainerNewActivity detail = Screens.next(WorkDetailContainerNewActivity.class);
        assertEquals(jobs.jobResults.get(0).getPartJobId(), detail.getIntent().getExtras().get("partJobId").toString());
    }
}
