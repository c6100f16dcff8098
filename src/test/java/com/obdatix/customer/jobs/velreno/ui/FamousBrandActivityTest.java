/*
 * Opens the famous brand screen for brand 301 and checks its first page. The request's param
 * carries 1044, the brand id and sortRules 5. The title shows the brand name, and the jobs come in
 * salary order with the pop-up store first, read through FamousIndexActivityTest.titles.
 */
package com.obdatix.customer.jobs.velreno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FamousBrandActivityTest {

    @Test
    public void showsTheBrandAndItsJobsBySalary() {
        Bundle extras = new Bundle();
        extras.putString("brandId", "301");
        FamousBrandActivity brand = Screens.open("/jobs/famous_brand_index", extras, FamousBrandActivity.class);
        FamousJobListFragment salary = (FamousJobListFragment) brand.fragments.get(0);
        TestApp.await(() -> salary.recyclerView != null && salary.recyclerView.getChildCount() > 0);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // Matching by substring makes the key order in the JSON irrelevant, and the message shows
        // the whole param.
        assertTrue(sent, sent.contains("1044") && sent.contains("\"id\":\"301\"") && sent.contains("\"sortRules\":\"5\""));
        assertEquals("星河咖啡", brand.titleName.getText().toString());
        assertEquals("[商场快闪店导购, 门店咖啡师助理]", FamousIndexActivityTest.titles(salary).toString());
        assertEquals("商场快闪店导购", ((TextView) salary.recyclerView.getChildAt(0).findViewById(R.id.tv_job_title)).getText().toString());
    }
}
