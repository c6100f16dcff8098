/*
 * Holds three image links as non-final statics, so any code may replace one and every later reader
 * sees the new link.
 */
package app.constants;

public class ResourceUrls {

    public static String signSuccessPngUrl = "https://qiniu-image.jobsite.example/point_pop_sign_success_bottom.png";

    public static String signCoinGifUrl = "https://qiniu-app.jobsite.example/home_ic_sign_coin_new.gif";

    public static String anchorImGifUrl = "https://qiniu-image.jobsite.example/anchor_new_im.gif";

}
