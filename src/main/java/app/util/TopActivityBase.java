/*
 * Returns the activity held in the inherited currentActivityRef soft reference. The result is null
 * when no reference is set or the referent has already been cleared.
 */
package app.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.tracker.lifecycle.ActivityLifecycleTracker;

import java.lang.ref.SoftReference;

public abstract class TopActivityBase extends ActivityLifecycleTracker {
    public static boolean topActivityFlag = false;


    public static @Nullable
    Activity getTopActivity() {
        SoftReference<Activity> activityRef = currentActivityRef;
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        return currentActivityRef.get();
    }
}
