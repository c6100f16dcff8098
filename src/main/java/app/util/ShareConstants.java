package app.util;

import android.content.Context;
import android.text.TextUtils;

@Deprecated
public class ShareConstants {
    public static final String SHARE_WECHAT = "WECHAT";   //微信好友
    public static final String SHARE_WECHAT_FRIENDS = "WECHAT_FRIENDS";    //朋友圈
    public static final String SHARE_WEIBO = "WEBO";
    public static final String SHARE_QQ = "QQ";
    public static final String SHARE_QQ_SPACE = "QQ_SPACE";   //QQ空间
    public static final String SHARE_OTHER = "OTHER";  //其他

    /**
     * Adds the timestamp and deviceId parameters, joined with '&' when the url already has a '?'.
     * For example "a?x=1" becomes "a?x=1&timestamp=...&deviceId=...". A null or empty url returns
     * "", never null.
     */
    public static String getMiniWithSuffix(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + "&timestamp=" + System.currentTimeMillis() + "&deviceId=" + AppUtil.getIMEI(context); //如上添加后缀
            } else {
                url = url + "?timestamp=" + System.currentTimeMillis() + "&deviceId=" + AppUtil.getIMEI(context); //如上添加后缀
            }
        } else {
            url = "";
        }
        return url;
    }
}
