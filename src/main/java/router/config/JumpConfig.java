/*
 * Names the special jump targets and the bundle keys read when a target launches a mini program.
 */
package router.config;

public class JumpConfig {
    /**
     * Not final: JumpUtil.setWXAppId replaces it, and WxMiniLauncher falls back to it when a
     * request brings no app id.
     */
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static final String TARGET_WX_MINI = "WXMini";
    public static final String TARGET_QTS_THIRD = "QTSThird";
    public static final String TARGET_TUIA = "TUIA";


    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_PATH = "path";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_URL = "url";
}
