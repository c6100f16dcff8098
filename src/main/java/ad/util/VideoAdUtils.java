/*
 * Static helpers for video ads: a flag that is always true, a key chosen by a boolean, and a step
 * that stamps a transaction id when the ad's extra info has a tag id.
 */
package ad.util;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.ad.entity.ADVideoBean;

public class VideoAdUtils {
    public static boolean isProduce() {
        return true;
    }

    public static String getSignInVideoKey(boolean showAdVideoByKsSDK) {
        return showAdVideoByKsSDK ? "QT_ANDROID_RECRUIT_2" : "QT_ANDROID_RECRUIT_1";
    }

    public static void setupTagId(TTFullScreenVideoAd bean,ADVideoBean adVideoBean) {
        if (bean.getMediaExtraInfo() != null) {
            if (bean.getMediaExtraInfo().get("tag_id") != null) {
                // The id is the current millis followed by a random number from 10000 to 99999,
                // because Math.random() * 9 + 1 lies in [1, 10).
                adVideoBean.setTransId(String.valueOf(System.currentTimeMillis()) +
                        (int) ((Math.random() * 9 + 1) * 10000));
            }
        }
    }
}
