package app.job.adapter;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.ui.Screens;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkListAdapter2Test {

    /** A job card row is shown though no tracking position was set and the new tracker is off. */
    @Test
    public void showsAJobCardWithoutATrackingPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WorkEntity work = new WorkEntity();
        work.setPartJobId(9101L);
        work.setTitle("奶茶店周末店员");
        work.setSalary("20元/小时");
        WorkListAdapter2 adapter = new WorkListAdapter2(activity, Collections.singletonList(work));
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertTrue(Screens.texts(row).toString(), Screens.texts(row).contains("奶茶店周末店员"));
    }
}
