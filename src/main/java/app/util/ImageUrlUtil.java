/*
 * Each method appends an image-processing query to an image URL and chooses the thumbnail width,
 * format, size cap or blur. Every method except convertBlurImage returns a fixed logo URL for null
 * or empty input. Widths come from AppConstants.screenWidth, from a caller argument or from a
 * remote config flag.
 */
package app.util;

import android.text.TextUtils;

import app.constants.AppConstants;
import app.remoteconfig.RemoteConfig;

public class ImageUrlUtil {

    /**
     * 七牛高斯模糊解析
     */
    public static String convertBlurImage(String url) {
        // The query is appended directly, so url must not already carry one. The thumbnail width
        // follows AppConstants.screenWidth.
        String urls = url + "?imageslim&imageMogr2/auto-orient/thumbnail/" + AppConstants.screenWidth
                + "x/interlace/1/blur/30x40";
        return urls;
    }

    public static String dealImgUrl(String url, int tt) {

        if (!TextUtils.isEmpty(url)) {
            // tt is the thumbnail width in pixels, and the output is JPEG capped at 80k.
            return url + "?imageslim&imageMogr2/auto-orient/thumbnail/" + tt + "x/format/jpg/interlace/1/size-limit/80k!/";
        } else {
            return "https://cdn.shop.example/logo_144.png";
        }

    }

    public static String dealImgUrlDivideFive(String url) {

        if (!TextUtils.isEmpty(url)) {

            // Integer division means a screenWidth of 1080 gives a 216-pixel thumbnail.
            return url + "?imageslim&imageMogr2/auto-orient/thumbnail/" + AppConstants.screenWidth / 5 + "x/format/jpg/interlace/1/size-limit/80k!/";
        } else {
            return "https://cdn.shop.example/logo_144.png";
        }

    }

    public static String dealImgUrlWidth(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only the remote value "1" adds the 400-pixel WebP resize; a missing value defaults
            // to "0", and then the URL is returned unchanged.
            if ("1".equals(RemoteConfig.getValue("isShareLimitWidth", "0"))) {

                return url + "?imageslim&imageView2/2/w/400/format/webp";
            }
            return url;
        } else {
            return "https://cdn.shop.example/logo_144.png";
        }
    }


    public static String dealScaleImgUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            return url + "?imageslim&imageMogr2/auto-orient/interlace/1/size-limit/500k!/";

        } else {
            return "https://cdn.shop.example/logo_144.png";
        }

    }



    public static String dealImgUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            // Three quarters of screenWidth, with the multiplication done first, so 1080 gives
            // 810.
            String urls = url + "?imageslim&imageMogr2/auto-orient/thumbnail/" + AppConstants.screenWidth * 3 / 4
                    + "x/format/jpg/interlace/1/size-limit/80k!/";
            return urls;

        } else {
            return "https://cdn.shop.example/logo_144.png";
        }

    }
}
