package com.peldevo.scenemodule.constant;

/**
 * Settings the host app gives the game: its ad slot ids, the channel and user it signs in with,
 * and the uid the game's server gave back. An empty ad id means that slot is not set.
 */
public class ConfigUtil {
    //穿山甲广告位id
    public static String CSJ_VIDEO_ID = "";
    public static String CSJ_Interaction_ID = "";
    public static String CSJ_Express_ID = "";
    //广点通广告位id
    public static String GDT_VIDEO_ID = "";
    public static String GDT_Interaction_ID = "";
    public static String GDT_Express_ID = "";

    public static String channel_id = "";
    public static String channel_user_id = "";
    public static String oaid = "";
    /**
     * 0 until the uid is read from storage or a sign-in gives one.
     */
    public static int uidMy;
}
