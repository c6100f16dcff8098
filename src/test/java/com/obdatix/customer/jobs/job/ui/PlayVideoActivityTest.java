/*
 * Robolectric test that opens the brand video page with a video path extra and checks that the
 * player received that path and shows the page title. The player's inner VideoView is reached
 * through a recursive helper, because the test only holds the outer player view.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.obdatix.common.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /** A brand's video opens from its route and plays the path it was given, under the page's title. */
    @Test
    public void playsTheBrandsVideo() {
        Bundle extras = new Bundle();
        extras.putString("video_path", "http://127.0.0.1/brand/301.mp4");
        PlayVideoActivity page = Screens.open("/jobs/famous_company_video", extras, PlayVideoActivity.class);
        // The player widget wraps its VideoView somewhere below it, so the tree is searched rather
        // than read by id.
        VideoView video = find(page.videoPlayer, VideoView.class);
        assertEquals("http://127.0.0.1/brand/301.mp4", shadowOf(video).getVideoURIString());
        // The title is looked for among all texts under the player, not in one fixed view.
        assertTrue(Screens.texts(page.videoPlayer).contains("品牌视频"));
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, and null when
     * none matches, so a missing VideoView makes the later shadowOf call fail.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
