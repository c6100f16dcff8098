package e.g0.h.common;

/**
 * 尺寸配置
 */
public class ScreenConfig {
    /**
     * 屏幕宽度
     */
    public static int width = 720;
    /**
     * 屏幕高度
     */
    public static int height = 1280;
    /**
     * 屏幕key
     */
    public static String placeholder = "";
}
