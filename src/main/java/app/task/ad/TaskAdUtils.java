/*
 * Copies a tag_id from a loaded full-screen ad's extra info onto a VideoBean as its transId.
 */
package app.task.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.customer.task.entity.TaskIncentiveResp;

/**
 * 广告工具类，主要作用广告数据获取统一处理
 */
public class TaskAdUtils {
    /**
     * 读取全屏视频广告附加信息中的tag_id，存在时设为transId
     * @param fullScreenVideoAd 广告数据
     * @param videoBean 写入transId的视频数据
     */
    public static void setupTagId(TTFullScreenVideoAd fullScreenVideoAd, TaskIncentiveResp.VideoBean videoBean){
        // When the extra-info map or its tag_id entry is null, the bean's transId is left as it
        // was; a non-String tag_id makes the cast throw.
        if(fullScreenVideoAd.getMediaExtraInfo() != null && fullScreenVideoAd.getMediaExtraInfo().get("tag_id") != null){
            videoBean.setTransId((String) fullScreenVideoAd.getMediaExtraInfo().get("tag_id"));
        }
    }
}
