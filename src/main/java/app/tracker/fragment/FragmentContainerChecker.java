package app.tracker.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Whether an activity shows its pages as fragments, so that events should name the visible
 * fragment too.
 */
public class FragmentContainerChecker {

    public static boolean isFragmentContainer(Activity activity) {
        return activity instanceof FragmentActivity
                && !((FragmentActivity) activity).getSupportFragmentManager().getFragments().isEmpty();
    }
}
