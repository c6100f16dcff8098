/*
 * Checks the work map screen in two cases. Given a title, coordinates and an address, it shows the
 * title and address on the mark, and a tap on the mark opens a popup with two map apps and a
 * cancel row. Built with no extras at all, it finishes itself during setup.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WorkMapActivityTest {

    @Test
    public void marksTheWorkPlaceWithTheJobAndItsAddress() {
        Bundle extras = new Bundle();
        extras.putString("jobTitle", "图书馆整理员");
        extras.putDouble("latitude", 30.2797);
        extras.putDouble("longitude", 120.1381);
        extras.putString("adr", "西湖区文三路 88 号");
        WorkMapActivity activity = Screens.open("/jobs/work_map", extras, WorkMapActivity.class);
        // The mark's views may not exist right after open, so the test waits for the title view
        // before it reads anything.
        TestApp.await(() -> activity.findViewById(R.id.rount) != null);
        assertEquals("图书馆整理员", ((TextView) activity.findViewById(R.id.rount)).getText().toString());
        assertEquals("西湖区文三路 88 号", ((TextView) activity.findViewById(R.id.address)).getText().toString());

        // A tap on the mark offers the map apps to navigate with.
        ((View) activity.findViewById(R.id.rount).getParent()).performClick();
        // The application's latest popup is the navigation menu that the tap has just opened.
        PopupWindow navigation = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(List.of("高德地图", "百度地图", "取消"), Screens.texts(navigation.getContentView()));
        navigation.getContentView().findViewById(R.id.map_cancle).performClick();
        assertEquals(false, navigation.isShowing());
    }

    @Test
    public void aMapOpenedWithoutItsPlaceClosesWithoutACrash() {
        ActivityController<WorkMapActivity> map = Robolectric.buildActivity(WorkMapActivity.class).setup();
        // An intent without extras gets through setup, and the activity ends by finishing. destroy
        // then runs the rest of its lifecycle.
        assertTrue(map.get().isFinishing());
        map.destroy();
    }
}
