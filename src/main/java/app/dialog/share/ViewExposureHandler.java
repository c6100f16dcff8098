/*
 * Sends exposure tracking events for views in a map shared with the caller. On each
 * MSG_CHECK_EXPOSURE message it checks every entry's view against the screen of a weakly held
 * activity. The shown code never posts that message itself, so the owner sends it whenever a check
 * is wanted.
 */
package app.dialog.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.obdatix.common.entity.ViewAndDataEntity;

import app.util.TrackEventUtil;
import app.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  Description:子View计算曝光的Handler
 */
public class ViewExposureHandler extends Handler {
    public static final int MSG_CHECK_EXPOSURE = 1000;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();//线程安全
    /**
     * Held weakly so a queued message does not keep a finished activity alive. Once the activity
     * is gone, messages are ignored.
     */
    public WeakReference<Activity> activityRef;

    public ViewExposureHandler(Activity activity, Map<String, ViewAndDataEntity> viewDataMap) {
        activityRef = new WeakReference<>(activity);
        this.viewDataMap = viewDataMap;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        super.handleMessage(msg);
        int what = msg.what;
        if (what == MSG_CHECK_EXPOSURE) {
            if (viewDataMap == null || viewDataMap.size() <= 0) {
                return;
            }
            for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {

                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                ViewAndDataEntity entity = entry.getValue();
                if (entity.view == null) {
                    // A null view is skipped; later entries are still checked this time.
                    continue;
                }
                boolean isInScreen = ViewUtil.isInScreen(entity.view, activity);//若在屏幕内
                Object tag = entity.view.getTag();
                // An event fires only on the change from not shown to on screen, and only when the
                // view's tag is null or equals the entry's key. For example, the first on-screen
                // check fires, a second on-screen check does not, and leaving then returning fires
                // again.
                if (tag == null && isInScreen && !entity.isShow) {
                    TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                } else if (entry.getKey() != null && entry.getKey().equals(tag) && isInScreen && !entity.isShow) {
                    TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                }
                // isShow is updated even when no event fires, so a view with a mismatched tag
                // still records its current visibility.
                entity.isShow = isInScreen;
            }
        }
    }
}
