/*
 * Tracks activity visits for EventTracker by acting as the Application's lifecycle callbacks. Each
 * resume stores a start time under the activity's class name and uploads an event of type 5, after
 * the subclass hook beforeOpenEventUpload has seen it. The matching pause removes that start time
 * and uploads an event of type 6 with the elapsed milliseconds, capped at 24 hours. Static fields
 * hold the last created or resumed activity and whether it is a fragment container;
 * getChildFragmentName uses them to name the visible fragment.
 */
package app.tracker.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanovan.qtracker.entity.EventEntity;

import app.tracker.EventTracker;
import app.tracker.fragment.FragmentContainerChecker;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = ActivityLifecycleTracker.class.getSimpleName();
    /**
     * activity 用时  key:activity  who:starttime
     */

    public static Map<String, Long> activityResumeTimes = new ConcurrentHashMap<>();
    /**
     * Start times are keyed by class name, so two instances of one activity class share an entry,
     * and a later resume overwrites it. This cap is 86,400,000 ms.
     */
    public static long maxDurationMillis = 24 * 60 * 60 * 1000L;// 24小时


    //当前Activity是否为Fragment容器
    public static boolean isFragmentContainerActive;

    //当前Activity引用
    public static SoftReference<Activity> currentActivityRef;

    //fragmentname
    public static String getChildFragmentName() {
        // Returns a name only while the flag is set and the soft-referenced activity is still
        // reachable and is a fragment container.
        if (isFragmentContainerActive && currentActivityRef != null && FragmentContainerChecker.isFragmentContainer(currentActivityRef.get())) {
            List<Fragment> fragments = ((FragmentActivity) currentActivityRef.get()).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                // The first fragment that is both visible and has its user-visible hint set wins;
                // if none qualifies, the result is an empty string.
                if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                    return fragment.getClass().getName();
                }
            }
        }
        return "";
    }

    /**
     * 获取当前activity 名称
     */
    public String getActivityName(Activity activity){
        if (activity !=null && activity.getComponentName() !=null){
            return activity.getComponentName().getClassName();
        }else {
           // Both helpers return the same placeholder text for a null activity, so events still
           // carry a non-null id.
           return "activity_or_activity.getComponentName()_is_null";
        }
    }

    public String getActivityObject(Activity activity){
        if (activity !=null){
            return activity.toString();
        }else {
            return "activity_or_activity.getComponentName()_is_null";
        }
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Records the created activity as current before any resume, so getChildFragmentName can
        // already work.
        EventTracker.setCreateCurrentId(getActivityName(activity),getActivityObject(activity));

        isFragmentContainerActive = FragmentContainerChecker.isFragmentContainer(activity);
        currentActivityRef = new SoftReference<>(activity);
    }



    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on pause, so getChildFragmentName returns an empty string until the next resume
        // or create sets it again.
        isFragmentContainerActive = false;
        String currentId = getActivityName(activity);
        // No event is sent for a pause that has no recorded resume time.
        if(activityResumeTimes.size()>0 && activityResumeTimes.containsKey(currentId)){

            long duration = 0l;
            long currentStart = System.currentTimeMillis();
            long lastStart = activityResumeTimes.get(currentId);

            // The duration stays 0 if the clock has not moved past the start time.
            if(currentStart > lastStart){
                long durTime = System.currentTimeMillis();
                // A millisecond reading with fewer than 13 digits, that is, below
                // 1,000,000,000,000, is replaced by the Calendar time.
                if(String.valueOf(durTime).length() < 13){
                    Calendar calendar = Calendar.getInstance();
                    durTime = calendar.getTimeInMillis();
                }
                // Example: a start of 1,000,000,000,000 paused at 1,000,090,000,000 gives
                // 90,000,000 ms, which is cut to 86,400,000.
                duration = durTime - activityResumeTimes.get(currentId);
                //单次使用超过最大时长，则设置当前时长为最大市场
                if(duration>maxDurationMillis){
                    duration = maxDurationMillis;
                }
                if(duration<0){
                    duration = 0l;
                }
            }

            // Removed before uploading, so each recorded resume yields at most one pause event.
            activityResumeTimes.remove(currentId);
            if (EventTracker.getInstance().getBuilder().isDebug()){
                String message = ">>>>onActivityPaused:"+currentId+" duration="+duration;
            }
            EventEntity eventEntity = new EventEntity.EventBuider()
                    .setEventType(6)
                    .setCurrentId(currentId)
                    .setDuration(duration)
                    .builder(false);
            EventTracker.getInstance().uploadEventNow(eventEntity);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        String currentId = getActivityName(activity);
        EventTracker.setResumeCurrentId(currentId,getActivityObject(activity));
        isFragmentContainerActive = FragmentContainerChecker.isFragmentContainer(activity);
        currentActivityRef = new SoftReference<>(activity);
        long currentTime = System.currentTimeMillis();
        // Applies the same 13-digit rule as onActivityPaused, so both ends of a visit take their
        // time from the same kind of source.
        if(String.valueOf(currentTime).length() < 13){
            Calendar calendar = Calendar.getInstance();
            activityResumeTimes.put(currentId,calendar.getTimeInMillis());
        }else {
            activityResumeTimes.put(currentId,currentTime);
        }

        if (EventTracker.getInstance().getBuilder().isDebug()){
            String message = ">>>>onActivityResumed:"+currentId;
        }

        EventEntity eventEntity = new EventEntity.EventBuider()
                .setEventType(5)
                .setCurrentId(currentId)
                .builder(false);
        //打开活动
        beforeOpenEventUpload(activity,eventEntity);
        // The subclass hook has already run, so any change it made to the entity is part of this
        // upload.
        EventTracker.getInstance().uploadEventNow(eventEntity);
    }

    /**
     * Called on every resume, before the upload, with the already built type 5 entity.
     */
    public abstract void beforeOpenEventUpload(Activity activity,EventEntity eventEntity);

}
