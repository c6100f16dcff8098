/*
 * Tests the famous job index under three sets of extras: job_model 0 with tags, job_model 1 with a
 * job id, and job_model 0 with a job id and a picture. titles collects the job titles in adapter
 * order, and FamousBrandActivityTest reuses it. Every test waits until the first page's
 * RecyclerView has children, then reads the last module request's param.
 */
package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.entity.BaseFamousJobBean;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.common.holderview.FpFamousItemView;
import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import e.g0.b.f.footer.TemplateData;

@RunWith(RobolectricTestRunner.class)
public class FamousIndexActivityTest {

    /**
     * The cast expects each row's data to be a BaseFamousJobBean, and a row holding anything else
     * throws ClassCastException.
     */
    static List<String> titles(FamousJobListFragment page) {
        List<String> titles = new ArrayList<>();
        for (TemplateData row : page.adapter.getDatas()) {
            titles.add(((BaseFamousJobBean) row.getData()).title);
        }
        return titles;
    }

    @Test
    public void showsTheFamousJobsWithTheirTagsAndATagNarrowsTheList() {
        Bundle extras = new Bundle();
        extras.putInt("job_model", 0);
        FamousIndexActivity index = Screens.open("/jobs/famous_company_index", extras, FamousIndexActivity.class);
        FamousJobListFragment all = (FamousJobListFragment) index.fragments.get(0);
        // Waits for the list and for both tags, because the later steps read the first tag and
        // click the second.
        TestApp.await(() -> all.recyclerView != null && all.recyclerView.getChildCount() > 0 && index.tagContainer.getChildCount() == 2);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // The first load uses module 1043 with sortRules 1 and no tagId, so no tag is chosen yet.
        assertTrue(sent, sent.contains("1043") && sent.contains("\"sortRules\":\"1\"") && !sent.contains("tagId"));
        assertEquals("[门店咖啡师助理, 商场快闪店导购, 夜间包裹分拣]", titles(all).toString());
        assertEquals("门店咖啡师助理", ((TextView) all.recyclerView.getChildAt(0).findViewById(R.id.tv_job_title)).getText().toString());
        assertEquals("餐饮门店", ((TextView) index.tagContainer.getChildAt(0)).getText().toString());

        // the second tag reloads the page shown with its jobs only
        index.tagContainer.getChildAt(1).performClick();
        // The tag reloads this same fragment, so its data shrinks to a single row.
        TestApp.await(() -> all.adapter.getDatas().size() == 1);
        assertTrue(TestApp.server.last("plate/general/module/list").param("param").contains("\"tagId\":\"62\""));
        assertEquals("[夜间包裹分拣]", titles(all).toString());
    }

    @Test
    public void fromTheHomeBannerTheJobLeadsAndEveryRowIsABigBusinessRow() {
        Bundle extras = new Bundle();
        extras.putInt("job_model", 1);
        // The job id 8103 goes in under the key " ", and the request then shows it as jobId.
        extras.putString(" ", "8103");
        FamousIndexActivity index = Screens.open("/jobs/famous_company_index", extras, FamousIndexActivity.class);
        FamousJobListFragment all = (FamousJobListFragment) index.fragments.get(0);
        TestApp.await(() -> all.recyclerView != null && all.recyclerView.getChildCount() > 0);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // With job_model 1, the request carries type 1 beside the job id.
        assertTrue(sent, sent.contains("\"jobId\":\"8103\"") && sent.contains("\"type\":\"1\""));
        // The asked job 8103, 夜间包裹分拣, comes first, followed by the others in their usual order.
        assertEquals("[夜间包裹分拣, 门店咖啡师助理, 商场快闪店导购]", titles(all).toString());
        for (TemplateData row : all.adapter.getDatas()) {
            // Every row uses template 1, which is why the first row's jobItem is a
            // CommonJobItemView.
            assertEquals(1, row.getTemplate());
        }
        assertTrue(all.recyclerView.getChildAt(0).findViewById(R.id.jobItem) instanceof CommonJobItemView);
    }

    @Test
    public void theAskedJobHeadsTheIndexWithThePictureItCameWith() {
        Bundle extras = new Bundle();
        extras.putInt("job_model", 0);
        extras.putString(" ", "8102");
        extras.putString("fpImg", "http://127.0.0.1/fp.png");
        FamousIndexActivity index = Screens.open("/jobs/famous_company_index", extras, FamousIndexActivity.class);
        FamousJobListFragment all = (FamousJobListFragment) index.fragments.get(0);
        TestApp.await(() -> all.recyclerView != null && all.recyclerView.getChildCount() > 0);
        List<TemplateData> rows = all.adapter.getDatas();
        assertEquals("[商场快闪店导购, 门店咖啡师助理, 夜间包裹分拣]", titles(all).toString());
        // The asked job heads the list with template 2, and the next row uses template 3.
        assertEquals(2, rows.get(0).getTemplate());
        // The fpImg extra becomes the leading job's logo.
        assertEquals("http://127.0.0.1/fp.png", ((BaseFamousJobBean) rows.get(0).getData()).logo);
        assertEquals(3, rows.get(1).getTemplate());
        // A template 2 row holds an FpFamousItemView under job_item.
        assertTrue(all.recyclerView.getChildAt(0).findViewById(R.id.job_item) instanceof FpFamousItemView);
    }
}
