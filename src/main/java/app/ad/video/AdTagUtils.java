/*
 * Copies the ad's "tag_id" media extra into the video bean as its trans id when present; otherwise
 * the bean is left unchanged.
 */
package app.ad.video;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.common.ad.VideoBean;

public class AdTagUtils {
    public static void setupTagId(TTFullScreenVideoAd ad, VideoBean videoBean) {
        if (ad.getMediaExtraInfo() != null && ad.getMediaExtraInfo().get("tag_id") != null) {
            videoBean.setTransId((String)ad.getMediaExtraInfo().get("tag_id"));
        }
    }
}
