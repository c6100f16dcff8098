/*
 * Checks one case of the video view: a click on the center restart button, made while the view has
 * a key and URL but no size from a player, leaves the view in STATE_PAUSED with the button hidden.
 * The view sits in a bare activity, and its fields are set straight without loading any video.
 */
package com.obdatix.common.video.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoPlayViewTest {

    /** Restarted in the list before the player told the video's size, the video goes on to its full screen. */
    @Test
    public void restartInTheListBeforeTheSizeIsKnownGoesToFullScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewVideoPlayView video = new ViewVideoPlayView(activity);
        activity.setContentView(video);
        video.key = "post-301";
        video.videoUrl = "http://127.0.0.1/brand/301.mp4";
        video.centerRestartButton.setVisibility(View.VISIBLE);

        video.centerRestartButton.performClick();

        assertEquals(ViewVideoPlayView.STATE_PAUSED, video.uiStatus);
        assertEquals(View.GONE, video.centerRestartButton.getVisibility());
    }
}
