/*
 * Opens the store chooser for one job type id and checks the store request that was sent, the job
 * header filled from the reply, the remaining-sign-ups line and the list of stores.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseStoreActivityTest {

    @Test
    public void showsTheJobsStores() {
        Bundle extras = new Bundle();
        // Stored as a long; the request sends it as the string "7501".
        extras.putLong("partJobTypeId", 7501);
        ChooseStoreActivity activity = Screens.open("/jobs/choose_store", extras, ChooseStoreActivity.class);
        // stores stays null until the reply arrives.
        TestApp.await(() -> activity.stores != null);
        assertEquals("7501", TestApp.server.last("jobCenter/userApp/partJob/storeInfo").param("jobTypeId"));
        assertEquals("图书馆整理员", ((TextView) activity.findViewById(R.id.choose_store_job_title)).getText().toString());
        assertEquals("120元/天", ((TextView) activity.findViewById(R.id.choose_store_job_pay)).getText().toString());
        TextView remaining = activity.findViewById(R.id.remaining_apply_count);
        assertEquals(View.VISIBLE, remaining.getVisibility());
        // The remaining-sign-ups line is shown with a count of 3.
        assertEquals("剩余可报名3次", remaining.getText().toString());
        assertEquals(2, activity.stores.size());
        // Two stores are listed; the second one's company name is checked.
        assertEquals("西湖书店古荡店", activity.stores.get(1).getCompanyName());
    }
}
