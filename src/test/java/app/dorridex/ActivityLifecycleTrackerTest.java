/*
 * Drives two activities through their lifecycles under Robolectric, with the shared
 * ActivityLifecycleTracker registered as the application's lifecycle callbacks. A listener records
 * every foreground or background notice in order. The test then checks that an overlay that only
 * pauses the activity below it, and then closes, produces no notice at all.
 */
package app.dorridex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    /**
     * A translucent screen opens over another and closes: the one below only pauses and resumes,
     * so the app never goes to the background.
     */
    @Test
    public void aTranslucentActivityClosingOverAnotherIsNoTurnToTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> notices = new ArrayList<>();
        // Notices are kept in arrival order, so the final assertion shows both which turns came
        // and how many; onAppDestory stays empty because only the two turns are checked.
        AppStateListener listener = new AppStateListener() {
            @Override
            public void turnForeground() {
                notices.add("foreground");
            }

            @Override
            public void turnBackground() {
                notices.add("background");
            }

            @Override
            public void onAppDestory() {
            }
        };
        // Registering before any activity exists lets the tracker see every callback of both
        // activities from their creation on.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        ActivityLifecycleTracker.INSTANCE.addForegroundListener(listener);
        try {
            ActivityController<AppCompatActivity> below = Robolectric.buildActivity(AppCompatActivity.class).setup();
            // Pausing without stopping is what an activity shown under a translucent one goes
            // through: it stays visible.
            below.pause();
            ActivityController<AppCompatActivity> over = Robolectric.buildActivity(AppCompatActivity.class).setup();
            over.pause();
            below.resume();
            // The activity below is resumed before the overlay stops, so at no moment are both
            // activities stopped.
            over.stop().destroy();
            // The list must be empty: not even the first setup of the activity below yields a
            // foreground notice.
            assertEquals(new ArrayList<String>(), notices);
        } finally {
            // INSTANCE is one shared object, so the listener and the registration are undone even
            // when the assertion fails, and later tests start without them.
            ActivityLifecycleTracker.INSTANCE.removeForegroundListener(listener);
            app.unregisterActivityLifecycleCallbacks(ActivityLifecycleTracker.INSTANCE);
        }
    }
}
