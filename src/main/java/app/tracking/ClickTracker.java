/*
 * Reports view clicks as tracker events and keeps a map of fragment views that are currently
 * shown. The adapter and expandable-list callbacks pass the clicked view to onClick(View). That
 * method returns early unless the remote "trackerViewClick" switch is "1" and suppressed is false.
 * Otherwise it builds an EventEntity of type 2 on an RxJava io thread, with page ids from
 * EventTracker and an event id from ViewEventResolver, and adds it to EventTracker. Fragment
 * lifecycle and visibility hooks call registerView or unregisterView to add or drop that
 * fragment's entry in fragmentViews.
 */
package app.tracking;

import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.quanovan.qtracker.entity.EventEntity;

import app.tracking.view.ViewEventResolver;

import app.remoteconfig.RemoteConfig;

import app.tracker.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ClickTracker {
    public static final String TAG = ClickTracker.class.getSimpleName();
    /**
     * When true, onClick(View) returns before any event is built, even with the remote switch on.
     */
    public static boolean suppressed = false;
    public static long MIN_INTERVAL_MS = 1 * 1000;
    /**
     * When true, the event id of each reported click is also appended to clickedEventIds.
     */
    public static boolean collectEvents = false;

    public static String getTag(){
        return TAG;
    }

    public static void onItemSelected(Object source, AdapterView parent, View view, int position, long id) {
        onClick(view);
    }

    public static void onItemClick(Object source, AdapterView adapterView, View view, int position, long id) {
        onClick(view);
    }

    public static void onClick(Object source, DialogInterface dialog, int which) {
    }

    public static void onChildClick(Object source, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        onClick(v);
    }

    public static void onGroupClick(Object source, ExpandableListView parent,View v,int groupPosition, long id) {
        onClick(v);
    }

    public static void onCheckedChanged(Object source, CompoundButton view, boolean isChecked) {
    }

    public static void onCheckedChanged(Object source, RadioGroup group, int currentId) {
    }

    public static void onRatingChanged(Object source, RatingBar ratingBar, float rating, boolean fromUser) {
    }

    public static void onStopTrackingTouch(Object source, SeekBar seekBar) {
    }


    /**
     * onClick(View) appends to this from io-scheduler threads; the synchronized wrapper guards
     * those concurrent adds.
     */
    public static List<String> clickedEventIds = Collections.synchronizedList(new ArrayList<String>());
    public static List<String> pendingIds = new ArrayList<>();

    public static void onClick(final View clickView) {
        // The switch is read on the calling thread for every click, with "0" as default, so clicks
        // are dropped unless the value is exactly "1".
        boolean viewClickOn = "1".equals(RemoteConfig.getValue("trackerViewClick", "0"));
        if (!viewClickOn) {
            return;
        }
        if (suppressed) return;
        // 在 io 线程上报点击事件
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (clickView != null) {
                    // The remark is read from the static ViewEventResolver.remarkText after
                    // getEventId has returned, on the same io thread.
                    String eventId = ViewEventResolver.getEventId(clickView);
                    EventEntity eventEntity = new EventEntity.EventBuider()
                            .setEventType(2)
                            .setCurrentId(EventTracker.getCurrentPageId())
                            .setReferId(EventTracker.getCurrentPageReferId())
                            .setRemark(ViewEventResolver.remarkText)
                            .setEventId(eventId)
                            .builder(false);
                    EventTracker.getInstance().addEvent(eventEntity);
                    // collectEvents is checked when the io task runs, not at the moment of the
                    // click.
                    if (collectEvents) {
                        clickedEventIds.add(eventId);
                    }
                }

            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public static List<String> visibleIds = new ArrayList<>();
    public static List<String> hiddenIds = new ArrayList<>();


    /**
     * Maps a fragment's hashCode to a pair of (root view hashCode, fragment simple class name);
     * registering the same fragment again replaces its pair.
     */
    public static HashMap<Integer, Pair<Integer, String>> fragmentViews = new HashMap<>();

    public static boolean isTrackable(android.app.Fragment fragment) {
        return true;
    }

    public static boolean isTrackableFragment(androidx.fragment.app.Fragment fragment) {
        return true;
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean visibleToUser) {
        if(visibleToUser) {
            registerView(fragment);
        }else {
            unregisterView(fragment);
        }
    }

    public static void onFragmentResume(Object fragment) {
        registerView(fragment);
    }

    public static void onFragmentPause(Object fragment) {
        unregisterView(fragment);
    }

    /**
     * hidden=true counts as not visible, so hiding unregisters the fragment and showing registers
     * it.
     */
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        setFragmentUserVisibleHint(fragment, !hidden);
    }

    public static void registerView(Object fragment) {
        View view = null;
        // Only an androidx Fragment whose getView() is non-null gets an entry; any other object,
        // or a fragment whose view does not exist yet, leaves the map unchanged.
        if (fragment instanceof androidx.fragment.app.Fragment) {
            view = ((androidx.fragment.app.Fragment) fragment).getView();
        }else if(fragment instanceof androidx.fragment.app.Fragment) {
            view = ((androidx.fragment.app.Fragment) fragment).getView();
        }
        if (view != null) {
            String pageId = fragment.getClass().getSimpleName();
            int viewHash = view.hashCode();
            // For example, class HomeFragment with hash 42 and view hash 7 stores 42 -> (7,
            // "HomeFragment").
            fragmentViews.put(fragment.hashCode(), Pair.create(viewHash, pageId));
        }
    }

    public static void unregisterView(Object fragment) {
        // A null fragment is ignored, and removing an absent key leaves the HashMap unchanged.
        if(fragment != null) {
            fragmentViews.remove(fragment.hashCode());
        }
    }
}
