/*
 * Keeps a RecyclerView from crashing when laying out its items: it catches any Exception from the
 * normal linear layout pass, prints it and reports it. Before posting the exception to the crash
 * reporter, it logs breadcrumbs about where the failure happened. These are the top activity, the
 * first visible fragment in that activity and the first visible child fragment inside that
 * fragment. Anything that fails while building this report is swallowed.
 */
package com.obdatix.common.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import app.util.TopActivityBase;

public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With the catch, a failing layout pass leaves the list without a finished layout for that
        // pass instead of ending the process; the failure still reaches the crash reporter below.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            reportErrorActivity(e);
        }
    }

    private void reportErrorActivity(Exception e) {
        try {
            Activity errorActivity = TopActivityBase.getTopActivity();
            // A null top activity, or one that is not a FragmentActivity, skips the fragment
            // breadcrumbs, but the exception is still posted at the end.
            if (errorActivity instanceof androidx.fragment.app.FragmentActivity) {
                BuglyLog.e("errorActivity", errorActivity.toString());
                Fragment lastVisibleFragment = null;

                // The counter increases before the skip check, so the logged number is the 1-based
                // position in the whole fragment list. For example, if the third fragment is the
                // first visible one, its class name is logged followed by 3.
                int eFragmentIndex = 0;
                for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) errorActivity).getSupportFragmentManager().getFragments()) {
                    eFragmentIndex++;
                    // A fragment counts only if it is non-null, visible and has its user-visible
                    // hint set; the first such fragment is kept and the search stops.
                    if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                        continue;
                    }
                    BuglyLog.e("errorFragment", fragment.getClass().getName() + eFragmentIndex);
                    lastVisibleFragment = fragment;
                    break;
                }
                if (lastVisibleFragment != null) {
                    int eFragmentIndexHopefully = 0;
                    // The child search uses the same rule and numbering, but only logs; nothing
                    // deeper is searched.
                    for (Fragment fragment : lastVisibleFragment.getChildFragmentManager().getFragments()) {
                        eFragmentIndexHopefully++;
                        if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                            continue;
                        }
                        BuglyLog.e("errorFragment2", fragment.getClass().getName() + eFragmentIndexHopefully);
                        break;
                    }
                }
            }
            // This sits outside the FragmentActivity check, so the exception is posted whatever
            // the top activity is.
            CrashReport.postCatchedException(e);
        } catch (Exception someOtherTime) {
            // ignored
        }
    }
}
