package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.init.PrivacyInit;
import router.util.JumpUtil;

@RunWith(RobolectricTestRunner.class)
public class CompanyPagesTest {

    /** After consent the app knows its links; a company-home link opens the page by its class. It shows the company, its jobs and, on the second tab, its evaluations. */
    @Test
    public void companyHomeShowsTheCompanyAndItsEvaluations() {
        CompanyHomeActivity home = openCompanyHome("301");
        TestApp.await(() -> "星河咖啡".equals(home.nameView.getText().toString()));
        assertEquals("用户评价(3)", home.commentsTab.getText().toString());
        TestApp.await(() -> Screens.texts(home.viewPager).contains("门店咖啡师助理"));
        assertTrue(Screens.texts(home.viewPager).contains("商场快闪店导购"));

        home.commentsTab.performClick();
        TestApp.await(() -> Screens.texts(home.viewPager).contains("结算很及时，店长人很好"));
        assertEquals("301", TestApp.server.last("evaluateCenter/company/evaluation/page").param("companyIds"));
    }

    /** A link to a company the server has no page for: the page says so and closes. */
    @Test
    public void companyHomeOfAnUnknownCompanySaysSoAndCloses() {
        CompanyHomeActivity home = openCompanyHome("399");
        TestApp.await(home::isFinishing);
        assertEquals("没有该公司信息", Screens.toast());
        assertEquals("399", TestApp.server.last("accountCenter/company/content/info/user").param("companyId"));
    }

    /** After consent the app knows its links; a company-home link opens the page by its class. */
    private static CompanyHomeActivity openCompanyHome(String companyId) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.setAgreePrivacy(app, true);
        PrivacyInit.initAfterAgreePrivacy(app);
        JumpEntity link = new JumpEntity();
        link.jumpKey = "USER_COMPANY_HOME_PAGE";
        link.param = "[{\"key\":\"companyId\",\"value\":\"" + companyId + "\"}]";
        TestApp.await(() -> JumpUtil.getsJumpMap().containsKey(link.jumpKey));
        JumpUtil.jump(app, link);
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CompanyHomeActivity.class, started).setup().get();
    }

    /** All of a company's jobs: part-time jobs on the first tab, internships on the second. */
    @Test
    public void jobAndInternListsTheCompanysJobs() {
        Bundle extras = new Bundle();
        extras.putLong("companyId", 301L);
        extras.putInt("jobType", 2);
        CompanyJobAndInternActivity page = Screens.open("/jobs/job_and_intern", extras, CompanyJobAndInternActivity.class);
        TestApp.await(() -> Screens.texts(page.viewPager).contains("门店咖啡师助理"));
        assertEquals("301", TestApp.server.last("accountCenter/company/content/partJob/list").param("companyId"));
        page.findViewById(R.id.collection_intern_item).performClick();
        TestApp.await(() -> Screens.texts(page.viewPager).contains("品牌运营实习生"));
        // An internship row opens that internship.
        page.internFragment.listView.performItemClick(null, page.internFragment.listView.getHeaderViewsCount(), 0);
        InternDetailActivity intern = Screens.next(InternDetailActivity.class);
        TextView name = intern.findViewById(R.id.intern_name);
        TestApp.await(() -> "品牌运营实习生".equals(name.getText().toString()));
        assertEquals("9101", TestApp.server.last("practiceCenter/user/practice/view").param("practiceId"));
        assertEquals("星河咖啡", ((TextView) intern.findViewById(R.id.company_name)).getText().toString());
        assertEquals("150元/天", ((TextView) intern.findViewById(R.id.intern_pay)).getText().toString());
    }
}
