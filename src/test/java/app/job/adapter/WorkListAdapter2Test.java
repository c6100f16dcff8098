/*
 * Builds list rows from WorkListAdapter2 with plain WorkEntity jobs inside a bare activity. It
 * checks the text each row shows and, once an exposure map and position ids are set, the key under
 * which a bound card is recorded.
 */
package app.job.adapter;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.ui.Screens;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkListAdapter2Test {

    /** A job card row is shown though no tracking position was set and the new tracker is off. */
    @Test
    public void showsAJobCardWithoutATrackingPosition() {
        // A bare AppCompatActivity supplies the themed context the row layout is inflated with.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WorkEntity work = new WorkEntity();
        work.setPartJobId(9101L);
        work.setTitle("奶茶店周末店员");
        work.setSalary("20元/小时");
        // Neither setPositionIdEntity nor setComputerMap is called, so the row must bind with both
        // left unset.
        WorkListAdapter2 adapter = new WorkListAdapter2(activity, Collections.singletonList(work));
        // A null convertView makes the adapter build a fresh row.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        // The failure message lists every text found in the row, so a failing run shows what was
        // rendered instead.
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).contains("奶茶店周末店员"));
    }

    /** A card bound into a recycled row is recorded for exposure under its own position. */
    @Test
    public void recordsACardBoundIntoARecycledRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WorkEntity first = new WorkEntity();
        first.setPartJobId(9101L);
        first.setTitle("奶茶店周末店员");
        WorkEntity second = new WorkEntity();
        second.setPartJobId(9102L);
        second.setTitle("超市理货员");
        WorkListAdapter2 adapter = new WorkListAdapter2(activity, Arrays.asList(first, second));
        adapter.setPositionIdEntity(new TrackPositionIdEntity(1010L, 1003L));
        Map<String, ViewAndDataEntity> exposures = new HashMap<>();
        // The adapter writes into this map as rows are bound, and the test reads it back directly.
        adapter.setComputerMap(exposures);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        // Passing row back as convertView rebinds the same view to the second job, as a list does
        // while scrolling.
        adapter.getView(1, row, parent);
        // The expected key is 1010 and 1003 followed by 1002 for the second card. The rebound row
        // must therefore be recorded for the card it now shows, not for the first card it was
        // built for.
        assertTrue(exposures.keySet().toString(), exposures.containsKey("101010031002"));
        assertTrue(Screens.texts(row).contains("超市理货员"));
    }
}
